/*
 * Stand-in for the UMeng share SDK, com.umeng.socialize.media.UMMin (not served): plain stand-in
 * written from the app's calls. A WeChat mini program card.
 */
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {
    private String mPath;
    private String mUserName;

    public UMMin(String url) {
        super(url);
    }

    public void setPath(String path) {
        mPath = path;
    }

    public void setUserName(String userName) {
        mUserName = userName;
    }
}
