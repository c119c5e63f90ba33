/*
 * Base RxJava subscriber for requests whose items arrive directly as T, with subclasses supplying
 * onNext. Completion dismisses the optional loading dialog. An error first shows a toast chosen by
 * exception type, then dismisses the dialog, then unsubscribes.
 */
package com.fenvilor.http;

import com.fenvilor.config.BaseLibConfig;
import com.fenvilor.http.exception.ApiException;
import com.fenvilor.http.exception.HttpRetrofitException;
import com.fenvilor.http.exception.NetLinkException;
import com.fenvilor.http.exception.ServerException;
import com.fenvilor.utils.AbStringUtils;
import com.fenvilor.utils.LogUtil;
import com.fenvilor.utils.ToastUtils;

import rx.Subscriber;

public abstract class NetJsonSubscriber<T> extends Subscriber<T> implements ISubscriberTag {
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

    public NetJsonSubscriber() {

    }

    public NetJsonSubscriber(int tag) {
        this.mTag = tag;
    }

    /**
     * 不带context，使用传入的dialog
     */
    public NetJsonSubscriber(RequestDialogInterface netWorkLoading) {
        this.mNetWorkLoading = netWorkLoading;
        // Copying the dialog's tag gives this subscriber the same tag; with a null dialog the tag
        // stays 0 and no dialog is dismissed.
        if (netWorkLoading != null)
            setTag(netWorkLoading.getTag());
    }

    public void commonCall(Throwable e) {
        // Reached on both completion and error, so the dialog closes either way.
        if (AbPreconditions.checkNotNullRetureBoolean(mNetWorkLoading)) {
            mNetWorkLoading.dismissDialog();
        }
    }

    public void dealOnError(Throwable e) {
        // A NullPointerException is logged by its type name instead of its message.
        LogUtil.i("http", e instanceof NullPointerException ? "NullPointerException" : AbStringUtils.nullOrString(e.getMessage()));
        if (BaseLibConfig.isLibOpenLog) {
            e.printStackTrace();
        }

        // The first matching type wins. Network, API and server errors always toast. The
        // HttpRetrofitException branch and any other exception toast only when buildType is not
        // "release", and the latter is prefixed with "app:".
        if (e instanceof NetLinkException) {
            ToastUtils.show(BaseLibConfig.getContext(), "您的网络不顺畅哦...");
            e.printStackTrace();
        } else if (e instanceof ApiException) {
            ToastUtils.show(BaseLibConfig.getContext(), e.getMessage());
        } else if (e instanceof HttpRetrofitException) {
            if (!BaseLibConfig.buildType.equals("release")) {
                ToastUtils.show(BaseLibConfig.getContext(),(e instanceof NullPointerException ? "NullPointerException" : e.getMessage()));
            }

        } else if (e instanceof ServerException) {
            ToastUtils.show(BaseLibConfig.getContext(), e.getMessage());
        } else {
            if (!BaseLibConfig.buildType.equals("release")) {
                ToastUtils.show(BaseLibConfig.getContext(),("app:" + (e instanceof NullPointerException ? "NullPointerException" : e.getMessage())));
            }
        }
    }
}
