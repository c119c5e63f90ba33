/*
 * Stand-in for the swipe menu of the Android-PullToRefresh fork
 * (com.handmark.pulltorefresh.library.swipemenu) (not served for android.support): own code
 * written from the app's calls. The items of one row's menu, in order.
 */
package com.handmark.pulltorefresh.library.swipemenu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    private Context mContext;
    private List<SwipeMenuItem> mItems = new ArrayList<>();

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
