/*
 * Stand-in for Android-PullToRefresh, com.handmark.pulltorefresh.library.PullToRefreshGridView
 * (not served for android.support): own code written from the app's calls. The refreshable view is
 * a GridView (no header rows).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        return new InternalGridView(context);
    }

    class InternalGridView extends GridView {

        InternalGridView(Context context) {
            super(context);
        }

        @Override
        public void setOnScrollListener(OnScrollListener l) {
            super.setOnScrollListener(wrapScrollListener(l));
        }
    }
}
