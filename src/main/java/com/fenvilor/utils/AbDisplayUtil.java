/*
 * Static helpers for screen size and dp conversion, mostly read from the system display metrics,
 * plus the status bar height and the natural height of a view.
 */
package com.fenvilor.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

public class AbDisplayUtil {

    /**
     * Uses the system Resources, so none of these helpers needs a Context.
     */
    private static DisplayMetrics getMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * dp 转 px
     */
    public static int dip2px(float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28px.
        return (int) (dpValue * getMetrics().density + 0.5f);
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenWidth() {
        return getMetrics().widthPixels;
    }

    /**
     * 屏幕高度(px)
     */
    public static int getScreenHeight() {
        return getMetrics().heightPixels;
    }

    /**
     * 去掉左右两边边距(px)后的显示宽度
     */
    public static int getDisplayWidth(int margin) {
        return getScreenWidth() - 2 * margin;
    }

    /**
     * 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        // Fallback when the system dimen is missing: 25dp rounded up. For example, 25 × 1.5 =
        // 37.5, which gives 38px.
        return (int) Math.ceil(25 * resources.getDisplayMetrics().density);
    }

    /**
     * 测量 View 的高度
     */
    public static int getViewHeight(View view) {
        // An UNSPECIFIED spec with size 0 lets the view take its preferred size with no limit from
        // a parent.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }
}
