/*
 * Supplies the shared request parameters: a map that holds "token" only when StatusRecordBiz
 * returns a non-empty token, and an empty map otherwise. The version check and app update hooks do
 * nothing.
 */
package com.fenvilor.http;

import android.app.Activity;
import android.text.TextUtils;

import com.fenvilor.http.helper.IExtPlugin;
import com.fenvilor.utils.StatusRecordBiz;

import java.util.HashMap;
import java.util.Map;

public class AppExtPlugin implements IExtPlugin {
    @Override
    public Map<String, Object> getCommonParams() {
        Map<String, Object> baseMap = new HashMap<>();
        String token = new StatusRecordBiz().getToken();
        if (!TextUtils.isEmpty(token)) {
            baseMap.put("token", new StatusRecordBiz().getToken());
        }
        return baseMap;
    }

    @Override
    public void checkNewVersion(Activity activity) {

    }

    @Override
    public void updateApp(Activity activity) {

    }
}
