/*
 * Stand-in for Android-PullToRefresh (the fork's com.handmark.pulltorefresh.library.internal.Utils)
 * (not served for android.support): own code written from the app's calls (keyboard helpers).
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Utils {

    /**
     * True when v is shown and the touch (window coordinates) falls outside it.
     */
    public static boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        v.getLocationInWindow(location);
        float x = event.getX();
        float y = event.getY();
        boolean inside = x >= location[0] && x < location[0] + v.getWidth()
                && y >= location[1] && y < location[1] + v.getHeight();
        return !inside;
    }

    public static void hideKeyboard(IBinder token, Context context) {
        if (token == null || context == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }
}
