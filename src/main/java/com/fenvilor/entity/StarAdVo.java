/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.fenvilor.entity;

public class StarAdVo {
}
