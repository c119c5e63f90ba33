/*
 * Shows one discussion thread: a header with title, author, counts and an HTML body in a WebView,
 * above a paged list of replies, with a bottom bar to reply, like, collect and share. initViews
 * inflates the header and footer into the ListView and wires the listeners. initData then starts
 * three independent requests, for collection state, thread details and the first reply page, all
 * keyed on threadId from the launching Intent. The page counter is shared by refresh, load-more,
 * posting and onRestart; every one except load-more resets it to 1, and only bindDataOnList
 * advances it. The details response also fills titleText and shareInfo, which the collect and
 * share actions read.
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
import com.fenvilor.dialog.CommentDialog;
import com.fenvilor.dialog.ShareDialog;
import com.fenvilor.entity.BaseVo;
import com.fenvilor.entity.CommentListVo;
import com.fenvilor.entity.CommentVo;
import com.fenvilor.entity.IsCollectionVo;
import com.fenvilor.entity.ShareInfo;
import com.fenvilor.entity.TopicDetailsVo;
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
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

import rx.Observable;

public class TopicDetailsActivity extends CheBaseActivity {

    //评论列表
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

    /**
     * These header views are looked up in the inflated header layout rather than bound, so they
     * are set only once initViews has run.
     */
    private WebView webView;
    private SimpleDraweeView sdvUserHead;
    private TextView tvUserName;
    private TextView tvTopicTitle;
    private TextView tvTime;
    private TextView tvLiuLanNum;
    private TextView tvHuiTieNum;
    private LinearLayout noCommentLayout;

    private TopicCommentListAdapter commentAdapter;
    /**
     * Passed to commentAdapter at construction, then edited only in place with clear and addAll,
     * each followed by notifyDataSetChanged.
     */
    private List<CommentListVo> commentDatas;

    /**
     * Next reply page to request, counted from 1. bindDataOnList adds one only after a non-empty
     * page is appended. An empty later page leaves it unchanged, so the next load-more asks for
     * the same page again.
     */
    private int page = 1;
    /**
     * Read from the "thread_id" extra. It keys every request here and is forwarded as "topic_id"
     * to the comment screen.
     */
    private String threadId;
    /**
     * Set from the details response and sent as the title of a collection request; null until that
     * response arrives.
     */
    private String titleText;//标题

    /**
     * Created empty in initViews and filled by getTopicDetails. Sharing before the details load
     * therefore passes a ShareInfo whose fields are unset.
     */
    private ShareInfo shareInfo;//内容信息

    @Bind(R.id.iv_anima_view)
    ImageView ivAnimaView;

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

        threadId = intent.getStringExtra("thread_id");

    }


    @Override
    public void initViews(Bundle savedInstanceState) {

        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);

        srlRefreshLayout.setEnableLoadMore(true);

        // Header and footer are inflated without a parent and handed to the ListView, so they
        // scroll together with the replies.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_topic_details,
                null);
        webView = (WebView) headerView.findViewById(R.id.wv_content);
        tvTopicTitle = (TextView) headerView.findViewById(R.id.tv_title);

        sdvUserHead = (SimpleDraweeView) headerView.findViewById(R.id.sdv_user_head);
        // initWebView reads webView, so it must follow the lookup above.
        initWebView();

        tvUserName = (TextView) headerView.findViewById(R.id.tv_user_name);
        tvTime = (TextView) headerView.findViewById(R.id.tv_time);
        tvLiuLanNum = (TextView) headerView.findViewById(R.id.tv_liu_lan_num);
        tvHuiTieNum = (TextView) headerView.findViewById(R.id.tv_hui_tie_num);

        View footerView = LayoutInflater.from(this).inflate(R.layout.no_comment_layout,
                null);
        // The footer stays attached; bindDataOnList shows or hides noCommentLayout inside it
        // instead of removing the footer.
        noCommentLayout = (LinearLayout) footerView.findViewById(R.id.ll_no_comment_layout);

        commentDatas = new ArrayList<>();
        commentAdapter = new TopicCommentListAdapter(this, commentDatas);

        lvList.setAdapter(commentAdapter);

        lvList.addHeaderView(headerView);
        lvList.addFooterView(footerView);

        shareInfo = new ShareInfo();
        //设置监听
        addListener();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        UIUtils.finishMain(this);
    }

    private void addListener() {

        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIUtils.finishMain(TopicDetailsActivity.this);

            }
        });

        srlRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests the current value of page, which bindDataOnList has already advanced
                // past the last non-empty page.
                getCommentList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to 1 makes the response replace the list instead of appending to it.
                page = 1;
                getCommentList();
            }
        });

        //输入跳评论添加页面
        tvCommentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLogin()) {
                    return;
                }
                // Opens the comment screen for a top-level reply. The item-click path below also
                // passes comment_id and to_user_name, to reply to a specific comment.
                Intent intent = new Intent(TopicDetailsActivity.this, AddCommentActivity.class);
                intent.putExtra("topic_id", threadId);
                intent.putExtra("comment_type", AddCommentActivity.TYPE_TOPIC);
                startActivity(intent);
            }
        });


        commentAdapter.setOnItemClickListener(new TopicCommentListAdapter.OnItemClickListener() {
            @Override
            public void onClickComment(String docId, String username) {
                if (!isLogin()) {
                    return;
                }
                Intent intent = new Intent(TopicDetailsActivity.this, AddCommentActivity.class);
                intent.putExtra("topic_id", threadId);
                intent.putExtra("comment_type", AddCommentActivity.TYPE_TOPIC);
                intent.putExtra("comment_id", docId);
                intent.putExtra("to_user_name", username);
                startActivity(intent);

            }
        });


        //点赞
        commentAdapter.setOnClickZanListener(new TopicCommentListAdapter.OnClickZanListener() {
            @Override
            public void onClickZan(String docId, boolean isSelected) {
                if (!isLogin()) {
                    return;
                }
                if (isLogin()) {
                    // The animation plays only when isSelected is true, but questZan is sent in
                    // both cases, so each tap by a logged-in user produces one request.
                    if (isSelected) {
                        showZanAnimation();
                    }
                    questZan(docId);
                }
            }
        });


        //收藏
        tvCollectionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLogin()) {
                    return;
                }

                // The icon is flipped and the toast shown before the request, without waiting for
                // its result. The starting state comes from questIsCollection in initData.
                tvCollectionBtn.setSelected(!tvCollectionBtn.isSelected());
                if (tvCollectionBtn.isSelected()) {
                    ToastUtils.show(mContext, "成功收藏");
                } else {
                    ToastUtils.show(mContext, "取消收藏");
                }
                questCollection(threadId);
            }
        });


        ivShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                ShareDialog dialog = new ShareDialog(mContext, shareInfo, ShareType.ARTICLE);
                dialog.show();
            }
        });

    }


    @Override
    public void initData() {
        //查询是否收藏
        questIsCollection();

        getTopicDetails();

        getCommentList();
    }


    //点赞动画
    private void showZanAnimation() {
        AnimationDrawable zanAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.zan_frame_anim);
        // One-shot makes the frames play once per start and stop on the last frame.
        zanAnimation.setOneShot(true);
        ivAnimaView.setBackground(zanAnimation);//setBackground(需要>=16),setBackgroundDrawable
        zanAnimation.start();
    }


    private void showAddCommentDialog(String pId) {
        CommentDialog commentDialog = new CommentDialog(TopicDetailsActivity.this);
        commentDialog.show();
        commentDialog.setOnSendListenner(new CommentDialog.OnSendListenner() {
            @Override
            public void onSend(String str) {
            }
        });
    }

    //收藏接口
    private void questCollection(String articleId) {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("doc_id", articleId);
        // The same type value 6 is sent by questIsCollection, so both requests address the same
        // kind of record for this thread.
        map.put("type", 6);
        map.put("title", titleText);

        Observable observable = ApiManager.getInstance().questCollection(map);

        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<BaseVo>() {
            @Override
            public void onNext(CheHttpResult<BaseVo> result) {

            }
        });

    }

    //是否已收藏
    private void questIsCollection() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("doc_id", threadId);
        map.put("type", 6);
        Observable observable = ApiManager.getInstance().questIsCollection(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<IsCollectionVo>() {
            @Override
            public void onNext(CheHttpResult<IsCollectionVo> result) {
                // isFav equal to 1 selects the button and any other value clears it. A null result
                // or null data leaves the button unchanged.
                if (result != null && result.getData() != null) {
                    if (result.getData().getIsFav() == 1) {
                        //已收藏
                        tvCollectionBtn.setSelected(true);
                    } else {
                        tvCollectionBtn.setSelected(false);
                    }
                }
            }
        });
    }

    //点赞
    private void questZan(String docId) {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        // doc_id is the comment id supplied by the adapter, and thread_id is this thread, so the
        // request names both.
        map.put("doc_id", docId);
        map.put("thread_id", threadId);
        map.put("type", 8);
        Observable observable = ApiManager.getInstance().questZan(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<BaseVo>() {
            @Override
            public void onNext(CheHttpResult<BaseVo> result) {
            }

        });
    }


    //添加评论
    private void addCommentQuest(String msg, String reid) {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("thread_id", threadId);
        map.put("content", msg);//内容
        // pid is added only when reid is non-null; a null reid posts a top-level reply.
        if (reid != null) {
            map.put("pid", reid);//评论的id
        }

        Observable observable = ApiManager.getInstance().addCommentQuest(map);

        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<BaseVo>() {
            @Override
            public void onNext(CheHttpResult<BaseVo> result) {
                ToastUtils.show(TopicDetailsActivity.this, "评论成功");
                // On success the list is rebuilt from page 1 instead of appended to.
                page = 1;
                getCommentList();

            }

        });


    }

    //评论列表
    private void getCommentList() {

        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("thread_id", threadId);
        // limit stays 10 while page is the field's current value, e.g. 2 after one non-empty page
        // has been bound.
        map.put("limit", 10);
        map.put("page", page);

        Observable observable = ApiManager.getInstance().
                getReplyList(map);

        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<CommentVo>() {
            @Override
            public void onNext(CheHttpResult<CommentVo> result) {
                // Both indicators are stopped before the null check, whichever action started this
                // request, so the spinner also ends when no data comes back.
                srlRefreshLayout.finishRefresh();
                srlRefreshLayout.finishLoadMore();
                if (result == null || result.getData() == null) {
                    return;
                }
                bindDataOnList(result.getData());

            }
        });

    }

    /**
     * Applies one reply page: page 1 replaces the list and later pages append. Example: page 1
     * returns 10 items, so the list holds 10 and page becomes 2; a load-more returning 4 gives 14
     * and page 3; a further empty page changes nothing.
     */
    private void bindDataOnList(CommentVo data) {

        if ("0".equals(data.getCount())) {
        } else {
        }

        // Only an empty first page empties the list and shows the no-comment footer. Any other
        // response hides the footer, including an empty later page.
        if (page == 1 && (data.getList() == null || 0 == data.getList().size())) {
            commentDatas.clear();
            commentAdapter.notifyDataSetChanged();
            noCommentLayout.setVisibility(View.VISIBLE);
        } else {
            noCommentLayout.setVisibility(View.GONE);
        }

        if (data.getList() != null && data.getList().size() > 0) {
            if (page == 1) {
                // Clearing here rather than when the request starts keeps the old replies visible
                // until the new first page arrives.
                commentDatas.clear();
            }
            commentDatas.addAll(data.getList());
            commentAdapter.notifyDataSetChanged();
            page++;
        }
    }


    //话题详情
    private void getTopicDetails() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("thread_id", threadId);
        // Of the requests here, only this one passes the activity to doOnSubscribe and
        // mRequestDialog to its subscriber.
        Observable observable = ApiManager.getInstance().getTopicDetails(map).doOnSubscribe(TopicDetailsActivity.this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<TopicDetailsVo>(mRequestDialog) {
            @Override
            public void onNext(CheHttpResult<TopicDetailsVo> result) {
                if (result == null || result.getData() == null) {
                    return;
                }

                // Stored for the title field of questCollection.
                titleText = result.getData().getTitle();

                tvTitle.setText(result.getData().getTitle());
                tvTopicTitle.setText(result.getData().getTitle());

                sdvUserHead.setImageURI(result.getData().getUser_pic_url());
                tvUserName.setText(result.getData().getUsername());
                tvTime.setText(result.getData().getDateline());
                tvLiuLanNum.setText(result.getData().getPv());

                // getPost must hold a decimal integer, or parseInt throws NumberFormatException.
                // Zero or less hides the badge: "0" hides it, while "12" shows 12.
                int postNum = Integer.parseInt(result.getData().getPost());
                if (postNum > 0) {
                    tvCommentNum.setVisibility(View.VISIBLE);
                    tvCommentNum.setText(result.getData().getPost() + "");
                } else {
                    tvCommentNum.setVisibility(View.GONE);
                }

                tvHuiTieNum.setText(result.getData().getPost() + "");

                // With a null base URL, relative links and image paths in the cleaned HTML have no
                // site to resolve against.
                webView.loadDataWithBaseURL(null, getNewContent(result.getData().getContent()), "text/html", "utf-8", null);

                Log.e("topDetailesShare","share；" + result.getData().getPage_url());
                // All four share fields come from this response; the title gets a fixed suffix
                // appended.
                shareInfo.setImg(result.getData().getShare_pic());
                shareInfo.setUrl(result.getData().getPage_url());
                shareInfo.setTitle(result.getData().getTitle()+"-30秒懂车");
                shareInfo.setDesc(result.getData().getShare_desc());

            }

        });
    }


    private void initWebView() {

        WebSettings settings = webView.getSettings();
        // Wide viewport with overview mode fits the page width to the screen, and text zoom 300
        // scales the text to 300 percent.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(true);

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setDomStorageEnabled(true);

        settings.setTextZoom(300);

        // The page-finished callback is what removes the loading image, so ivLoading stays until
        // the HTML load completes.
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
                //返回false时由WebView自行加载该链接
                return false;
            }
        });
    }

    private void hideAnimation() {

        // Fades from opaque to transparent over 200 ms. Without fillAfter the view returns to full
        // alpha when the animation ends, which is why onAnimationEnd then hides it. The listener
        // is set just after start but still fires, because the end comes on a later frame.
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(200);

        ivLoading.clearAnimation();
        ivLoading.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (ivLoading.getVisibility() == View.VISIBLE) {
                    ivLoading.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    //设置webView图片大小
    private String getNewContent(String htmltext) {

        // A null input is treated as an empty string. Cleaning with the relaxed whitelist keeps
        // common formatting, links and images but drops scripts and unlisted tags or attributes;
        // the result is then parsed again into a full document.
        Document doc = Jsoup.parse(Jsoup.clean(htmltext == null ? "" : htmltext, Whitelist.relaxed()));
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            // Each img gets width 100% and height auto, replacing any sizes it had, so images
            // scale to the WebView width and keep their aspect ratio.
            element.attr("width", "100%").attr("height", "auto");

        }
        Log.d("VACK", doc.toString());
        // Returns the whole document, including the html, head and body wrapper that Jsoup.parse
        // adds.
        return doc.toString();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs when the activity returns after being stopped, for example after the
        // comment screen closes. Resetting page to 1 makes the reload replace the list rather than
        // append to it.
        page = 1;
        getCommentList();
    }
}
