/*
 * Static wrapper around one shared loopj AsyncHttpClient, so cookie store, proxy and cancellation
 * all act on the same client. Calling init before requests attaches a persistent cookie store. The
 * get and post overloads pass through to the client and can attach tags for cancelRequestByTag.
 * clearCookie empties the stored cookies, and the cancel methods stop requests by Context, by tag,
 * or all at once.
 */
package com.fenvilor.utils;

import android.app.Application;
import android.content.Context;
import android.net.Proxy;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

/**
 * 联网封装
 */
public class NetWork {

    /**
     * Shared by every method here; a cookie store or proxy set on it stays in effect for all later
     * requests.
     */
    private static AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

    public static void init(Application application) {
        Context applicationContext = application.getApplicationContext();
        PersistentCookieStore persistentCookieStore = new PersistentCookieStore(applicationContext);
        // PersistentCookieStore keeps cookies in the application's SharedPreferences, so a session
        // survives app restarts.
        asyncHttpClient.setCookieStore(persistentCookieStore);
    }

    // ----------- get ------------

    public static RequestHandle get(Context context, String url) {
        // The handler ignores both outcomes, so the caller learns nothing about the result.
        return get(context, url, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {

            }
        });
    }


    public static RequestHandle get(Context context, String url,
                                    ResponseHandlerInterface responseHandler, Object... object) {

        // Delegates with null params, so url is requested without extra query parameters.
        return get(context, url, null, responseHandler, object);
    }

    /**
     * 获取
     *
     * @param url
     * @param responseHandler
     */
    public static RequestHandle get(Context context, String url,
                                    RequestParams params, ResponseHandlerInterface responseHandler,
                                    Object... object) {
        // Reads the system default proxy on each get; if one is set it is applied to the shared
        // client and stays there for later get and post calls, even after the system proxy is
        // removed.
        String host = Proxy.getDefaultHost();
        int port = Proxy.getDefaultPort();
        if (!TextUtils.isEmpty(host)) {
            asyncHttpClient.setProxy(host, port);
        }
        RequestHandle get = asyncHttpClient.get(context, url, params,
                responseHandler);
        // Varargs gives an empty array when no tags are passed, so this check only matters for an
        // explicit null; each object is passed to setTag in turn.
        if (object != null) {
            for (Object object1 : object) {
                get.setTag(object1);
            }
        }
        return get;
    }

    // --------------- post ------------

    public static void post(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandler, Object... object) {
        // Unlike get, this does not read the system proxy and returns no handle, so the request
        // can only be reached later by tag, by context or by cancelling everything.
        RequestHandle post = asyncHttpClient.post(context, url, params, responseHandler);
        if (object != null) {
            for (Object object1 : object) {
                post.setTag(object1);
            }
        }
    }

    /**
     * @param context
     * @param url
     * @param entity
     * @param contentType
     * @param responseHandler
     * @param object
     */
    public static void post(Context context, String url, HttpEntity entity, String contentType, ResponseHandlerInterface responseHandler, Object... object) {
        // Sends a caller-built entity, such as a JSON body, under the given contentType instead of
        // form params.
        RequestHandle post = asyncHttpClient.post(context, url, entity, contentType, responseHandler);
        if (object != null) {
            for (Object object1 : object) {
                post.setTag(object1);
            }
        }

    }

    /**
     * 清除cookie
     *
     * @param context
     */
    public static void clearCookie(Context context) {
        // The store is built from the passed context, cleared, then installed in place of the one
        // set by init.
        PersistentCookieStore persistentCookieStore = new PersistentCookieStore(context);
        persistentCookieStore.clear();
        asyncHttpClient.setCookieStore(persistentCookieStore);
    }

    public static void cancelRequest(Context context) {
        // Passing true lets requests that are already running be interrupted, not only queued
        // ones.
        asyncHttpClient.cancelRequests(context, true);
    }

    public static void cancelRequestByTag(Object object) {
        asyncHttpClient.cancelRequestsByTAG(object, true);

    }

    public static void cancelAllRequest() {
        asyncHttpClient.cancelAllRequests(true);
    }

    /**
     * Sends requestParams with no Context and no tag; RequestParams holding files are sent as
     * multipart.
     */
    public static void uploadFile(String url, RequestParams requestParams, AsyncHttpResponseHandler asyncHttpResponseHandler) throws Exception {
        asyncHttpClient.post(url, requestParams, asyncHttpResponseHandler);
    }
}
