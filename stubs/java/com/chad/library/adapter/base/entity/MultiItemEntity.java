/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x, com.chad.library.adapter.base.entity
 * (not served for android.support): own code written from the app's calls. An item that tells
 * BaseMultiItemQuickAdapter which of its layouts to use.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
