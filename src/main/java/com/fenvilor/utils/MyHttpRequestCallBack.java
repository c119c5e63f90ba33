/*
 * Adapts an xUtils string callback into a Handler message: success sends the response parsed into
 * a map, and failure sends null, both tagged with the caller's what code. A single Message is
 * built in the constructor and filled by whichever callback runs.
 */
package com.fenvilor.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.xutils.common.Callback;

public class MyHttpRequestCallBack implements Callback.CommonCallback<String> {

    private int what;


    private Handler      handler;
    private Message      msg;
    private Context      context;
    private int showErrorToast;

    public MyHttpRequestCallBack(Handler handler, int what) {
        this.handler = handler;
        this.what = what;
        msg = new Message();

    }

    @Override
    public void onSuccess(String result) {
        // JsonTool.getMapObject returns null for empty or unparseable text, so a null obj covers
        // those bodies as well as failed requests.
        msg.obj = JsonTool.getMapObject(result);
        Log.e("request", "请求成功:" + result);
        msg.what = what;
        handler.sendMessage(msg);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        msg.obj = null;
        msg.what = what;
        handler.sendMessage(msg);
        Log.e("request", "请求失败");
        if (showErrorToast == 1) {
            ToastUtils.show(context, "网络连接错误，请检查");
        }

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

}
