/*
 * Writes an info log only while the library's log switch is on. A null message is printed as
 * "null".
 */
package com.fenvilor.utils;

import android.util.Log;

import com.fenvilor.config.BaseLibConfig;

public class LogUtil {

    /**
     * 打开日志时输出 info 日志
     */
    public static void i(String tag, String msg) {
        if (BaseLibConfig.isLibOpenLog) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
