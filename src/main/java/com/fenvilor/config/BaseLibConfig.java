/*
 * Static settings shared across the process. init sets all three together, setContext only the
 * context. Before init, getContext returns null, logging is off and buildType is release.
 */
package com.fenvilor.config;

import android.content.Context;

/**
 * 基础库配置: 全局 Context、是否打印日志、构建类型
 */
public class BaseLibConfig {
    private static Context context;
    public static boolean isLibOpenLog = false;
    public static String buildType = "release";

    public static void init(Context context, boolean isOpenLog, String buildType) {
        BaseLibConfig.context = context;
        BaseLibConfig.isLibOpenLog = isOpenLog;
        BaseLibConfig.buildType = buildType;
    }

    public static void setContext(Context context) {
        BaseLibConfig.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
