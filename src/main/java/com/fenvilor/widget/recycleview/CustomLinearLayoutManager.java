/*
 * A LinearLayoutManager whose scrolling can be turned off with setScrollEnabled(false). Both axis
 * checks then report false, so the RecyclerView does not scroll itself. When scrolling is enabled,
 * the normal orientation checks apply.
 */
package com.fenvilor.widget.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * 可以关闭滚动的 LinearLayoutManager(嵌套在 ScrollView 中时使用)
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {
    private boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public boolean canScrollHorizontally() {
        return isScrollEnabled && super.canScrollHorizontally();
    }
}
