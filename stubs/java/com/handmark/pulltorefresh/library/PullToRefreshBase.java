/*
 * Stand-in for Android-PullToRefresh, com.handmark.pulltorefresh.library (the fork with swipemenu)
 * (not served for android.support): own code written from the app's calls.
 * A vertical LinearLayout holding a refresh indicator, the refreshable view and a load indicator.
 * A downward drag that starts with the view at its top, or setRefreshing(), fires
 * onPullDownToRefresh; an upward drag at its end, or scrolling to its end, fires onPullUpToRefresh;
 * each only as the mode allows and while no refresh is running. onRefreshComplete() ends either.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED,
        PULL_FROM_START,
        PULL_FROM_END,
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private TextView mHeaderIndicator;
    private TextView mFooterIndicator;
    private Mode mMode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> mOnRefreshListener;
    private boolean mRefreshing;
    private boolean mBuilt;
    private int mPullDistance;
    private float mDownY;
    private boolean mDownAtStart;
    private boolean mDownAtEnd;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // A layout's ptrMode attribute (disabled, pullFromStart, pullFromEnd, both) sets the mode.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("ptrMode".equals(attrs.getAttributeName(i))) {
                mMode = Mode.values()[attrs.getAttributeIntValue(i, 1)];
            }
        }
        mPullDistance = (int) (48 * context.getResources().getDisplayMetrics().density);
        mHeaderIndicator = createIndicator(context, "正在刷新...");
        mFooterIndicator = createIndicator(context, "正在加载...");
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.addView(mHeaderIndicator, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableViewWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooterIndicator, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mBuilt = true;
    }

    /**
     * Called from the constructor, before the subclass's own fields are set.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    private static TextView createIndicator(Context context, String text) {
        TextView indicator = new TextView(context);
        indicator.setText(text);
        indicator.setTextColor(Color.GRAY);
        indicator.setGravity(Gravity.CENTER);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        indicator.setPadding(0, padding, 0, padding);
        indicator.setVisibility(GONE);
        return indicator;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener = listener;
    }

    public final boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * Starts a refresh from code: pull-down when the mode allows it, else pull-up.
     */
    public final void setRefreshing() {
        if (mRefreshing) {
            return;
        }
        if (mMode.permitsPullFromStart()) {
            startRefreshing(true);
        } else if (mMode.permitsPullFromEnd()) {
            startRefreshing(false);
        }
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeaderIndicator.setVisibility(GONE);
        mFooterIndicator.setVisibility(GONE);
    }

    /**
     * The refreshable view has reached its end by scrolling.
     */
    void onReachedEnd() {
        if (!mRefreshing && mMode.permitsPullFromEnd()) {
            startRefreshing(false);
        }
    }

    private void startRefreshing(boolean fromStart) {
        mRefreshing = true;
        (fromStart ? mHeaderIndicator : mFooterIndicator).setVisibility(VISIBLE);
        if (mOnRefreshListener != null) {
            if (fromStart) {
                mOnRefreshListener.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener.onPullUpToRefresh(this);
            }
        }
    }

    private boolean isReadyForPullStart() {
        return !mRefreshableView.canScrollVertically(-1);
    }

    private boolean isReadyForPullEnd() {
        return !mRefreshableView.canScrollVertically(1);
    }

    /**
     * Watches every gesture without taking it from the children: a drag longer than the pull
     * distance that starts at the top (down) or ends at the end (up) starts a refresh.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownAtStart = isReadyForPullStart();
                mDownAtEnd = isReadyForPullEnd();
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mDownY;
                if (!mRefreshing && dy > mPullDistance && mDownAtStart && mMode.permitsPullFromStart()) {
                    startRefreshing(true);
                } else if (!mRefreshing && -dy > mPullDistance && (mDownAtEnd || isReadyForPullEnd())
                        && mMode.permitsPullFromEnd()) {
                    startRefreshing(false);
                }
                break;
        }
        return handled;
    }

    /**
     * Children given in a layout go into the refreshable view when it can hold them (a
     * ScrollView); the indicators and the wrapper are added by the constructor.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mBuilt && mRefreshableView instanceof ViewGroup && !(mRefreshableView instanceof AdapterView)) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }
}
