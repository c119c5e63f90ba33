package com.fenvilor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.fenvilor.R;
import com.fenvilor.http.RequestDialogInterface;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The request dialog ("加载中..."): shown while a request runs, dismissed when it ends. Each one
 * has its own tag, which its requests carry (NetSubscriber), so cancelling the dialog cancels
 * them. Tags start at 1: subscribers without a dialog keep tag 0.
 */
public class LoadingDialog extends BaseDialog implements RequestDialogInterface {
    private static final AtomicInteger sNextTag = new AtomicInteger(1);
    private int mTag = sNextTag.getAndIncrement();

    public LoadingDialog(Context context) {
        super(context);
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    public void initViews() {
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void setWindowParam() {
        setWindowParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    @Override
    public int getTag() {
        return mTag;
    }

    @Override
    public void setTag(int tag) {
        mTag = tag;
    }

    @Override
    public void showDialog() {
        if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
            return;
        }
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public Dialog getDialog() {
        return this;
    }

    @Override
    public void call() {
        showDialog();
    }
}
