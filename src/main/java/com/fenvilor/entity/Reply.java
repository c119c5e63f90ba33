/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.fenvilor.entity;

public class Reply {
}
