/*
 * Stand-in for Android-PullToRefresh, com.handmark.pulltorefresh.library.PullToRefreshScrollView
 * (not served for android.support): own code written from the app's calls. The refreshable view is
 * a ScrollView; the child given in the layout goes into it. Scrolling down to its end fires
 * onPullUpToRefresh (as the mode allows).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new InternalScrollView(context);
    }

    class InternalScrollView extends ScrollView {

        InternalScrollView(Context context) {
            super(context);
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (t > oldt && !canScrollVertically(1)) {
                onReachedEnd();
            }
        }
    }
}
