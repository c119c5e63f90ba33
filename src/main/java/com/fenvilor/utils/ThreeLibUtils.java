/*
 * Hands requests to the WeChat open SDK. goWXSmallApp launches the app's mini program at a given
 * page path. goWxAppCard sends a mini-program card to a chat. Both build an IWXAPI from APPID on
 * every call and target the mini program named by WX_SMALL_ID in its release build. The SDK then
 * passes the request on to the WeChat app.
 */
package com.fenvilor.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.fenvilor.entity.ShareInfo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.media.UMImage;

public class ThreeLibUtils {
    // 小程序原始id
    private static final String WX_SMALL_ID = "WX_MINI_PROGRAM_ID_PLACEHOLDER";
    // 微信开放平台应用id
    private static final String APPID = "WX_APP_ID_PLACEHOLDER";

    /**
     * 跳转微信小程序
     *
     * @param context
     * @param wxPath  跳转页面地址
     */
    public static void goWXSmallApp(Context context, String wxPath) {
        // A null or empty path sends nothing.
        if (!TextUtils.isEmpty(wxPath)) {
            if (wxPath.contains("http://") && !wxPath.contains("https://")) {
            }
            Log.e("wxPath", "跳转路径:" + wxPath);
            IWXAPI api = WXAPIFactory.createWXAPI(context, APPID);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = WX_SMALL_ID;
            req.path = wxPath;
            //可选打开 开发版，体验版和正式版
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            api.sendReq(req);
        }
    }

    /**
     * 跳转分享卡片
     *
     * @param context
     * @param model
     */
    public static void goWxAppCard(final Context context, ShareInfo model) {
        // The card thumbnail comes from model.getImg(), compressed with the SCALE style before
        // asBinImage turns it into the bytes set on thumbData.
        UMImage umImage = new UMImage(context, model.getImg());
        umImage.compressStyle = UMImage.CompressStyle.SCALE;
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = WX_SMALL_ID;     // 小程序原始id
        // The page the card opens comes from the ShareInfo model. Title and description are taken
        // from the same model, so a null model throws NullPointerException on the first line.
        miniProgramObj.path = model.getWxSamllAppPath();            //路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = model.getTitle();                    // 小程序消息title
        msg.description = model.getDesc();               // 小程序消息desc
        msg.thumbData = umImage.asBinImage();                      // 小程序消息封面图片
        IWXAPI api = WXAPIFactory.createWXAPI(context, APPID);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 发送到会话
        api.sendReq(req);
    }
}
