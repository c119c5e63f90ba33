/*
 * Sends a GET request to the base URL plus a path, carrying a token and the caller's parameters,
 * and unpacks the JSON reply into code, msg and data. A reply with code 0 goes to onSuccess on the
 * UI thread of the Activity passed as context. Other codes only show msg as a toast and call
 * neither callback method. Parse failures and transport errors both call onError with 404 and a
 * fixed message.
 */
package com.fenvilor.utils.http;

import android.app.Activity;
import android.content.Context;

import com.fenvilor.api.BaseHttpUrl;
import com.fenvilor.utils.StatusRecordBiz;
import com.fenvilor.utils.UIUtils;

import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class XHttpRequest {
    public static void get(final Context context, String url, Map<String, Object> params, final OnXHttpCallbak onXHttpCallbak) {
        RequestParams requestParams = new RequestParams(BaseHttpUrl.BASE_URL+url);
        requestParams.addBodyParameter("token",new StatusRecordBiz().getToken());
        for(Map.Entry<String,Object> m:params.entrySet()){
            // String.valueOf sends a null value as the text "null", and a null params map throws
            // before any request is made.
            requestParams.addBodyParameter(m.getKey(), String.valueOf(m.getValue()));
        }
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optInt yields 0 when code is missing or not a number, so such a reply takes
                    // the success branch.
                    final int code = jsonObject.optInt("code");
                    final String msg = jsonObject.optString("msg");
                    final JSONObject data = jsonObject.optJSONObject("data");
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (code==0){
                                onXHttpCallbak.onSuccess(code, msg, data);
                            }else{
                                UIUtils.showToast(msg);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Unparseable JSON is reported through onError, like a transport failure.
                    e.printStackTrace();
                    onXHttpCallbak.onError(404, "失败", new JSONObject());
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                onXHttpCallbak.onError(404, "失败", new JSONObject());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    public interface OnXHttpCallbak{
        public void onSuccess(int code, String msg, JSONObject jsonObject);
        public void onError(int code, String err_msg, JSONObject bundle);
    }
}
