package com.fenvilor.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 安装下载好的 apk
 */
public class InstallApk {

    /**
     * 打开系统安装界面. From Android 7 on, the file is handed over as a content URI of the app's
     * FileProvider, which the installer may read.
     */
    public static void install(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * Android 8.0 及以上需要"安装未知应用"权限, 交给 onInstall 处理(参数为系统版本号);
     * 8.0 以下直接安装
     */
    public static void install(Context context, File file, OnInstall onInstall) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && onInstall != null) {
            onInstall.onInstall(Build.VERSION.SDK_INT);
        } else {
            install(context, file);
        }
    }

    public interface OnInstall {
        void onInstall(int sdkInt);
    }
}
