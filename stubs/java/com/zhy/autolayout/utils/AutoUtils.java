/*
 * Stand-in for AutoLayout, com.zhy.autolayout.utils.AutoUtils (not served for android.support):
 * own code written from the app's calls. Scales a size given for the design screen to this
 * screen. The design is taken as 750 x 1334 px: the app gives 750 as a full-width popup
 * (PublishTopicActivity, AddTopicActivity).
 */
package com.zhy.autolayout.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class AutoUtils {
    private static final int DESIGN_WIDTH = 750;
    private static final int DESIGN_HEIGHT = 1334;

    public static int getPercentWidthSize(int val) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) ((long) val * metrics.widthPixels / DESIGN_WIDTH);
    }

    public static int getPercentHeightSize(int val) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return (int) ((long) val * metrics.heightPixels / DESIGN_HEIGHT);
    }
}
