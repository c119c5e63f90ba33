/*
 * Stand-in for the UMeng share SDK, com.umeng.socialize.media.UMVideo (not served): plain stand-in
 * written from the app's calls.
 */
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {

    public UMVideo(String url) {
        super(url);
    }
}
