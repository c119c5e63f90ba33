/*
 * Reads the device model and Android release from Build, and the channel name from the app's
 * manifest meta-data.
 */
package com.fenvilor.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class AbSystemUtils {

    /**
     * 手机型号
     */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * 系统版本号
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 渠道名(AndroidManifest 中 meta-data UMENG_CHANNEL)
     */
    public static String getChannel(Context context) {
        try {
            // GET_META_DATA is needed here, because without it metaData is not filled in.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                Object channel = info.metaData.get("UMENG_CHANNEL");
                if (channel != null) {
                    // toString is used because a meta-data value can be stored as a number rather
                    // than as a string.
                    return channel.toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            ExceptionUtil.handle(e);
        }
        // An empty string covers a missing bundle, a missing key and a failed package lookup
        // alike.
        return "";
    }
}
