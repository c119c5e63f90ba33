/*
 * Contract for screens: set up views from saved state, load data, and give the layout as a
 * resource id or a View.
 */
package com.fenvilor.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.view.View;

/**
 * 界面和相关
 */
public interface ICommon {
    void initViews(Bundle savedInstanceState);

    void initData();

    @LayoutRes
    int layoutId();

    View layoutView();
}
