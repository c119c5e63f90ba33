/*
 * Queues a runnable on the main looper. It runs later, even when called from the main thread.
 */
package com.fenvilor.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtil {

    /**
     * 切换到主线程执行
     */
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
