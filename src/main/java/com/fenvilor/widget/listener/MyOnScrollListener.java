/*
 * Turns AbsListView scroll callbacks into a total scroll distance in pixels and passes it to two
 * abstract callbacks. Rows can differ in height, so each visible row's height is recorded by
 * position as it appears. The recorded heights above the first visible row are then summed.
 */
package com.fenvilor.widget.listener;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.AbsListView;

/**
 * 列表滚动监听: 计算列表整体已滚动的距离 scrollY(各条目高度之和)后回调
 */
public abstract class MyOnScrollListener implements AbsListView.OnScrollListener {
    /** 已经出现过的条目的高度, 按位置记录 */
    private SparseIntArray itemHeights = new SparseIntArray();

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View firstView = view.getChildAt(0);
        int scrollY = 0;
        if (firstView != null) {
            for (int i = 0; i < view.getChildCount(); i++) {
                // Positions never shown have no entry and read as 0, so the sum covers only rows
                // seen before. Rows 0-2 seen at 50, 60 and 50 px, with row 3 first and its top at
                // -20, give 160 + 20 = 180.
                itemHeights.put(firstVisibleItem + i, view.getChildAt(i).getHeight());
            }
            for (int i = 0; i < firstVisibleItem; i++) {
                scrollY += itemHeights.get(i);
            }
            scrollY -= firstView.getTop();
        }
        // With no children, both callbacks get scrollY 0.
        onScroll(scrollY, firstVisibleItem);
        onScroll02(scrollY, view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    /**
     * @param scrollY          列表已滚动的距离
     * @param firstVisibleItem 第一个可见条目的位置
     */
    public abstract void onScroll(int scrollY, int firstVisibleItem);

    public abstract void onScroll02(int scrollY, AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
