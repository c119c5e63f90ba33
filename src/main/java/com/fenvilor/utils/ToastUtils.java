/*
 * Static helpers that show short toasts and do nothing when the context is null (or, for the
 * CharSequence overload, the text is null). One variant centers the toast on screen instead of
 * using the default position.
 */
package com.fenvilor.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    /**
     * 短时间显示提示
     */
    public static void show(Context context, CharSequence text) {
        if (context == null || text == null) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 根据资源id显示提示
     */
    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Forwards to the CharSequence overload, so a null text is ignored the same way.
     */
    public static void showToast(Context context, String text) {
        show(context, text);
    }

    /**
     * 评论、回答、分享得金币的提示, 显示在屏幕中间
     */
    public static void showCommentToast(Context context, String text) {
        if (context == null) {
            return;
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
