/*
 * Stand-in for Android-PullToRefresh, com.handmark.pulltorefresh.library.PullToRefreshListView
 * (not served for android.support): own code written from the app's calls. The refreshable view is
 * a ListView that, like the library's, carries one header row of its own (the loading frame, not
 * clickable), so list position 0 is that header and the app's first row is position 1.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new InternalListView(context);
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }

    class InternalListView extends ListView {

        InternalListView(Context context) {
            super(context);
        }

        @Override
        public void setOnScrollListener(OnScrollListener l) {
            super.setOnScrollListener(wrapScrollListener(l));
        }
    }
}
