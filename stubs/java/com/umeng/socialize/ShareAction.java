/*
 * Stand-in for the UMeng share SDK, com.umeng.socialize.ShareAction (not served): plain stand-in
 * written from the app's calls. share() answers as it would when the platform's app is not
 * installed: onStart, then onError with that reason (error code 2008).
 */
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

import java.util.ArrayList;
import java.util.List;

public class ShareAction {
    private Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private String mText;
    private List<BaseMediaObject> mMedia = new ArrayList<>();
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        mMedia.add(media);
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    /** The last share asked for, as the platform's app would receive it (tests read and answer it). */
    public static ShareAction last;

    public SHARE_MEDIA platform() {
        return mPlatform;
    }

    public List<BaseMediaObject> media() {
        return mMedia;
    }

    public UMShareListener listener() {
        return mListener;
    }

    public void share() {
        last = this;
        if (mListener != null) {
            mListener.onStart(mPlatform);
            mListener.onError(mPlatform, UMShareAPI.notInstalled(mPlatform));
        }
    }
}
