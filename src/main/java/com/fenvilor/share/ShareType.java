package com.fenvilor.share;

/**
 * @description：分享类型
 */
public enum ShareType {
    //视频分享
    VIDEO,
    //文章
    ARTICLE,
    //微信小程序
    VIDEO_WX_MIN,
    //普通H5
    WEBVIEW,
}
