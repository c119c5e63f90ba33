/*
 * Wraps a URL in xUtils RequestParams with the common query pairs: an optional userid, a timestamp
 * in seconds as a, its salted MD5 signature as b, and the device, UUid, screen and network values.
 */
package com.fenvilor.utils;

import android.content.Context;

import com.fenvilor.base.BaseActivity;

import org.xutils.http.RequestParams;

public class RequestUtils {
    public static final String TAG = "RequestUtils";

    public static RequestParams getRequestParams(String ports, StatusRecordBiz srb, Context context) {
        String salt = "YOUR_API_SALT";
        long nowDate = System.currentTimeMillis() / 1000;
        // signature: MD5 of salt followed by the timestamp in seconds
        String sign = StringUtils.MD5(salt + nowDate);

        RequestParams params = new RequestParams(ports);
        // userid is added only when srb is non-null and holds a non-empty user id.
        if (null != srb && StringUtils.isNotEmpty(srb.getUserId())) {
            params.addQueryStringParameter("userid", srb.getUserId());
        }
        // a carries the same nowDate that was hashed into b, so both values come from one clock
        // read.
        params.addQueryStringParameter("a", StringUtils.toString(nowDate));
        params.addQueryStringParameter("b", sign);
        params.addQueryStringParameter("device", "android");
        params.addQueryStringParameter("UUid", BaseActivity.getPhoneCode());
        params.addQueryStringParameter("screenWidthSize", DeviceConfig.getResolution(context));
        params.addQueryStringParameter("wifi", DeviceConfig.GetNetworkType(context));
        return params;
    }
}
