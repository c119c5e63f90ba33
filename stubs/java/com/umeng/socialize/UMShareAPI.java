/*
 * Stand-in for the UMeng share SDK, com.umeng.socialize.UMShareAPI (not served): plain stand-in
 * written from the app's calls. Third-party login answers as it would when the platform's app is
 * not installed: never authorised, and each request ends in onError with that reason.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * The reason given when a platform's app is not installed: error code 2008.
     */
    static Throwable notInstalled(SHARE_MEDIA platform) {
        return new Throwable("错误码：2008 错误信息：没有安装应用 (" + platform + ")");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean isAuthorize(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
            listener.onError(platform, UMAuthListener.ACTION_DELETE, notInstalled(platform));
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onStart(platform);
            listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, notInstalled(platform));
        }
    }
}
