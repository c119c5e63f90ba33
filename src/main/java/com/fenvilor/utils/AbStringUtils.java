/*
 * Turns a null string into an empty one and returns any other string unchanged.
 */
package com.fenvilor.utils;

public class AbStringUtils {

    /**
     * null 返回 "", 否则原样返回
     */
    public static String nullOrString(String str) {
        return str == null ? "" : str;
    }
}
