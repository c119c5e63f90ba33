/*
 * Logs a caught throwable at error level, with its stack trace, under one fixed tag; null is
 * ignored.
 */
package com.fenvilor.utils;

import android.util.Log;

public class ExceptionUtil {
    private static final String TAG = "ExceptionUtil";

    /**
     * 统一处理捕获的异常: 记录日志
     */
    public static void handle(Throwable e) {
        if (e == null) {
            return;
        }
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
