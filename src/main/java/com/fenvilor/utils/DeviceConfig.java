/*
 * Gathers device and app facts as strings: version name, ANDROID_ID, app and real screen sizes,
 * and network type. It also compares dotted version names. The version name and the ID fall back
 * to "" when the value is null or the lookup fails.
 */
package com.fenvilor.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DeviceConfig {

    /**
     * 应用版本名
     */
    public static String getAppVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ExceptionUtil.handle(e);
            return "";
        }
    }

    /**
     * 设备唯一标识(ANDROID_ID)
     */
    public static String getUniqueID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 应用可用区域分辨率, 如 1080x1920
     */
    public static String getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // These are the metrics of the app's resources, which can leave out system bars.
        // getDisplayResolution reads the full panel size instead.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /**
     * 屏幕实际分辨率, 如 1080x2160
     */
    public static String getDisplayResolution(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics includes the area used by system decorations, so its height can be larger
        // than the one from getResolution.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /**
     * 网络类型: WIFI、MOBILE, 无网络时为 ""
     */
    public static String GetNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager and the absence of an active network are both reported as "".
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Any connected type other than Wi-Fi, Ethernet for example, is reported as MOBILE.
        return "MOBILE";
    }

    /**
     * 版本名比较: 按点分隔的各段作数字比较(缺的段为 0), a 比 b 新时大于 0
     */
    public static int compareVersion(String a, String b) {
        // split takes a regex, so the dot must be escaped.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            // Non-digits are stripped and "0" is prefixed, so empty or letters-only segments count
            // as 0, and so do missing segments. For example, "1.10" against "1.9-beta" compares 1
            // with 1, then 10 with 9, and returns a positive value.
            int d = Integer.compare(i < x.length ? Integer.parseInt("0" + x[i].replaceAll("\\D", "")) : 0,
                    i < y.length ? Integer.parseInt("0" + y[i].replaceAll("\\D", "")) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
