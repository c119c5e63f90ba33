/*
 * Loading dialog contract; extending Action0 lets it be passed wherever RxJava takes an Action0.
 */
package com.fenvilor.http;

import android.app.Dialog;

import rx.functions.Action0;

public interface RequestDialogInterface extends Action0 {
    int getTag();

    void setTag(int tag);

    void showDialog();

    void dismissDialog();

    Dialog getDialog();
}
