/*
 * Declares an empty class with no fields or methods.
 */
package com.fenvilor.db;

public class Test {


}
