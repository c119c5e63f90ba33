/*
 * Stand-in for SmartRefreshLayout 1.x, com.scwang.smartrefresh.layout.api.RefreshLayout
 * (not served for android.support): own code written from the app's calls. What the listeners are
 * handed to end a refresh or a load.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void finishRefresh();

    void finishLoadMore();
}
