/*
 * Base RxJava subscriber for requests whose items are CheHttpResult envelopes, with the same
 * dialog and tag handling as NetJsonSubscriber. Completion dismisses the optional loading dialog.
 * An error is logged and toasted by type, then the dialog is dismissed and the subscription ended.
 */
package com.fenvilor.http;

import android.util.Log;

import com.fenvilor.config.BaseLibConfig;
import com.fenvilor.http.exception.ApiException;
import com.fenvilor.http.exception.HttpRetrofitException;
import com.fenvilor.http.exception.NetLinkException;
import com.fenvilor.http.exception.ServerException;
import com.fenvilor.utils.AbStringUtils;
import com.fenvilor.utils.LogUtil;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.utils.UIUtils;

import rx.Subscriber;

/**
 * Request回调Subscriber
 */
public abstract class NetSubscriber<T> extends Subscriber<CheHttpResult<T>> implements ISubscriberTag {
    private int mTag;
    protected RequestDialogInterface mNetWorkLoading;

    @Override
    public int getTag() {
        return mTag;
    }

    @Override
    public void setTag(int tag) {
        mTag = tag;
    }

    @Override
    public void onCompleted() {
        commonCall(null);
    }

    @Override
    public void onError(Throwable e) {
        dealOnError(e);
        commonCall(e);
        this.unsubscribe();
    }

    public NetSubscriber() {

    }

    public NetSubscriber(int tag) {
        this.mTag = tag;
    }

    /**
     * 不带context，使用传入的dialog
     */
    public NetSubscriber(RequestDialogInterface netWorkLoading) {
        this.mNetWorkLoading = netWorkLoading;
        // The subscriber takes the dialog's tag; with no dialog the tag keeps its default of 0
        // unless the int constructor sets it.
        if (netWorkLoading != null)
            setTag(netWorkLoading.getTag());
    }

    public void commonCall(Throwable e) {
        if (AbPreconditions.checkNotNullRetureBoolean(mNetWorkLoading)) {
            mNetWorkLoading.dismissDialog();
        }
    }

    public void dealOnError(Throwable e) {
        LogUtil.i("http", e instanceof NullPointerException ? "NullPointerException" : AbStringUtils.nullOrString(e.getMessage()));
        if (BaseLibConfig.isLibOpenLog) {
            e.printStackTrace();
        }

        // Branches are tried in order: network errors get a fixed toast, while API and server
        // errors toast their own message through UIUtils and are also logged.
        if (e instanceof NetLinkException) {
            ToastUtils.show(BaseLibConfig.getContext(), "您的网络不顺畅哦...");
            e.printStackTrace();
        } else if (e instanceof ApiException) {
            UIUtils.showToast(e.getMessage());
            Log.e("NetSubscriber 解析出错01", "" + e.getMessage());
        } else if (e instanceof HttpRetrofitException) {
            // A message containing "Exception", such as "SocketTimeoutException: timeout", is only
            // logged, which keeps raw exception text off the screen.
            if (!e.getMessage().contains("Exception")) {
                UIUtils.showToast(e.getMessage());
            }
            Log.e("NetSubscriber 解析出错02", e.getMessage());
        } else if (e instanceof ServerException) {
            UIUtils.showToast(e.getMessage());
            Log.e("NetSubscriber 解析出错03", e.getMessage());
        } else {
            // Unmatched exceptions never toast here and are logged only when buildType is not
            // "release".
            if (!BaseLibConfig.buildType.equals("release")) {
                Log.e("NetSubscriber 解析出错04", "" + e.getMessage());
            }
        }
    }
}
