/*
 * Standalone static helpers for price text and cache folder paths, with no shared state.
 */
package com.fenvilor.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.DecimalFormat;

public class Utils {

    /**
     * 价格(万元)保留两位小数, 去掉末尾的 0, 如 12.50 -> 12.5
     */
    public static String formatPrice(double price) {
        // The pattern keeps at most two decimals and drops trailing zeros, so 12.50 gives "12.5"
        // and 3.0 gives "3".
        return new DecimalFormat("0.##").format(price);
    }

    /**
     * 缓存目录下的文件夹: 有外部存储时用外部缓存目录, 否则用内部缓存目录
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        // getExternalCacheDir can return null even when storage reports mounted, so the internal
        // cache directory is the fallback.
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return new File(cacheDir, uniqueName);
    }
}
