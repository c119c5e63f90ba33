/*
 * Shares content through the Umeng social SDK, picking the message kind from the target platform
 * and the ShareType. Sina gets a text of title plus URL with an image; other platforms get a
 * video, a web page or a WeChat mini-program card. All shares report to one static UMShareListener
 * that shows toasts and, on success, calls the listener set through setOnUMShare. The last
 * activity passed to share is kept in a static field and used for every ShareAction and toast, so
 * share must run before shareWxSamllApp is called directly, and close clears both static fields.
 */
package com.fenvilor.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.fenvilor.R;
import com.fenvilor.entity.ShareInfo;
import com.fenvilor.utils.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享
 */
public class ShareUtils {
    /**
     * Set by setOnUMShare and called from onResult after each successful share until cleared or
     * replaced.
     */
    private static OnUMShareListener mUmListener;

    /**
     * 自定义分享布局,分享点击开启
     *
     * @param shareInfo 分享信息
     * @param shareMedia 渠道
     */
    public static void share(Activity context, SHARE_MEDIA shareMedia, ShareInfo shareInfo, ShareType type) {
        mContext = context;
        UMImage image = null;
        // Without an image URL the launcher icon is used as the thumbnail.
        if (TextUtils.isEmpty(shareInfo.getImg())) {
            image = new UMImage(context, BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        } else {
            image = new UMImage(mContext, shareInfo.getImg());
        }
        // Sina ignores the type: the text joins title and URL directly, e.g. "T" and "U" give
        // "TU".
        if (shareMedia == SHARE_MEDIA.SINA){
            new ShareAction(mContext).setPlatform(shareMedia)
                    .withText(shareInfo.getTitle() + shareInfo.getUrl())
                    // 分享的图片
                    .withMedia(image)
                    .setCallback(shareListener)
                    .share();
        }else{
            // VIDEO, ARTICLE and WEBVIEW build their own media with the chosen thumbnail;
            // VIDEO_WX_MIN hands off to shareWxSamllApp, which makes its own thumbnail from the
            // image URL.
            switch (type) {
                case VIDEO:
                    //视频
                    UMVideo video = new UMVideo(shareInfo.getUrl());
                    video.setTitle(shareInfo.getTitle());
                    video.setThumb(image);
                    video.setDescription(shareInfo.getDesc());
                    new ShareAction(mContext).setPlatform(shareMedia)
                            .withMedia(video)
                            .setCallback(shareListener)
                            .share();

                    break;
                case ARTICLE:
                    //文章
                    UMWeb web = new UMWeb(shareInfo.getUrl());
                    web.setTitle(shareInfo.getTitle());//标题
                    web.setThumb(image);  //缩略图
                    web.setDescription(shareInfo.getDesc());//描述
                    new ShareAction(mContext).setPlatform(shareMedia)
                            .withMedia(image)
                            .withMedia(web)
                            .setCallback(shareListener)
                            .share();
                    break;
                case VIDEO_WX_MIN:
                    //微信小程序
                    shareWxSamllApp(context, shareMedia, shareInfo);
                    break;
                case WEBVIEW:
                    //普通H5
                    UMWeb mWeb = new UMWeb(shareInfo.getUrl());
                    mWeb.setTitle(shareInfo.getTitle());//标题
                    mWeb.setThumb(image);  //缩略图
                    mWeb.setDescription(shareInfo.getDesc());//描述
                    new ShareAction(mContext).setPlatform(shareMedia)
                            .withMedia(image)
                            .withMedia(mWeb)
                            .setCallback(shareListener)
                            .share();
                    break;
            }
        }

    }

    /**
     * 分享回调
     */
    private static UMShareListener shareListener = new UMShareListener() {

        //开始分享
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.e(getClass().getName(), "开始 " + platform);
        }

        //分享成功
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e(getClass().getName(), "分享成功");
            // Toasts use the activity stored by the last share call.
            ToastUtils.show(mContext, "分享成功");
            if (mUmListener != null){
                mUmListener.onResult();
            }

        }

        //分享失败
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.e(getClass().getName(), "分享失败 " + t.getMessage());
            String message = t.getMessage();
            // Only messages longer than nine characters are parsed; shorter or null messages give
            // the plain failure toast.
            if (null == message || message.length() <= 9) {
                ToastUtils.show(mContext, "分享失败");
            } else {
                // Characters at indexes 4 to 7 are taken as the error code; code "2008" shows the
                // app-not-installed message.
                String code = message.substring(4, 8);
                if ("2008".equals(code)) {
                    ToastUtils.show(mContext, "分享失败：应用未安装");
                } else {
                    ToastUtils.show(mContext, "分享失败");
                }

            }

        }

        //取消分享
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.e(getClass().getName(), "分享取消");
            ToastUtils.show(mContext, "分享取消");
        }
    };


    /**
     * 分享成功的监听器
     */
    public interface OnUMShareListener {
        void onResult();
    }

    /**
     * 给外面的分享回调赋值
     */
    public static void setOnUMShare(OnUMShareListener listener) {
        // Only one listener is held; a new call replaces the previous one.
        mUmListener = listener;
    }

    /**
     * Written by share and cleared by close; shareWxSamllApp builds its ShareAction from it rather
     * than from its context argument.
     */
    private static Activity mContext;

    /**
     * 分享小程序
     *
     * @param context
     * @param shareMedia
     * @param info
     */
    public static void shareWxSamllApp(Context context, SHARE_MEDIA shareMedia, ShareInfo info) {
        UMImage thumb = new UMImage(context, info.getImg());
        // QUALITY compression is applied to the mini-program cover image.
        thumb.compressStyle = UMImage.CompressStyle.QUALITY;

        UMMin umMin = new UMMin(info.getUrl());
        umMin.setThumb(thumb);  //小程序消息封面图片
        umMin.setTitle(info.getTitle());
        umMin.setDescription(info.getDesc());
        umMin.setUserName("YOUR_MINI_PROGRAM_ID");
        umMin.setPath(info.getWxSamllAppPath());
        new ShareAction(mContext).withMedia(umMin).setPlatform(shareMedia).setCallback(shareListener).share();

    }

    /**
     * Clears the success listener so later shares no longer trigger the video coin report,
     * and drops the held activity.
     */
    public static void close() {
        mUmListener = null;
        mContext = null;
    }
}
