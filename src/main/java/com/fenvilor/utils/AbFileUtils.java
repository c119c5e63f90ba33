/*
 * Returns a folder of the given name under the external storage root, creating it and any missing
 * parent directories first.
 */
package com.fenvilor.utils;

import android.os.Environment;

import java.io.File;

public class AbFileUtils {

    /**
     * 外部存储根目录下的文件夹, 不存在时创建
     */
    public static File getSaveFolder(String folderName) {
        File folder = new File(Environment.getExternalStorageDirectory(), folderName);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        return folder;
    }
}
