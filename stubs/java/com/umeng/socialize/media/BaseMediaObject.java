/*
 * Stand-in for the UMeng share SDK, com.umeng.socialize.media (not served): plain stand-in written
 * from the app's calls. What every shared item holds: its URL, title, thumbnail and description.
 */
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    protected String mUrl;
    protected String mTitle;
    protected UMImage mThumb;
    protected String mDescription;

    public BaseMediaObject(String url) {
        mUrl = url;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    public void setDescription(String description) {
        mDescription = description;
    }
}
