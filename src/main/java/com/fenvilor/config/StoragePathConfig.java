/*
 * Builds the app's image folder paths from the fixed folder name che30: one under public external
 * storage, and one temporary folder resolved through AbFileUtils.
 */
package com.fenvilor.config;

import android.os.Build;
import android.os.Environment;

import com.fenvilor.utils.AbFileUtils;

import java.io.File;

/**
 * 本地存储路径设置
 */
public class StoragePathConfig {
    private static final String APP_ROOT_PATH = "che30";
    private static final String DEFAULT_TMPIMG_PATH = ".tmpimg";

    /**
     * 获取系统图片存放路径
     */
    public static String getSystemImagePath(){
        String path;
        // Above API level 7 the folder sits under the public Pictures directory, otherwise under
        // DCIM; either way the string ends with "/che30/".
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1){
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
            path += "/"+APP_ROOT_PATH +"/";
        }else {
            path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
            path += "/"+APP_ROOT_PATH +"/";
        }
        return path;
    }

    /**
     * 获取本地临时图片存放路径
     */
    public static String getTmpPicDir(){
        // Unlike getSystemImagePath, the returned absolute path has no trailing separator.
        File tmpPicDir = AbFileUtils.getSaveFolder(APP_ROOT_PATH + File.separator + DEFAULT_TMPIMG_PATH);
        return tmpPicDir.getAbsolutePath();
    }
}
