/*
 * Shows one video's detail screen. It plays the video, shows its title, view count and author,
 * pages through its comments, and lets the user like comments, share, favorite the video and open
 * the comment composer. onCreate runs init, setData and addListeners in that order. setData sends
 * the detail, comment-page and favorite-state requests. Their onNext handlers fill the shared
 * fields videoDetails, shareInfo, videoTitle, isCollect, commentLists and isMore. Pulling down,
 * pulling up with more pages left, and onRestart each reload comments by changing pageNo before
 * calling loadCommentList.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.adapter.TopicCommentListAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.dialog.ShareDialog;
import com.fenvilor.entity.BaseVo;
import com.fenvilor.entity.CommentListVo;
import com.fenvilor.entity.CommentVo;
import com.fenvilor.entity.IsCollection;
import com.fenvilor.entity.ScoreShareBean;
import com.fenvilor.entity.ShareInfo;
import com.fenvilor.entity.VideoDetailListVo;
import com.fenvilor.entity.VideoDetailVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.share.ShareType;
import com.fenvilor.share.ShareUtils;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.utils.UIUtils;
import com.fenvilor.widget.CircleImageView;
import com.fenvilor.widget.CustomListView;
import com.fenvilor.widget.ListViewEmptyUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.internal.Utils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

import rx.Observable;

public class VideoDetailActivity extends BaseActivity {

    public static final String TAG = "VideoDetailActivity";
    @ViewInject(R.id.title_bar)
    LinearLayout titleBar;
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.tv_button_left)
    TextView tvButtonLeft;
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @ViewInject(R.id.iv_function_right)
    ImageView ivFunctionRight;
    @ViewInject(R.id.tv_button_right)
    TextView tvButtonRight;
    @ViewInject(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;
    @ViewInject(R.id.tv_function_right)
    TextView tvFunctionRight;
    @ViewInject(R.id.rl_bottom_function)
    RelativeLayout rlBottomFunction;
    @ViewInject(R.id.ptsv_content)
    PullToRefreshScrollView ptsvContent;
    @ViewInject(R.id.video_player)
    JCVideoPlayerStandard videoPlayer;//视频播放
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.tv_tag)
    TextView tvTag;
    @ViewInject(R.id.tv_video_title)
    TextView tvVideoTitle;
    @ViewInject(R.id.relevant_person)
    LinearLayout relevantPerson;
    @ViewInject(R.id.tv_description)
    TextView tvDescription;
    @ViewInject(R.id.et_comment_content)//输入评论的EditTEXT
            EditText etCommentContent;
    @ViewInject(R.id.tv_cancel)
            TextView tvCancel;
    @ViewInject(R.id.tv_send)
            TextView tvSend;
    @ViewInject(R.id.ll_comment_dialog)//发表评论布局
            LinearLayout llCommentDialog;
    @ViewInject(R.id.tv_publish_comment)//发表评论的按钮
            TextView tvPublishComment;
    @ViewInject(R.id.iv_no_comment)//暂无评论图片
            ImageView ivNoComment;
    /**
     * Target of the one-shot like animation started by showZanAnimation; the frames are set as its
     * background.
     */
    @ViewInject(R.id.iv_anima_view)
    ImageView ivAnimView;

    /**
     * Copy of the video title, assigned only when the detail response carries a non-empty title.
     */
    private String title;
    /**
     * Tapping this view opens the share dialog (see addListeners), and only after shareInfo has
     * been built.
     */
    @ViewInject(R.id.iv_zan)
    ImageView ivZan;
    @ViewInject(R.id.iv_comment)
    ImageView ivComment;
    @ViewInject(R.id.tv_reply_num)
    TextView tvReplyNum;
    @ViewInject(R.id.tv_scan_count)
    TextView tvScanCount;
    /**
     * Icon mirrors isCollect; tapping it toggles the favorite through loadCollection.
     */
    @ViewInject(R.id.iv_collect)
    ImageView ivCollect;
    @ViewInject(R.id.rl_comment_count)
    RelativeLayout rlCommentCount;
    @ViewInject(R.id.ll_hot_comment)
    LinearLayout llHotComment;
    @ViewInject(R.id.clv_comment)
    CustomListView clvComment;
    @ViewInject(R.id.tv_time)
    TextView tvTime;
    @ViewInject(R.id.iv_head)
    CircleImageView ivHead;
    private Bundle bundle;
    private TopicCommentListAdapter replyAdapter;
    /**
     * Holds every comment page loaded so far, as the same list instance handed to replyAdapter; a
     * page-1 response clears it before appending.
     */
    private List<CommentListVo> commentLists;
    /**
     * One-based page number sent by the next loadCommentList call.
     */
    private int pageNo;
    /**
     * True when the last comment page held 10 or more items; pull-up only requests another page
     * while it is true.
     */
    private boolean isMore = false;
    /**
     * Taken from the "video_id" extra and stays null when the extra is absent; it is sent with
     * every request on this screen.
     */
    private String videoId;
    private ListViewEmptyUtils listViewEmptyUtils;
    private ScrollView mScrollView;
    private View headerView;
    @ViewInject(R.id.tv_name)
    TextView tvName;
    @ViewInject(R.id.tv_describe)
    TextView tvDescribe;
    /**
     * Null until the detail response arrives; relevantPerson's click handler reads it, and that
     * view is made visible in the same onNext that assigns this field.
     */
    private VideoDetailVo videoDetails;
    /**
     * Null until the detail response arrives; while it is null, tapping ivZan does nothing.
     */
    private ShareInfo shareInfo;//分享相关信息
    /**
     * Favorite state as last reported by the server, set by loadIsComment and loadCollection.
     */
    private boolean isCollect = false;//是否收藏过
    private String content;//评论内容
    /**
     * Sent as "title" when toggling the favorite; null if the detail had no title or has not
     * loaded yet.
     */
    private String videoTitle;//视频标题

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // init, setData and addListeners must run in this order because addListeners registers
        // listeners on replyAdapter, which setData creates. An exception in any step goes to
        // ExceptionUtil.handle and skips the steps after it.
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_video_detail);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void setData() throws Exception {
        bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("video_id")) {
                videoId = bundle.getString("video_id");
            }
        }
        // BOTH enables pull-down and pull-up; both gestures reach the OnRefreshListener2 set in
        // addListeners.
        ptsvContent.setMode(PullToRefreshBase.Mode.BOTH);
        mScrollView = ptsvContent.getRefreshableView();
        headerView = findViewById(R.id.header_video_comment);
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        listViewEmptyUtils = new ListViewEmptyUtils(context, clvComment);
        // The first comment request must ask for page 1.
        pageNo = 1;
        //加载视频详情
        loadVideoDetail();
        //加载评论
        loadCommentList();
        // Fetches whether the video is already favorited so ivCollect starts with the right icon.
        loadIsComment();
        // Runs after the requests are issued; the comment onNext handler depends on commentLists
        // and replyAdapter existing by the time a response is handled.
        initReplyListView();
    }

    private void initReplyListView() {
        commentLists = new ArrayList<>();
        // The adapter and commentLists share one list, so appending pages to commentLists feeds
        // the adapter.
        replyAdapter = new TopicCommentListAdapter(this, commentLists);
        clvComment.setAdapter(replyAdapter);
    }

    @Override
    protected void addListeners() {
        /**
         * 回复点赞
         */
        replyAdapter.setOnClickZanListener(new TopicCommentListAdapter.OnClickZanListener() {
            @Override
            public void onClickZan(String id, boolean isZan) {
                // Only acts when isNeedLogin() returns true. The animation plays only when isZan
                // is true, but the request for that comment id is sent either way.
                if (isNeedLogin()) {
                    if (isZan) {
                        showZanAnimation();
                    }
                    questZan(id);
                }
            }
        });
        replyAdapter.setOnItemClickListener(new TopicCommentListAdapter.OnItemClickListener() {

            @Override
            public void onClickComment(String id, String toUserName) {
                if (isNeedLogin()) {
                    Intent intent = new Intent(context,AddCommentActivity.class);
                    intent.putExtra("topic_id",videoId);
                    intent.putExtra("comment_type",AddCommentActivity.TYPE_VIDEO);
                    intent.putExtra("comment_id",id);
                    intent.putExtra("to_user_name",toUserName);
                    startActivity(intent);
                }

            }
        });
        relevantPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's page using the expert id from the loaded detail.
                Intent intent = new Intent(context,BigShotActivity.class);
                intent.putExtra("id",videoDetails.getExpert_id());
                startActivity(intent);
            }
        });
        initCommentListener();
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIUtils.finishMain(VideoDetailActivity.this);
            }
        });
        ivZan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (shareInfo != null) {
                    // The dialog is created with the VIDEO type and then switched to VIDEO_WX_MIN.
                    // The result listener is registered before show() so that a successful share
                    // calls shareVideo to claim the reward.
                    ShareDialog dialog = new ShareDialog(context, shareInfo, ShareType.VIDEO);
                    dialog.setShareType(ShareType.VIDEO_WX_MIN);
                    ShareUtils.setOnUMShare(new ShareUtils.OnUMShareListener() {

                        @Override
                        public void onResult() {
                            Log.e("videoDetaile", "分享成功");
                            shareVideo();
                        }
                    });
                    dialog.show();
                }
            }
        });
        ivCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNeedLogin()) {
                    loadCollection();
                }
            }
        });
        /**
         * 列表上拉下拉监听
         */
        ptsvContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                // Pull-down restarts at page 1, so the page-1 response replaces the list.
                pageNo = 1;
                loadCommentList();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                // Pull-up only increments pageNo when the last page was full. Otherwise no request
                // is sent, so the refresh indicator has to be closed here by hand.
                if (isMore) {
                    pageNo++;
                    loadCommentList();//加载评论
                } else {
                    ToastUtils.show(context, "没有更多数据");
                    ptsvContent.onRefreshComplete();
                }
            }
        });
    }

    /**
     * 分享后领取金币
     */
    private void shareVideo() {
        // Claims the share reward. The toast appears only when taskScore is not "0"; for example,
        // "5" shows "分享成功 +5金币".
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        Observable<CheHttpResult<ScoreShareBean>> obs = ApiManager.getInstance().scoreShare(map);
        AbRxJavaUtils.toSubscribe(obs,bindToLifecycle(),new NetSubscriber<ScoreShareBean>(){

            @Override
            public void onNext(CheHttpResult<ScoreShareBean> data) {
                String score = data.getData().getTaskScore();
                if (!score.equals("0")){
                    ToastUtils.showCommentToast(VideoDetailActivity.this,"分享成功 +"+score+"金币");
                }
            }
        });
    }

    /**
     * 点赞动画
     */
    private void showZanAnimation() {
        // setOneShot(true) makes the frames play once instead of looping.
        AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.zan_frame_anim);
        animationDrawable.setOneShot(true);
        ivAnimView.setBackground(animationDrawable);
        animationDrawable.start();
    }

    /**
     * 点赞
     *
     * @param id 评论id
     */
    private void questZan(String id) {
        // Sends a like for the comment id with type 6. The response is ignored, so the list is not
        // refreshed here.
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("doc_id", id);
        map.put("type", 6);
        Observable<CheHttpResult<BaseVo>> ObZan = ApiManager.getInstance().questZan(map);
        AbRxJavaUtils.toSubscribe(ObZan, bindToLifecycle(), new NetSubscriber<BaseVo>() {
            @Override
            public void onNext(CheHttpResult<BaseVo> data) {
            }
        });
    }

    private void loadIsComment() {
        // Asks for the favorite state of this video (type 2). An isFav of "0" means not favorited;
        // any other value means favorited.
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("doc_id", videoId);
        map.put("type", 2);
        Observable<CheHttpResult<IsCollection>> ob = ApiManager.getInstance().getIsCollection(map);
        AbRxJavaUtils.toSubscribe(ob, bindToLifecycle(), new NetSubscriber<IsCollection>() {
            @Override
            public void onNext(CheHttpResult<IsCollection> data) {
                if (data.getData().getIsFav().equals("0")) {
                    ivCollect.setImageResource(R.mipmap.icon_collect);
                    isCollect = false;
                } else {
                    ivCollect.setImageResource(R.mipmap.icon_has_collection);
                    isCollect = true;
                }
            }
        });
    }

    /**
     * 收藏或者取消收藏
     */
    private void loadCollection() {
        // Same doc_id and type as loadIsComment, plus the title. The server replies with the new
        // state, and the icon, toast and isCollect change only when the code is 0.
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("doc_id", videoId);
        map.put("type", 2);
        map.put("title", videoTitle);
        Observable<CheHttpResult<IsCollection>> ob = ApiManager.getInstance().getCollection(map);
        AbRxJavaUtils.toSubscribe(ob, bindToLifecycle(), new NetSubscriber<IsCollection>() {
            @Override
            public void onNext(CheHttpResult<IsCollection> data) {
                int code = data.getCode();
                if (code == 0) {
                    if (data.getData().getIsFav().equals("0")) {
                        ToastUtils.show(context, "已取消收藏");
                        isCollect = false;
                        ivCollect.setImageResource(R.mipmap.icon_collect);
                    } else {
                        ToastUtils.show(context, "收藏成功");
                        ivCollect.setImageResource(R.mipmap.icon_has_collection);
                        isCollect = true;
                    }
                }
            }
        });
    }

    /**
     * 获取视频详情
     */
    private void loadVideoDetail() {
        // Requests the detail by videoId. A non-empty URL is set on the player and playback starts
        // at once.
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("id", videoId);
        Observable<CheHttpResult<VideoDetailListVo>> ob = ApiManager.getInstance().getVideoDetail(map);
        AbRxJavaUtils.toSubscribe(ob, bindToLifecycle(), new NetSubscriber<VideoDetailListVo>() {
            @Override
            public void onNext(CheHttpResult<VideoDetailListVo> data) {
                videoDetails = data.getData().getVideo_detail();
                if (StringUtils.isNotEmpty(videoDetails.getVideo_url().toString())) {
                    videoPlayer.setUp(videoDetails.getVideo_url().toString(), 0, "");
                    videoPlayer.startVideo();
                }
                if (StringUtils.isNotEmpty(videoDetails.getTitle().toString())) {
                    // The title goes to both title views and is kept in videoTitle for the
                    // favorite request.
                    title = videoDetails.getTitle();
                    tvTitle.setText(title);
                    tvTitle.setText(videoDetails.getTitle().toString());
                    tvVideoTitle.setText(videoDetails.getTitle().toString());
                    videoTitle = videoDetails.getTitle().toString();
                }
                if (StringUtils.isNotEmpty(videoDetails.getPv_orc().toString())) {
                    // The view count gets a suffix; for example, "120" becomes "120次浏览".
                    tvTag.setText(videoDetails.getPv_orc().toString() + "次浏览");
                }
                // Built from the detail fields for the share dialog; once it exists, tapping ivZan
                // opens sharing.
                shareInfo = new ShareInfo();
                shareInfo.setTitle(data.getData().getVideo_detail().getShare_title());
                shareInfo.setUrl(data.getData().getVideo_detail().getPage_url());
                shareInfo.setImg(data.getData().getVideo_detail().getApplet_pic_url());
                shareInfo.setDesc(data.getData().getVideo_detail().getDesc());
                shareInfo.setWxSamllAppPath(videoDetails.getApplet_path());
                // Hides the description and shows the author row, which loads the avatar (with a
                // fallback image), the name and the description.
                tvDescription.setVisibility(View.GONE);
                relevantPerson.setVisibility(View.VISIBLE);
                Glide.with(context).load(videoDetails.getUser_pic_url()).
                        error(R.mipmap.icon_default_today_report_list).into(ivHead);
                tvName.setText(videoDetails.getUsername());
                tvDescribe.setText(videoDetails.getUser_description());
            }
        });
    }

    /**
     * 获取视频评论列表
     */
    private void loadCommentList() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("doc_id", videoId);
        map.put("type", 2);
        map.put("page", pageNo);
        Observable<CheHttpResult<CommentVo>> ob = ApiManager.getInstance().getCommentList(map);
        AbRxJavaUtils.toSubscribe(ob, bindToLifecycle(), new NetSubscriber<CommentVo>() {
            @Override
            public void onNext(CheHttpResult<CommentVo> data) {
                // Ends whichever pull gesture started this load.
                ptsvContent.onRefreshComplete();
                // A page-1 response replaces earlier pages, which covers pull-down and onRestart.
                if (pageNo == 1 && commentLists != null) {
                    commentLists.clear();
                }
                List<CommentListVo> list = data.getData().getList();
                // Pages are treated as 10 items. For example, 10 items set isMore so the next
                // pull-up requests page 2, and 7 items end paging. A last page of exactly 10 items
                // costs one more request, which returns fewer.
                if (list.size() < 10) {
                    isMore = false;
                    ptsvContent.onRefreshComplete();
                } else {
                    isMore = true;
                }
                commentLists.addAll(list);
                // The empty image shows only when no page has produced any comment.
                if (commentLists.size() == 0) {
                    ivNoComment.setVisibility(View.VISIBLE);
                    clvComment.setVisibility(View.GONE);
                    tvReplyNum.setVisibility(View.GONE);
                } else {
                    ivNoComment.setVisibility(View.GONE);
                    clvComment.setVisibility(View.VISIBLE);
                    tvReplyNum.setVisibility(View.VISIBLE);
                    // The count shown comes from the server's show_count, not from the list size.
                    tvReplyNum.setText(data.getData().getShow_count()+"");
                }
                // Passes the shared list back to the adapter so it redraws with the appended page.
                replyAdapter.replyData(commentLists);
            }
        });
    }

    /**
     * Opens the composer for a new top-level comment, with no comment_id or to_user_name, unlike
     * the reply path in addListeners.
     */
    private void initCommentListener() {
        tvPublishComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isNeedLogin()) {
                    Intent intent = new Intent(context,AddCommentActivity.class);
                    intent.putExtra("topic_id",videoId);
                    intent.putExtra("comment_type",AddCommentActivity.TYPE_VIDEO);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press, the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
        // Called after the default back handling; UIUtils.finishMain is also used by the title
        // bar's back arrow.
        UIUtils.finishMain(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player when the screen leaves the foreground, so playback does not
        // continue in the background.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch release, if Utils.isShouldHideKeyboard returns true for the comment panel,
        // the keyboard and the panel are hidden. The event is still dispatched normally afterward.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View v = llCommentDialog;
            if (Utils.isShouldHideKeyboard(v, ev)) {
                Utils.hideKeyboard(v.getWindowToken(), context);
                llCommentDialog.setVisibility(View.GONE);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Comments are reloaded from page 1 whenever the activity comes back, e.g. from
        // AddCommentActivity, so page 1 replaces the list.
        pageNo = 1;
        // Comments may have been added while this screen was stopped.
        loadCommentList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy() on every destroy of this screen.
        ShareUtils.close();
    }
}
