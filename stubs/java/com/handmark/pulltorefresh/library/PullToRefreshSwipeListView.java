/*
 * Stand-in for Android-PullToRefresh (the fork's
 * com.handmark.pulltorefresh.library.PullToRefreshSwipeListView) (not served for
 * android.support): own code written from the app's calls. The refreshable view is a
 * SwipeMenuListView with no header rows, so list positions are adapter positions.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.swipemenu.SwipeMenuListView;

public class PullToRefreshSwipeListView extends PullToRefreshAdapterViewBase<SwipeMenuListView> {

    public PullToRefreshSwipeListView(Context context) {
        super(context);
    }

    public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
        return new InternalSwipeMenuListView(context);
    }

    class InternalSwipeMenuListView extends SwipeMenuListView {

        InternalSwipeMenuListView(Context context) {
            super(context);
        }

        @Override
        public void setOnScrollListener(OnScrollListener l) {
            super.setOnScrollListener(wrapScrollListener(l));
        }
    }
}
