/*
 * Stand-in for the UMeng share SDK, com.umeng.socialize.bean.SHARE_MEDIA (not served): plain
 * stand-in written from the app's calls. The platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    QQ
}
