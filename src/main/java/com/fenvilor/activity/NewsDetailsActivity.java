/*
 * Shows one news article with its comment list, and lets a logged-in user comment, like comments,
 * save the article and share it. The article ID from the launching intent keys every request:
 * initData issues the details, saved-state and first comment-page requests one after another
 * without waiting, each through ApiManager and AbRxJavaUtils tied to the activity lifecycle. The
 * details fill a header inflated above the list, render the HTML body in a WebView and populate
 * the ShareInfo that the share button uses. Comments are paged through the shared page counter,
 * which refresh, restart and a posted comment reset to 1, while bindDataOnList replaces or appends
 * results and advances it.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvilor.R;
import com.fenvilor.adapter.TopicCommentListAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.CheBaseActivity;
import com.fenvilor.dialog.ShareDialog;
import com.fenvilor.entity.BaseVo;
import com.fenvilor.entity.CommentListVo;
import com.fenvilor.entity.CommentVo;
import com.fenvilor.entity.IsCollectionVo;
import com.fenvilor.entity.NewsDetailsVo;
import com.fenvilor.entity.ShareInfo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.share.ShareType;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.utils.UIUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import rx.Observable;

public class NewsDetailsActivity extends CheBaseActivity {
    /**
     * Views bound from the activity layout by the view binder, which assigns these fields
     * directly, so they must stay non-private.
     */
    @Bind(R.id.lv_list)
    ListView lvList;

    @Bind(R.id.srl_refresh_layout)
    SmartRefreshLayout srlRefreshLayout;

    @Bind(R.id.tv_comment_edit)
    TextView tvCommentEdit;

    @Bind(R.id.tv_comment_num)
    TextView tvCommentNum;

    @Bind(R.id.ll_comment_icon_btn)
    RelativeLayout llCommentIconBtn;

    @Bind(R.id.tv_collection_btn)
    ImageView tvCollectionBtn;

    @Bind(R.id.iv_share_btn)
    ImageView ivShareBtn;

    @Bind(R.id.iv_function_left)
    ImageView ivFunctionLeft;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.iv_loading)
    ImageView ivLoading;

    @Bind(R.id.iv_anima_view)
    ImageView ivAnimaView;

    /**
     * Article ID from the launch intent. It is sent as doc_id or id in every request and handed to
     * AddCommentActivity as topic_id; it is null if the extra is missing.
     */
    private String threadId;
    /**
     * Header views are looked up by hand in initViews, because they live in the inflated list
     * header rather than in the bound layout.
     */
    private WebView webView;
    private TextView tvTopicTitle;
    private SimpleDraweeView sdvUserHead;
    private TextView tvUserName, tvTime, tvLiuLanNum, tvHuiTieNum;
    private LinearLayout noCommentLayout;

    /**
     * Backing list shared with commentAdapter; it is changed in place and the adapter is notified,
     * and the list itself is never replaced.
     */
    private List<CommentListVo> commentDatas;
    private TopicCommentListAdapter commentAdapter;

    /**
     * Article title kept for the save request; it is null until the details response arrives.
     */
    private String titleText;
    /**
     * Created empty in initViews and filled by the details response, so it holds no article data
     * until then.
     */
    private ShareInfo shareInfo;

    @Override
    public int layoutId() {
        return R.layout.activity_new_topic_detail;
    }

    @Override
    public View layoutView() {
        return null;
    }

    @Override
    public void getIntentData(Intent intent) {
        // Only the article ID is read here.
        threadId = intent.getStringExtra("article_id");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        srlRefreshLayout.setEnableLoadMore(true);

        View headView = LayoutInflater.from(this).inflate(R.layout.header_topic_details, null);
        webView = (WebView) headView.findViewById(R.id.wv_content);
        tvTopicTitle = (TextView) headView.findViewById(R.id.tv_title);
        sdvUserHead = (SimpleDraweeView) headView.findViewById(R.id.sdv_user_head);
        initWebView();
        tvUserName = (TextView) headView.findViewById(R.id.tv_user_name);
        tvTime = (TextView) headView.findViewById(R.id.tv_time);
        tvLiuLanNum = (TextView) headView.findViewById(R.id.tv_liu_lan_num);
        tvHuiTieNum = (TextView) headView.findViewById(R.id.tv_hui_tie_num);

        View foodView = LayoutInflater.from(this).inflate(R.layout.no_comment_layout, null);
        noCommentLayout = (LinearLayout) foodView.findViewById(R.id.ll_no_comment_layout);

        commentDatas = new ArrayList<>();
        commentAdapter = new TopicCommentListAdapter(this, commentDatas);
        lvList.setAdapter(commentAdapter);
        lvList.addHeaderView(headView);
        lvList.addFooterView(foodView);
        shareInfo = new ShareInfo();
        addListener();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        UIUtils.finishMain(this);
    }

    /**
     * Next comment page to request, starting at 1. Refresh, onRestart and a posted comment reset
     * it to 1, and bindDataOnList increments it only when a page returns items, so a load-more
     * that comes back empty asks for the same page again next time.
     */
    private int page = 1;

    private void addListener() {
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.finishMain(NewsDetailsActivity.this);
            }
        });

        // Load-more requests the current page; refresh first rewinds to page 1, so bindDataOnList
        // replaces the list instead of appending to it.
        srlRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getCommentList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getCommentList();
            }
        });
        // Both comment entry points open AddCommentActivity only when isLogin() is true; a reply
        // also carries the target comment ID and user name.
        tvCommentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    Intent intent = new Intent(mContext, AddCommentActivity.class);
                    intent.putExtra("topic_id", threadId);
                    intent.putExtra("comment_type", AddCommentActivity.TYPE_NEWS);
                    startActivity(intent);
                }
            }
        });
        commentAdapter.setOnItemClickListener(new TopicCommentListAdapter.OnItemClickListener() {
            @Override
            public void onClickComment(String id, String toUserName) {
                if (isLogin()) {
                    Intent intent = new Intent(mContext, AddCommentActivity.class);
                    intent.putExtra("topic_id", threadId);
                    intent.putExtra("comment_type", AddCommentActivity.TYPE_NEWS);
                    intent.putExtra("comment_id", id);
                    intent.putExtra("to_user_name", toUserName);
                    startActivity(intent);
                }
            }
        });
        // The frame animation plays only when isZan is true, but the like request is sent in
        // either case and its response is ignored.
        commentAdapter.setOnClickZanListener(new TopicCommentListAdapter.OnClickZanListener() {
            @Override
            public void onClickZan(String id, boolean isZan) {
                if (isLogin()) {
                    if (isZan)
                        showZanAnimation();
                    questZan(id);
                }
            }
        });
        // The icon flips before the request is sent, and the toast reflects the new state. The
        // empty onNext in questCollection leaves the icon as toggled whatever the server returns;
        // questIsCollection sets the initial state.
        tvCollectionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogin()) {
                    tvCollectionBtn.setSelected(!tvCollectionBtn.isSelected());
                    if (tvCollectionBtn.isSelected())
                        ToastUtils.show(mContext, "成功收藏");
                    else
                        ToastUtils.show(mContext, "取消收藏");
                    questCollection();
                }
            }
        });
        // The dialog is built for an article share, then setShareType switches it to VIDEO_WX_MIN
        // before showing. It reads whatever shareInfo holds at click time.
        ivShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog dialog = new ShareDialog(mContext, shareInfo, ShareType.ARTICLE);
                dialog.setShareType(ShareType.VIDEO_WX_MIN);
                dialog.show();
            }
        });
    }

    @Override
    public void initData() {
        getTopicDetails();
        questIsCollection();
        getCommentList();
    }

    /**
     * Sets the frame animation as the background of ivAnimaView and plays it once, fetching the
     * drawable again on each like.
     */
    private void showZanAnimation() {
        final AnimationDrawable animationDrawable = (AnimationDrawable) getResources()
                .getDrawable(R.drawable.zan_frame_anim);
        animationDrawable.setOneShot(true);
        ivAnimaView.setBackground(animationDrawable);
        animationDrawable.start();
    }

    /**
     * 收藏
     */
    private void questCollection() {
        // Sends the article ID, type 5 and the current title; titleText is null if the details
        // have not arrived yet.
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("doc_id", threadId);
        map.put("type", 5);
        map.put("title", titleText);

        Observable observable = ApiManager.getInstance().questCollection(map);

        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<BaseVo>() {
            @Override
            public void onNext(CheHttpResult<BaseVo> result) {
            }
        });
    }

    /**
     * 是否收藏
     */
    private void questIsCollection() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("doc_id", threadId);
        map.put("type", 5);

        Observable observable = ApiManager.getInstance().questIsCollection(map);

        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<IsCollectionVo>() {
            @Override
            public void onNext(CheHttpResult<IsCollectionVo> result) {
                // A null result or null data leaves the icon as it is; getIsFav of 1 selects it
                // and any other value deselects it.
                if (result == null || result.getData() == null) {
                    return;
                }
                if (result.getData().getIsFav() == 1)
                    tvCollectionBtn.setSelected(true);
                else
                    tvCollectionBtn.setSelected(false);
            }
        });
    }

    /**
     * 评论点赞
     */
    private void questZan(String commentId) {
        // The comment ID goes in doc_id and the article ID in thread_id, with type 7.
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("doc_id", commentId);
        map.put("thread_id", threadId);
        map.put("type", 7);

        Observable observable = ApiManager.getInstance().questZan(map);

        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<BaseVo>() {
            @Override
            public void onNext(CheHttpResult<BaseVo> result) {

            }
        });
    }

    /**
     * 发表资讯评论
     */
    private void addCommentQuest(String content, String pid) {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        // 资讯ID
        map.put("doc_id", threadId);
        map.put("content", content);
        map.put("type", 4);
        // pid is added only for a reply; a null pid posts a top-level comment.
        if (pid != null) {
            // 评论回复ID
            map.put("pid", pid);
        }
        Observable observable = ApiManager.getInstance().addNewsComment(map);

        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<BaseVo>() {
            @Override
            public void onNext(CheHttpResult<BaseVo> result) {
                // On success the list is reloaded from page 1 so the new comment shows.
                ToastUtils.show(NewsDetailsActivity.this, "评论成功");
                page = 1;
                getCommentList();
            }
        });
    }

    /**
     * 资讯评论列表
     */
    private void getCommentList() {
        // Requests 10 comments of type 4 for the article at the current page.
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        // 资讯ID
        map.put("doc_id", threadId);
        map.put("type", 4);
        // 每页显示数量
        map.put("limit", 10);
        // 当前页码
        map.put("page", page);

        Observable observable = ApiManager.getInstance().getNewsCommentList(map);

        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<CommentVo>() {
            @Override
            public void onNext(CheHttpResult<CommentVo> result) {
                // Both refresh indicators are stopped before the null check, so they close even
                // when the response carries no data.
                srlRefreshLayout.finishRefresh();
                srlRefreshLayout.finishLoadMore();

                if (result == null || result.getData() == null) {
                    return;
                }
                bindDataOnList(result.getData());
            }
        });
    }

    private void bindDataOnList(CommentVo data) {
        // The count label is updated unless the count is "0", in which case it keeps its previous
        // text.
        if(!"0".equals(data.getCount())) {
            tvCommentNum.setText(data.getCount() + "");
        }

        // Worked cases: page 1 with no items clears the list, shows the no-comment footer and
        // leaves page at 1. Page 1 with 10 items clears the list, adds the 10, hides the footer
        // and moves page to 2. Page 2 with no items hides the footer, leaves the list unchanged
        // and keeps page at 2.
        if ((page == 1) && (data.getList() == null || data.getList().size() == 0)) {
            commentDatas.clear();
            commentAdapter.notifyDataSetChanged();
            noCommentLayout.setVisibility(View.VISIBLE);
        } else {
            noCommentLayout.setVisibility(View.GONE);
        }
        if (data.getList() != null && data.getList().size() > 0) {
            if (page == 1)
                commentDatas.clear();
            commentDatas.addAll(data.getList());
            commentAdapter.notifyDataSetChanged();

            // Advances only after a non-empty page, so page names the next page not yet loaded.
            page++;
        }
    }

    /**
     * 资讯详情
     */
    private void getTopicDetails() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();

        // 需要请求的文章ID
        map.put("id", threadId);

        // Unlike the other requests, doOnSubscribe receives the activity itself and the subscriber
        // is given mRequestDialog.
        Observable observable = ApiManager.getInstance().getNewsDetais(map).doOnSubscribe(this);

        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<NewsDetailsVo>(mRequestDialog) {
            @Override
            public void onNext(CheHttpResult<NewsDetailsVo> result) {
                if (result == null || result.getData() == null) {
                    return;
                }
                // titleText is stored here for later save requests; the same title fills the
                // toolbar and the header.
                titleText = result.getData().getTitle();
                tvTitle.setText(result.getData().getTitle());
                tvTopicTitle.setText(result.getData().getTitle());
                sdvUserHead.setImageURI(result.getData().getUser_pic_url());
                tvUserName.setText(result.getData().getUsername());
                tvTime.setText(result.getData().getPub_time());
                tvLiuLanNum.setText(result.getData().getPv());
                // The body HTML is rewritten by getNewContent and loaded with a null base URL, so
                // relative links inside it have no page address to resolve against.
                webView.loadDataWithBaseURL(null, getNewContent(result.getData().getContent()), "text/html", "utf-8", null);

                // Share fields come from the same response; the title gets a fixed suffix
                // appended.
                shareInfo.setImg(result.getData().getApplet_pic_url());
                shareInfo.setUrl(result.getData().getPage_url());
                shareInfo.setTitle(result.getData().getTitle() + "-30秒懂车");
                shareInfo.setDesc(result.getData().getDescription());
                shareInfo.setWxSamllAppPath(result.getData().getApplet_path());
            }
        });
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // NARROW_COLUMNS together with the wide viewport and overview mode fit the page to the
        // screen width; a text zoom of 300 renders text at three times the default size.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //缩放开关
        webSettings.setSupportZoom(true);
        //自适应屏幕
        webSettings.setUseWideViewPort(true);
        //缩小内容以适应屏幕宽度
        webSettings.setLoadWithOverviewMode(true);
        //启用JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setDomStorageEnabled(true);
        //设置字体大小
        webSettings.setTextZoom(300);

        // onPageFinished fades out the loading image; shouldOverrideUrlLoading returns false,
        // which lets the WebView itself load any link tapped in the article.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideAnimation();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
    }

    private void hideAnimation() {
        // Fades ivLoading from opaque to transparent over 200 ms, clearing any running animation
        // first; the end listener then sets it GONE, so it neither shows nor takes up space
        // afterwards.
        AlphaAnimation stopAnim = new AlphaAnimation(1f, 0);
        stopAnim.setDuration(200);
        ivLoading.clearAnimation();
        ivLoading.startAnimation(stopAnim);

        stopAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (ivLoading.getVisibility() == View.VISIBLE)
                    ivLoading.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Parses the HTML with Jsoup and sets width 100% and height auto on every img, so for example
     * <img src="a.jpg"> becomes <img src="a.jpg" width="100%" height="auto"> and scales to the
     * column. Returns the whole re-serialized document, including the html, head and body wrappers
     * Jsoup adds, and logs it first.
     */
    private String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            element.attr("width", "100%").attr("height", "auto");
        }
        Log.d("VACK", doc.toString());
        return doc.toString();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        page = 1;
        getCommentList();
    }
}
