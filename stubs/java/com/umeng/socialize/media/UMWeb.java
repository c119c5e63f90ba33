/*
 * Stand-in for the UMeng share SDK, com.umeng.socialize.media.UMWeb (not served): plain stand-in
 * written from the app's calls.
 */
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {

    public UMWeb(String url) {
        super(url);
    }
}
