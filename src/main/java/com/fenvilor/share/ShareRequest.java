/*
 * Fetches an article's or a video's details from the server and opens a share dialog filled with
 * the returned title, page URL, image, description and mini-program path. Both load methods hold
 * the context given to the constructor and use it for the dialog and toasts. Loading a video also
 * registers a success listener in ShareUtils, so that a completed share calls shareVideo, which
 * reports the share and shows any coins earned.
 */
package com.fenvilor.share;

import android.content.Context;
import android.util.Log;

import com.fenvilor.api.ApiManager;
import com.fenvilor.dialog.ShareDialog;
import com.fenvilor.entity.NewsDetailsVo;
import com.fenvilor.entity.ScoreShareBean;
import com.fenvilor.entity.ShareInfo;
import com.fenvilor.entity.VideoDetailListVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.ToastUtils;

import java.util.HashMap;

import rx.Observable;

/**
 * @description：分享请求
 */

public class ShareRequest {

    /**
     * Dialogs and toasts are built on this context when responses arrive, after the load call has
     * returned.
     */
    private Context mContext;

    public ShareRequest(Context mContext) {
        this.mContext = mContext;
    }

    public void loadNewsDetails(String articleId) {
        HashMap<String, Object> objectMap = HttpParameUttils.creactParamMap();
        objectMap.put("id", articleId);
        Observable<CheHttpResult<NewsDetailsVo>> observable = ApiManager.getInstance().getNewsDetais(objectMap);
        AbRxJavaUtils.toSubscribe(observable, new NetSubscriber<NewsDetailsVo>() {
            @Override
            public void onNext(CheHttpResult<NewsDetailsVo> newsDetailsVoCheHttpResult) {
                // Nothing is shown when the response or its data is null.
                if (newsDetailsVoCheHttpResult != null && newsDetailsVoCheHttpResult.getData() != null) {
                    ShareInfo info = new ShareInfo();
                    info.setImg(newsDetailsVoCheHttpResult.getData().getApplet_pic_url());
                    info.setUrl(newsDetailsVoCheHttpResult.getData().getPage_url());
                    // The title gets a fixed suffix, e.g. "Title" becomes "Title-30秒懂车".
                    info.setTitle(newsDetailsVoCheHttpResult.getData().getTitle() + "-30秒懂车");
                    info.setDesc(newsDetailsVoCheHttpResult.getData().getDescription());
                    info.setWxSamllAppPath(newsDetailsVoCheHttpResult.getData().getApplet_path());
                    ShareDialog dialog = new ShareDialog(mContext, info, ShareType.ARTICLE);
                    dialog.setShareType(ShareType.VIDEO_WX_MIN);
                    dialog.show();
                }
            }
        });

    }


    /**
     * 加载视频详情
     */
    public void loadVideoDetail(String videoId) {
        HashMap<String, Object> objectMap = HttpParameUttils.creactParamMap();
        objectMap.put("id", videoId);
        Observable<CheHttpResult<VideoDetailListVo>> observable = ApiManager.getInstance().getVideoDetail(objectMap);
        AbRxJavaUtils.toSubscribe(observable, new NetSubscriber<VideoDetailListVo>() {
            @Override
            public void onNext(CheHttpResult<VideoDetailListVo> tListCheHttpResult) {
                //分享视频
                ShareInfo info = new ShareInfo();
                info.setTitle(tListCheHttpResult.getData().getVideo_detail().getShare_title());
                info.setUrl(tListCheHttpResult.getData().getVideo_detail().getPage_url());
                info.setImg(tListCheHttpResult.getData().getVideo_detail().getApplet_pic_url());
                info.setDesc(tListCheHttpResult.getData().getVideo_detail().getDesc());
                info.setWxSamllAppPath(tListCheHttpResult.getData().getVideo_detail().getApplet_path());
                final ShareDialog dialog = new ShareDialog(mContext, info, ShareType.VIDEO);
                dialog.setShareType(ShareType.VIDEO_WX_MIN);

                // The listener is static in ShareUtils, so it replaces any earlier one and stays
                // until replaced or cleared by ShareUtils.close().
                ShareUtils.setOnUMShare(new ShareUtils.OnUMShareListener() {
                    @Override
                    public void onResult() {
                        Log.e("videoDetaile","分享成功");
                        //分享成功
                        shareVideo();
                    }
                });
                // Registered before the dialog appears, so success callbacks from ShareUtils that
                // follow it reach shareVideo.
                dialog.show();
            }
        });
    }

    /**
     * 上报分享，领取金币
     */
    private void shareVideo() {
        // Sends only the common parameters; the server's reply carries the coins awarded as a
        // string.
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        Observable<CheHttpResult<ScoreShareBean>> observable = ApiManager.getInstance().scoreShare(map);
        AbRxJavaUtils.toSubscribe(observable, new NetSubscriber<ScoreShareBean>() {
            @Override
            public void onNext(CheHttpResult<ScoreShareBean> shareVO) {
                String taskScore = shareVO.getData().getTaskScore();

                // A score of "0" shows no toast; any other value, e.g. "10", shows "分享成功 +10金币".
                if (!taskScore.equals("0")){
                    ToastUtils.showCommentToast(mContext, "分享成功 +"+taskScore+"金币");
                }
            }
        });
    }

}
