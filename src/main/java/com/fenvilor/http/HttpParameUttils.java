/*
 * Builds request parameter maps that carry the stored token. The static creactParamMap and the
 * instance creactParamMap02 behave alike: each reads StatusRecordBiz on every call and adds
 * "token" only when it is non-empty, so a caller without a token gets an empty, mutable map.
 */
package com.fenvilor.http;

import android.text.TextUtils;

import com.fenvilor.utils.StatusRecordBiz;

import java.util.HashMap;

public class HttpParameUttils {
    public  static HashMap<String, Object> creactParamMap() {
        HashMap<String, Object> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(new StatusRecordBiz().getToken())) {
            hashMap.put("token", new StatusRecordBiz().getToken());
        }
        return hashMap;
    }

    public static String getToken() {
        return new StatusRecordBiz().getToken();
    }

    public HashMap<String, Object> creactParamMap02() {
        HashMap<String, Object> hashMap = new HashMap<>();
        if (!TextUtils.isEmpty(new StatusRecordBiz().getToken())) {
            hashMap.put("token", new StatusRecordBiz().getToken());
        }
        return hashMap;
    }


}
