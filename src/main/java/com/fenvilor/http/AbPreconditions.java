/*
 * Wraps a plain null comparison in a static call that never throws.
 */
package com.fenvilor.http;

public class AbPreconditions {

    /**
     * 对象不为空时返回 true
     */
    public static boolean checkNotNullRetureBoolean(Object reference) {
        return reference != null;
    }
}
