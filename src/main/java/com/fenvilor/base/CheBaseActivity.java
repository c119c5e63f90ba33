package com.fenvilor.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Base of the ButterKnife screens. onCreate sets the content (layoutView(), else layoutId()),
 * binds the @Bind fields, runs BaseActivity's init(), then getIntentData(getIntent()),
 * initViews(savedInstanceState) and initData(), in that order.
 */
public abstract class CheBaseActivity extends BaseActivity implements ICommon {
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        View view = layoutView();
        if (view != null) {
            setContentView(view);
        } else {
            setContentView(layoutId());
        }
        ButterKnife.bind(this);
        init();
        getIntentData(getIntent());
        initViews(savedInstanceState);
        initData();
    }

    /**
     * Reads the starting intent's extras; runs before initViews.
     */
    public void getIntentData(Intent intent) {
    }

    /**
     * True when a user is logged in; otherwise opens LoginActivity and returns false.
     */
    public boolean isLogin() {
        return isNeedLogin();
    }

    // These screens load through initViews and initData.
    @Override
    protected void setData() {
    }

    @Override
    protected void addListeners() {
    }
}
