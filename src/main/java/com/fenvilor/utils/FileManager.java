/*
 * Chooses the directory for downloaded installer files, and deletes single files or whole
 * directory trees.
 */
package com.fenvilor.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileManager {

    /**
     * 安装包下载目录: 外部存储的应用下载目录, 不可用时为内部目录 files/download
     */
    public static String getDownloadPath(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }
        if (dir == null) {
            // Internal files/download is used when storage is not mounted or when
            // getExternalFilesDir returns null.
            dir = new File(context.getFilesDir(), "download");
        }
        if (!dir.exists()) {
            // Creating the directory is attempted before its path is returned, so callers can
            // write to it straight away.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 删除文件或目录
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Contents are deleted first, because a directory can only be deleted once it
                    // is empty.
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }
}
