package com.fenvilor.http.helper;

import android.app.Activity;

import java.util.Map;

/**
 * 项目的扩展接口, 目前支持 extCommonParams 和 检查新版本
 */

public interface IExtPlugin {

    /**
     * 检查新版本
     */
    void checkNewVersion(Activity activity);

    /**
     * 更新App
     */
    void updateApp(Activity activity);

    /**
     * Returns the extCommonParams that the interface comment above refers to.
     */
    Map<String, Object> getCommonParams();
}
