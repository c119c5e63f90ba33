/*
 * Shows one topic: a list header with the topic image, a "#title#" line and an underlined link to
 * past topics, above a paged comment list with a bottom bar for commenting, collecting and
 * sharing. initData requests the topic details and the first comment page; pull-to-refresh resets
 * page to 1 and repeats both, while load-more asks for the current page, which bindDataOnList
 * advances only after a non-empty result. The details response fills titleText, shareInfo and the
 * comment count, then triggers a second request for the collection state. Comment and like actions
 * run only when isLogin() is true, and onRestart reloads comments from page 1.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvilor.R;
import com.fenvilor.adapter.TopicCommentListAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.CheBaseActivity;
import com.fenvilor.config.GoActivity;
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 *
 *  话题详情
 */

public class HuaTiDetailsActivity extends CheBaseActivity {

    /**
     * Filled by HuaTiDetailsActivity$$ViewBinder from the activity layout; the header views below
     * are not part of that binding.
     */
    @Bind(R.id.lv_comment_list)     ListView lvCommentList;             // 话题回复列表
    @Bind(R.id.tv_comment_edit)     TextView tvCommentEdit;             // 评论编辑
    @Bind(R.id.tv_comment_num)      TextView tvCommentNum;              // 评论数量
    @Bind(R.id.ll_comment_icon_btn) RelativeLayout llCommentIconBtn;    // 评论点击
    @Bind(R.id.tv_collection_btn)   ImageView ivCollectionBtn;          // 收藏按钮
    @Bind(R.id.iv_share_btn)        ImageView ivShareBtn;               // 分享按钮
    @Bind(R.id.iv_back_btn)         ImageView ivBackBtn;                // 返回按钮
    @Bind(R.id.srl_refresh_layout)  SmartRefreshLayout srlRefreshLayout;// 刷新布局

    @Bind(R.id.iv_anima_view)       ImageView ivAnimaView;              // 点赞动画展示

    /**
     * Found in the inflated header in initViews; they are null until then, and addListener relies
     * on them being set.
     */
    private TextView tvWangQiHuaTiBtn;
    private TextView tvHuaTiTitle;
    private SimpleDraweeView sdvTopImage;
    /**
     * The same list object handed to commentAdapter; bindDataOnList clears and appends to it in
     * place and then calls notifyDataSetChanged, so replacing it with a new list would leave the
     * adapter showing the old one.
     */
    private List<CommentListVo> commentDatas;
    private TopicCommentListAdapter commentAdapter;
    private String threadId;        // 话题id
    private String topImageUrl;     // 话题图片
    /**
     * Set from the details response; until that succeeds it is null, and a collection tap sends
     * that null as the title.
     */
    private String titleText;   // 话题标题
    /**
     * Rebuilt on each successful details response; before the first one the share button passes
     * null to ShareDialog.
     */
    private ShareInfo shareInfo;  // 分享实体
    /**
     * Next comment page to request, starting at 1. It is reset to 1 by refresh, by onRestart and
     * after a posted comment, and increased by one only when a page brings items.
     */
    private int page = 1;       // 回复列表页码

    @Override
    public int layoutId() {
        return R.layout.activity_hua_ti_details;
    }

    @Override
    public View layoutView() {
        return null;
    }

    @Override
    public void getIntentData(Intent intent) {
        // getStringExtra returns null for a missing extra; threadId is then sent as null in every
        // request of this screen.
        threadId = intent.getStringExtra("thread_id");              // 获取话题id
        topImageUrl = intent.getStringExtra("top_image");  // 获取顶部图片
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Inflated without a parent; addHeaderView below attaches it to the list, so it takes list
        // position 0 ahead of the comments.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_hua_ti_details, null);

        sdvTopImage = (SimpleDraweeView) headerView.findViewById(R.id.sdv_top_image);

        tvWangQiHuaTiBtn = (TextView) headerView.findViewById(R.id.tv_wang_qi_hua_ti_btn);
        // OR-ing keeps the paint's existing flags and adds only the underline.
        tvWangQiHuaTiBtn.getPaint().setFlags(tvWangQiHuaTiBtn.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG); // 添加下划线
        tvHuaTiTitle = (TextView) headerView.findViewById(R.id.tv_hua_ti_title);

        srlRefreshLayout.setEnableLoadMore(true);

        commentDatas = new ArrayList<>();
        commentAdapter = new TopicCommentListAdapter(this, commentDatas);
        lvCommentList.setAdapter(commentAdapter);
        lvCommentList.addHeaderView(headerView);

        // Must come after the header lookups and the adapter creation, since the listeners are
        // registered on those objects.
        addListener();
    }


