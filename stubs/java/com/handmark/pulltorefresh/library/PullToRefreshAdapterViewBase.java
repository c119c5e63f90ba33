/*
 * Stand-in for Android-PullToRefresh, com.handmark.pulltorefresh.library (not served for
 * android.support): own code written from the app's calls. The common part of the list and grid
 * variants: adapter, item clicks, scroll listener and empty view go to the inner AbsListView, and a
 * user scroll that comes to rest at the end of a list longer than the view fires onPullUpToRefresh
 * (as the mode allows; a shorter list is pulled up by the drag gesture).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    private View mEmptyView;

    public PullToRefreshAdapterViewBase(Context context) {
        this(context, null);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inner views wrap whatever listener they are given; this installs the bare watcher.
        mRefreshableView.setOnScrollListener(null);
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mRefreshableView.setOnScrollListener(listener);
    }

    /**
     * The empty view is placed over the list, inside this view, and shown by the list whenever its
     * adapter is empty.
     */
    public void setEmptyView(View newEmptyView) {
        FrameLayout wrapper = getRefreshableViewWrapper();
        if (mEmptyView != null) {
            wrapper.removeView(mEmptyView);
        }
        if (newEmptyView != null) {
            ViewParent parent = newEmptyView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(newEmptyView);
            }
            wrapper.addView(newEmptyView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mRefreshableView.setEmptyView(newEmptyView);
        mEmptyView = newEmptyView;
    }

    /**
     * Used by the inner views' setOnScrollListener: the given listener still gets every call.
     */
    AbsListView.OnScrollListener wrapScrollListener(final AbsListView.OnScrollListener listener) {
        return new AbsListView.OnScrollListener() {
            private boolean mMoved;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (listener != null) {
                    listener.onScrollStateChanged(view, scrollState);
                }
                if (scrollState != SCROLL_STATE_IDLE) {
                    mMoved = true;
                } else if (mMoved) {
                    mMoved = false;
                    ListAdapter adapter = view.getAdapter();
                    if (adapter != null && !adapter.isEmpty() && view.canScrollVertically(-1)
                            && !view.canScrollVertically(1)) {
                        onReachedEnd();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (listener != null) {
                    listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        };
    }
}
