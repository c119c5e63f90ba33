/*
 * Contract that ties a loading dialog to requests: build, show and dismiss it, cancel a call by
 * integer tag, and give a destroy-bound transformer. It extends Action0 so the handler itself can
 * be invoked.
 */
package com.fenvilor.base;

import com.fenvilor.http.RequestDialogInterface;
import com.trello.rxlifecycle.LifecycleTransformer;

import rx.functions.Action0;

/**
 * 用于显示对话框跟OKHttp call取消
 */
public interface IRequestDialogHandler extends Action0 {
    RequestDialogInterface getRequestDialog();

    void showRequestDialog();

    void cancelOkHttpCall(int requestTag);

    void dismissRequestDialog();

    RequestDialogInterface initRequestDialog();

    LifecycleTransformer getLifecycleDestroy();
}
