/*
 * Stand-in for the UMeng analytics SDK, com.umeng.analytics.MobclickAgent (not served): plain
 * stand-in written from the app's calls. Analytics records nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
