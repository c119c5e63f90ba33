package com.fenvilor.base;

/**
 * The object that IEvent.onReceive is handed. IEvent reads nothing from it.
 */
public class BaseResponse {
}
