/*
 * Wraps OkHttp calls that run asynchronously and hand their results to listener interfaces on the
 * UI thread. Each request method builds its own client and request, enqueues it, reads the body on
 * the worker thread, then posts the listener call to the main thread: through the Activity for the
 * gets, through HandlerUtil for post. All but the first get prefix the path with BASE_URL and read
 * the reply as a JSON object with code and msg fields. The mUrl field is shared by every call on
 * one instance and is read again when callbacks log.
 */
package com.fenvilor.utils;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.fenvilor.api.BaseHttpUrl;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类的介绍： 封装了请求函数
 */
public class OkHttpRequest<T> {

    private static       String                          TAG               = "HttpRequestCommen";
    private static final MediaType                       MEDIA_TYPE        = MediaType.parse("application/json; charset=utf-8");
    /**
     * Content type of the form body sent by post.
     */
    private static final MediaType                       MEDIA_TYPE_FORM   = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static final MediaType                       MEDIA_TYPE_MARKDOWN = MediaType.parse("text/x-markdown; charset=utf-8");
    private static       OkHttpClient                    client            = new OkHttpClient();
    /**
     * Fixed body with the markdown type whose writeTo always emits the same constant text.
     */
    RequestBody requestBody = new RequestBody() {
        @Override
        public MediaType contentType() {
            return MEDIA_TYPE_MARKDOWN;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            sink.writeUtf8("I am Sample.");
        }
    };

    /**
     * Returns a new instance; since mUrl lives per instance, separate instances keep the URLs they
     * log apart.
     */
    public static OkHttpRequest newInstance() {
        return new OkHttpRequest();
    }

    /**
     * Written by each request method and read by its callbacks when they log, so it shows whatever
     * URL the latest call on this instance set at that moment.
     */
    String mUrl;

