/*
 * Stand-in for the swipe menu of the Android-PullToRefresh fork
 * (com.handmark.pulltorefresh.library.swipemenu) (not served for android.support): own code
 * written from the app's calls. One button of a row's menu: background (a drawable or colour
 * resource), width in px, title, title colour and size (sp).
 */
package com.handmark.pulltorefresh.library.swipemenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    private Context mContext;
    private Drawable background;
    private int width;
    private String title;
    private int titleColor = Color.WHITE;
    private int titleSize;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public void setBackground(int resId) {
        background = mContext.getResources().getDrawable(resId, null);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    Drawable getBackground() {
        return background;
    }

    int getWidth() {
        return width;
    }

    String getTitle() {
        return title;
    }

    int getTitleColor() {
        return titleColor;
    }

    int getTitleSize() {
        return titleSize;
    }
}