    /**
     * Loads the like frame animation, sets it as the overlay image's background and starts it;
     * setOneShot(true) makes it play once and stop on its last frame instead of looping.
     */
    private void showZanAnimation() {
        AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.zan_frame_anim);
        animationDrawable.setOneShot(true);

        ivAnimaView.setBackground(animationDrawable);

        animationDrawable.start();
    }


    private void addListener() {

        // 顶部图片的点击
        sdvTopImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("huatiDetail","点击了图片");
                GoActivity.goTopDetaile(mContext, threadId);
            }
        });

        ivBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Load-more uses page as it stands; refresh sets it to 1 first, so the comment request
        // asks for page 1 and bindDataOnList clears the old items.
        srlRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getCommentList();     // 获取评论列表
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getCommentList();           // 获取评论列表
                getTopicDetails();          // 获取话题详情

            }
        });


        tvCommentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when isLogin() is false. The reply handler below adds the
                // comment id and user name to these same extras.
                if(isLogin()) {
                    Intent intent = new Intent(mContext, AddCommentActivity.class);
                    intent.putExtra("topic_id", threadId);                                  // 话题id
                    intent.putExtra("comment_type", AddCommentActivity.TYPE_HUTI);         // 评论类型
                    startActivity(intent);
                }
            }
        });

        tvWangQiHuaTiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HuaTiDetailsActivity.this, WangQiTopicActivity.class));
            }
        });

        commentAdapter.setOnItemClickListener(new TopicCommentListAdapter.OnItemClickListener() {
            @Override
            public void onClickComment(String id, String toUserName) {
                if(isLogin()) {
                    Intent intent = new Intent(mContext, AddCommentActivity.class);
                    intent.putExtra("topic_id", threadId);                                  // 话题id
                    intent.putExtra("comment_type", AddCommentActivity.TYPE_HUTI);         // 评论类型
                    intent.putExtra("comment_id", id);                                      // 要回复的评论id
                    intent.putExtra("to_user_name", toUserName);                            // 昵称
                    startActivity(intent);
                }
            }
        });

        commentAdapter.setOnClickZanListener(new TopicCommentListAdapter.OnClickZanListener() {
            @Override
            public void onClickZan(String id, boolean isZan) {
                if(isLogin()) {
                    // The like request is sent for both values of isZan; only the animation
                    // depends on it.
                    if(isZan) {
                        showZanAnimation();
                    }
                    questZan(id);           // 点赞
                }
            }
        });

        ivCollectionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected state flips locally before the request, and the toast reflects the
                // new state; the request's response does not touch it, and only the exists check
                // in getTopicDetails sets it from the server.
                ivCollectionBtn.setSelected(!ivCollectionBtn.isSelected());
                if(ivCollectionBtn.isSelected()) {
                    ToastUtils.show(mContext, "收藏");
                } else {
                    ToastUtils.show(mContext, "取消收藏");
                }
                questCollection(threadId);// 请求收藏的网络方法
            }
        });

        ivShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareInfo is read at tap time, so the dialog gets whatever the latest details
                // response built.
                ShareDialog dialog = new ShareDialog(mContext, shareInfo, ShareType.ARTICLE);
                dialog.show();
            }
        });

    }

    @Override
    public void initData() {
        // The two requests run independently and may complete in either order.
        getTopicDetails();      // 拉取话题详情
        getCommentList();       // 拉到评论列表
    }


    private void addCommentQuest(String content, String pid) {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("thread_id", threadId);      // 话题id
        map.put("content", content);
        // pid is added only when given, so a null pid leaves the key out of the request entirely.
        if(pid != null) {                       // 被回复评论的id
            map.put("pid", pid);
        }
        Observable observable = ApiManager.getInstance().addCommentQuest(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<BaseVo>() {
            @Override
            public void onNext(CheHttpResult<BaseVo> result) {
                ToastUtils.show(HuaTiDetailsActivity.this,"评论成功");
                // After a posted comment the list is replaced with fresh first-page results.
                page = 1;
                getCommentList();
            }
        });
    }


    /**
     * @param id 评论的id
     */
    private void questZan(String id) {
        // Sends the comment id as doc_id together with the topic id; the response is not used.
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("doc_id", id);
        map.put("thread_id", threadId);
        map.put("type", 8);             // 点赞类型
        Observable observable = ApiManager.getInstance().questZan(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<BaseVo>() {
            @Override
            public void onNext(CheHttpResult<BaseVo> result) {

            }
        });
    }


    private void questCollection(String id) {
        // Unlike questZan, doc_id here is the topic id, and the current titleText goes along with
        // it.
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("doc_id", id);
        map.put("type", 6);             // 收藏类型
        map.put("title", titleText);    // 话题的标题
        Observable observable = ApiManager.getInstance().questCollection(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<BaseVo>() {
            @Override
            public void onNext(CheHttpResult<BaseVo> result) {

            }
        });
    }

    /**
     * 获取话题详情
     */
    private void getTopicDetails() {

        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("thread_id", threadId);
        Observable observable = ApiManager.getInstance().getTopicDetails(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<TopicDetailsVo>() {
            @Override
            public void onNext(CheHttpResult<TopicDetailsVo> result) {
                // With no data nothing below runs, so image, title, count, shareInfo and
                // collection state keep their previous values.
                if(result != null && result.getData() != null) {
                    // The image URL comes from the intent extra, not from this response, but it is
                    // only shown once the details arrive.
                    sdvTopImage.setImageURI(topImageUrl);
                    titleText = result.getData().getTitle();
                    tvHuaTiTitle.setText("#" + result.getData().getTitle() + "#");                       // 话题标题

                    // post is the count as a string: "12" gives 12 and shows "12" on the badge,
                    // while "0" hides the badge; parseInt throws on a non-numeric value.
                    int post = Integer.parseInt(result.getData().getPost());                        // 评论数量
                    if(post > 0) {
                        tvCommentNum.setText(result.getData().getPost());
                        tvCommentNum.setVisibility(View.VISIBLE);
                    } else {
                        tvCommentNum.setVisibility(View.GONE);
                    }

                    // 分享相关
                    shareInfo = new ShareInfo();
                    shareInfo.setTitle(result.getData().getTitle() + "-30秒懂车"); // 拼接标题
                    shareInfo.setImg(result.getData().getShare_pic());                                  // 分享图片
                    shareInfo.setUrl(result.getData().getPage_url());                                  // 分享链接
                    shareInfo.setDesc(result.getData().getShare_desc());                               // 分享描述

                    // 收藏状态由 fav/exists 给出(type 6, 与 questCollection 相同)
                    HashMap<String, Object> fav = HttpParameUttils.creactParamMap();
                    fav.put("doc_id", threadId);
                    fav.put("type", 6);
                    // Runs only after a successful details response; isFav equal to 1 selects the
                    // button, and any other value or missing data deselects it.
                    AbRxJavaUtils.toSubscribe(ApiManager.getInstance().questIsCollection(fav), bindToLifecycle(), new NetSubscriber<IsCollectionVo>() {
                        @Override
                        public void onNext(CheHttpResult<IsCollectionVo> result) {
                            ivCollectionBtn.setSelected(result.getData() != null && result.getData().getIsFav() == 1);
                        }
                    });
                }

            }
        });
    }


    /**
     * 拉到评论列表
     */
    private void getCommentList() {
        // Requests 10 comments of the current page; page is read when the map is built, so callers
        // set it before calling.
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("thread_id", threadId);
        map.put("limit", 10);
        map.put("page", page);
        Observable observable = ApiManager.getInstance().getReplyList(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<CommentVo>() {
            @Override
            public void onNext(CheHttpResult<CommentVo> result) {
                // Both indicators are stopped on every response, before the data check, so an
                // empty result still ends a refresh or load-more.
                srlRefreshLayout.finishRefresh();
                srlRefreshLayout.finishLoadMore();

                if(result != null && result.getData() != null) {
                    bindDataOnList(result.getData());
                }
            }
        });
    }

    /**
     * 绑定数据到列表上
     * @param data
     */
    private void bindDataOnList(CommentVo data) {
        if(!"0".equals(data.getCount())) {
        }
        // Page 1 replaces the list. For example, page 1 returns 10 items, leaving 10 items and
        // page 2; a load-more then returns 3, leaving 13 items and page 3.
        if(page == 1) {
            commentDatas.clear();
            commentAdapter.notifyDataSetChanged();
        }
        // Apart from clearing on page 1, a null or empty page changes nothing, not even page, so
        // the next load-more asks for the same page again.
        if(data.getList() != null && data.getList().size() > 0) {
            commentDatas.addAll(data.getList());
            commentAdapter.notifyDataSetChanged();
            page ++;
        }
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        page = 1;
        getCommentList();     // 获取评论列表
    }
}