    /**
     * Requests url exactly as given, without BASE_URL, and hands back the raw body text; context
     * must be an Activity because both callbacks cast it to post to the UI thread.
     */
    public void get(final Context context, String url, final OnReqeust onReqeust) {
        OkHttpClient okHttpClient = new OkHttpClient();
        mUrl = url;

        Request request = new Request.Builder()
                .url(mUrl)
                .get()
                .build();
        // enqueue returns at once; OkHttp invokes the callback later on one of its worker threads.
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                Log.d(TAG, "请求地址:" + mUrl + "\nonFailure: " + e.getMessage());
                final Activity activity = (Activity) context;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onReqeust.onFailure(call, e);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                // The body is read here on the worker thread, since string() blocks on I/O; only
                // the finished text is passed to the UI thread.
                final String string = response.body().string();
                Log.d(TAG, "请求地址:" + mUrl + "\nonResponse: " + string);

                final Activity activity = (Activity) context;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onReqeust.onResponse(call, string);
                    }
                });
            }
        });

    }

    /**
     * Sends the map as query parameters to BASE_URL + url and treats the reply as a code/msg
     * envelope: code 0 goes to onResponse, any other code shows msg as a toast and goes to
     * onFailure with that code and the parsed object.
     */
    public void get(final Context context, String url, Map<String, Object> map, final OnReqeust02 onReqeust) {
        OkHttpClient okHttpClient = new OkHttpClient();
        mUrl = "";
        String params = "";
        // Every pair is prefixed with "&", and values are URL-encoded. With {a=1, b=2} the URL
        // becomes BASE_URL + url + "?&a=1&b=2". An empty map leaves a trailing "?".
        for (Map.Entry<String, Object> m : map.entrySet()) {

            params += "&" + m.getKey() + "=" + Uri.encode(String.valueOf(m.getValue()));
        }
        mUrl = BaseHttpUrl.BASE_URL + url + "?" + params;


        Request request = new Request.Builder()
                .url(mUrl)
                .build();
        final Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                Log.d(TAG, "请求地址:" + mUrl + "\nonFailure: " + e.getMessage());
                final Activity activity = (Activity) context;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Transport failures report the fixed code 404 with the exception message,
                        // whatever the real cause.
                        onReqeust.onFailure("", 404, "请求返回错误:" + e.getMessage(), null);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final String string = response.body().string();
                Log.d(TAG, "请求地址:" + mUrl + "\n返回参数: " + string);
                final Activity activity = (Activity) context;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With a null listener the reply is still read and logged but delivered
                        // nowhere.
                        if (null != onReqeust) {
                            try {
                                JSONObject data = new JSONObject(string);
                                // optInt yields 0 when code is absent or not numeric, so a JSON
                                // body without a code is treated as success.
                                int code = data.optInt("code");
                                String msg = data.optString("msg");
                                if (code == 0) {
                                    onReqeust.onResponse(code, msg, data);
                                } else {
                                    UIUtils.showToast(msg);
                                    onReqeust.onFailure("", code, msg, data);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A body that isn't a JSON object reports the HTTP status instead,
                                // e.g. an HTML page served with 502 gives errorCode 502.
                                onReqeust.onFailure("", response.code(), "请求返回错误:" + e.getMessage(), null);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the query the same way as the map-only get, but on success also converts the data
     * field into an instance of t and passes it as the fourth argument.
     */
    public void get(final Context context, String url, final Map<String, Object> map, final Class t, boolean progress, final OnReqeust03 onReqeust) {
        final OkHttpClient okHttpClient = new OkHttpClient();
        String params = "";
        for (Map.Entry<String, Object> m : map.entrySet()) {
            // Logs the pairs built before this entry is appended.
            Log.e(TAG, "请求参数:" + params);
            params += "&" + m.getKey() + "=" + Uri.encode(String.valueOf(m.getValue()));
        }
        mUrl = BaseHttpUrl.BASE_URL + url + "?" + params;
        Request request = new Request.Builder()
                .url(mUrl)
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Log.d(TAG, "请求地址:" + mUrl + "onFailure: " + e.getMessage());
                final Activity activity = (Activity) context;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onReqeust.onFailure("", 404, "请求返回错误:" + e.getMessage(), null);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                Log.d(TAG, "请求地址:" + mUrl + "\nonResponse: " + string);
                // With a null listener the body is still read and logged but nothing is posted to
                // the UI thread.
                if (null != onReqeust) {
                    final Activity activity = (Activity) context;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject data = new JSONObject(string);
                                int code = data.optInt("code");
                                String msg = data.optString("msg");
                                if (code == 0) {
                                    // A null or missing "data" gives a null bean.
                                    onReqeust.onResponse(code, msg, data, JsonTool.toJSONBean(data.optString("data"), t));
                                } else {
                                    UIUtils.showToast(msg);
                                    onReqeust.onFailure("", code, msg, data);
                                }
                            } catch (Exception e) {
                                // Any exception here, including a data field that fails to convert
                                // to t, ends with a toast only; the listener gets no callback.
                                e.printStackTrace();
                                UIUtils.showToast("解析异常,请联系管理员");
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Sends the map as a form-encoded POST body to BASE_URL + url and passes every parsed reply to
     * onResponse whatever its code, unlike the gets, which split on code 0.
     */
    public void post(final Context context, String url, Map<String, Object> map, final OnReqeust02 onReqeust) {
        OkHttpClient okHttpClient = new OkHttpClient();

        mUrl = "";
        StringBuilder tempParams = new StringBuilder();
        int pos = 0;
        for (Map.Entry<String, Object> m : map.entrySet()) {
            // The separator goes before every pair but the first, so {a=1, b=x y} gives
            // "a=1&b=x%20y"; only values are encoded, keys are used as written.
            if (pos > 0) {
                tempParams.append("&");
            }
            tempParams.append(String.format("%s=%s", m.getKey(), Uri.encode(String.valueOf(m.getValue()))));
            pos++;
        }
        final String params = tempParams.toString();

        mUrl = BaseHttpUrl.BASE_URL + url;

        RequestBody body = RequestBody.create(MEDIA_TYPE_FORM, params);

        Request request = new Request.Builder()
                .url(mUrl)
                .post(body)
                .build();


        final Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                Log.d(TAG, "请求地址:" + mUrl + "\nonFailure: " + e.getMessage());
                // Posts back through HandlerUtil rather than through the Activity, so context is
                // never cast here.
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onReqeust.onFailure("", 404, "请求返回错误:" + e.getMessage(), null);
                    }
                });
            }

            @Override
            public void onResponse(final Call call, final Response response) throws IOException {
                final String string = response.body().string();
                Log.d(TAG, "请求地址:" + mUrl + "\n返回参数: " + string);
                HandlerUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (null != onReqeust) {

                            try {
                                JSONObject data = new JSONObject(string);
                                int code = data.optInt("code");
                                String msg = data.optString("msg");
                                // Non-zero codes arrive here too, so callers must check code
                                // themselves.
                                onReqeust.onResponse(code, msg, data);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                onReqeust.onFailure("", response.code(), "请求返回错误:" + e.getMessage(), null);
                            }

                        }
                    }
                });
            }
        });
    }


    /**
     * Listener for the first get: the Call with its IOException on failure, or the Call with the
     * body text on success.
     */
    public interface OnReqeust {
        void onFailure(Call call, IOException e);

        void onResponse(Call call, String string);
    }

    /**
     * Envelope listener; every failure call here passes an empty first argument, an errorCode that
     * is the server code, the HTTP status for a non-JSON body or 404 for a transport failure, and
     * errorData as the parsed body when there is one.
     */
    public interface OnReqeust02 {
        void onFailure(String msg, int errorCode, String errorStr, JSONObject errorData);

        void onResponse(int code, String msg, JSONObject data);
    }

    /**
     * Same as OnReqeust02, with the data field converted to T as an extra success argument.
     */
    public interface OnReqeust03<T> {
        void onFailure(String msg, int errorCode, String errorStr, JSONObject errorData);

        void onResponse(int code, String msg, JSONObject data, T t);
    }

    /**
     * Holds its OkHttpRequest only through a WeakReference, so a pending message does not keep the
     * instance reachable; handling returns early once it has been collected.
     */
    private static class HttpRequestHandler extends
            Handler {
        private WeakReference<OkHttpRequest> weak;

        public HttpRequestHandler(OkHttpRequest commen) {
            weak = new WeakReference<OkHttpRequest>(commen);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OkHttpRequest commen = weak.get();
            if (commen == null) {
                return;
            }


        }
    }

    /**
     * Interceptor that proceeds with the request unchanged and logs the response body text; the
     * constructor's map is kept in the field.
     */
    private class MyIntercep implements Interceptor {

        private Map<String, Object> map;

        private MyIntercep(Map<String, Object> map) {

            this.map = map;
        }

        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String s = request.method();
            RequestBody body = request.body();
            Map<String, Object> map = new HashMap<>();
            okhttp3.Response response = chain.proceed(request);
            Log.e("request", "请求参数00002:" + response.body().string());
            return response;
        }
    }
}
