/*
 * Stand-in for SmartRefreshLayout 1.x, com.scwang.smartrefresh.layout.SmartRefreshLayout
 * (not served for android.support): own code written from the app's calls.
 * A FrameLayout around its content (the child given in the layout). autoRefresh(), or a downward
 * drag that starts with the content at its top, fires onRefresh; autoLoadMore(), an upward drag at
 * the content's end, or the content scrolling to its end, fires onLoadMore; each only while
 * enabled and not already running (either may start while the other runs).
 * finishRefresh()/finishLoadMore() end them; finishLoadMoreWithNoMoreData() stops loading until
 * the next refresh, and finishRefresh() ends that state too.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMoreData;
    private boolean mContentAtEnd;
    private int mPullDistance;
    private float mDownY;
    private boolean mDownAtTop;
    private boolean mDownAtEnd;

    private final ViewTreeObserver.OnScrollChangedListener mScrollChangedListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    checkContentEnd();
                }
            };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPullDistance = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
    }

    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing) {
            return false;
        }
        mRefreshing = true;
        mNoMoreData = false;
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    public boolean autoLoadMore() {
        if (!mEnableLoadMore || mLoading || mNoMoreData || mLoadMoreListener == null) {
            return false;
        }
        mLoading = true;
        mLoadMoreListener.onLoadMore(this);
        return true;
    }

    @Override
    public void finishRefresh() {
        mRefreshing = false;
        mNoMoreData = false;
    }

    @Override
    public void finishLoadMore() {
        mLoading = false;
    }

    public void finishLoadMoreWithNoMoreData() {
        mLoading = false;
        mNoMoreData = true;
    }

    private View getContent() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean isContentAtTop() {
        View content = getContent();
        return content == null || !content.canScrollVertically(-1);
    }

    private boolean isContentAtEnd() {
        View content = getContent();
        return content == null || !content.canScrollVertically(1);
    }

    private boolean isContentFull() {
        View content = getContent();
        return content != null && (content.canScrollVertically(-1) || content.canScrollVertically(1));
    }

    /**
     * Loads more once each time scrolling brings the content to its end.
     */
    private void checkContentEnd() {
        boolean atEnd = isContentFull() && isContentAtEnd();
        if (atEnd && !mContentAtEnd) {
            autoLoadMore();
        }
        mContentAtEnd = atEnd;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView && getChildCount() == 1) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0) {
                        checkContentEnd();
                    }
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        super.onDetachedFromWindow();
    }

    /**
     * Watches every gesture without taking it from the content: a drag longer than the pull
     * distance that starts at the top (down) or ends at the end (up) refreshes or loads.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownAtTop = isContentAtTop();
                mDownAtEnd = isContentAtEnd();
                break;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mDownY;
                if (dy > mPullDistance && mDownAtTop) {
                    autoRefresh();
                } else if (-dy > mPullDistance && (mDownAtEnd || isContentAtEnd())
                        && (mEnableLoadMoreWhenContentNotFull || isContentFull())) {
                    autoLoadMore();
                }
                break;
        }
        return handled;
    }
}
