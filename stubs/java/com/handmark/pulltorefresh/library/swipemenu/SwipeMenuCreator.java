/*
 * Stand-in for the swipe menu of the Android-PullToRefresh fork
 * (com.handmark.pulltorefresh.library.swipemenu) (not served for android.support): own code
 * written from the app's calls. The app fills each menu when a row's menu opens.
 */
package com.handmark.pulltorefresh.library.swipemenu;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
