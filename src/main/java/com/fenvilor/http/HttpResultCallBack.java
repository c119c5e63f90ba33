/*
 * Adapts an xUtils text callback to typed results. onSuccess parses the JSON reply as a
 * CheHttpResult of the subclass's type argument and routes it to onHttpSuccess, onHttpCodeErr or
 * onHttpError, while the cancel and error callbacks go straight to their hooks.
 */
package com.fenvilor.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.xutils.common.Callback;

/**
 * xutils3 通用的回调的文本
 *
 */
public abstract class HttpResultCallBack<T> implements Callback.CommonCallback<String> {


    @Override
    public void onSuccess(String result) {
        Log.e("wzg", "onCancelled: " + result.toString());
        Type type;
        HttpResult<T> httpResult = null;
        // The type lookup needs a direct subclass with a concrete argument, such as new
        // HttpResultCallBack<User>(){}; otherwise the cast fails and, like a JSON error, the
        // failure is sent to onHttpError.
        try {
            // HttpResult is an interface: parse the envelope as CheHttpResult, with the data type
            // that the subclass gives for T.
            type = TypeToken.getParameterized(CheHttpResult.class,
                    ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0]).getType();
            Gson gson = new Gson();
            httpResult = gson.fromJson(result, type);
        } catch (Exception ex) {
            onHttpError(ex);
            Log.e("http", "解析错误: " + ex.getMessage());
        }

        // A parse failure leaves httpResult null, so no further hook runs; otherwise code 0 means
        // success, and any other code, for example 401, reaches onHttpCodeErr as the string "401".
        if (httpResult != null) {
            if (httpResult.getCode() == 0) {
                onHttpSuccess(httpResult.getData());
            } else {
                onHttpCodeErr(String.valueOf(httpResult.getCode()));
            }
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        Log.e("wzg", "onCancelled: " + cex.getMessage());
        onHttpCancelled(cex);
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        Log.e("wzg", "onError: " + ex.getMessage());
        onHttpError(ex);
    }

    public abstract void onHttpSuccess(T result);

    public abstract void onHttpCodeErr(String errMsg);

    public abstract void onHttpError(Throwable ex);

    public abstract void onHttpCancelled(Callback.CancelledException cex);
}
