package com.fenvilor.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.File;

/**
 * 安装下载好的 apk
 */
public class InstallApk {

    /**
     * 打开系统安装界面
     */
    public static void install(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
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
