/*
 * Shows a paged list of comments fetched from the getCommentMe endpoint in a pull-to-refresh swipe
 * list, and opens a detail screen that matches the tapped row's document type. onCreateView
 * inflates the layout, then setData builds the list and adapter and requests page 1, and
 * addListeners attaches row taps and paging. Every response goes to handleDataResult, which reads
 * pageNo to decide whether to replace or append to the shared commentAndRepeatlist, updates isMore
 * from the page size, and toggles between the list and the no-data view.
 */
package com.fenvilor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.activity.NewsDetailsActivity;
import com.fenvilor.activity.TopicDetailsActivity;
import com.fenvilor.activity.VideoDetailActivity;
import com.fenvilor.adapter.CommentMeAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseFragment;
import com.fenvilor.entity.CommentMeListVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeListView;
import com.handmark.pulltorefresh.library.swipemenu.SwipeMenu;
import com.handmark.pulltorefresh.library.swipemenu.SwipeMenuCreator;
import com.handmark.pulltorefresh.library.swipemenu.SwipeMenuItem;
import com.handmark.pulltorefresh.library.swipemenu.SwipeMenuListView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class CommentAndRepeatInvitationFragment extends BaseFragment {

    /**
     * Only request code that loadData handles.
     */
    private static final int REQUEST_DATA = 0;

    private CommentMeAdapter commentAndRepeatAdapter;

    /**
     * Backing list shared with the adapter; it is cleared on page 1 and appended to for later
     * pages.
     */
    private List<CommentMeListVo.ListBean> commentAndRepeatlist;

    private Map<String, Object> deleteResult;

    @Bind(R.id.lv_comment_and_repeat_invitation)
    PullToRefreshSwipeListView lvCommentAndRepeatInvitation;
    @Bind(R.id.tv_give_question_or_answer)
    TextView tvGiveQuestionOrAnswer;
    private SwipeMenuListView listView;
    @Bind(R.id.ll_no_data)
    LinearLayout llNoData;

    private int page;
    /**
     * 1-based page number sent as the page parameter; it is reset to 1 on pull-down and raised by
     * one on each pull-up while isMore is true.
     */
    private int pageNo;
    /**
     * True when the last page held at least 10 items, which is what allows another pull-up
     * request.
     */
    private boolean isMore = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            thisView = inflater.inflate(R.layout.fragment_comment_and_repeat_invitation,
                    container, false);

            init();
            setData();
            addListeners();
        } catch (Exception e){
            ExceptionUtil.handle(e);
        }
        ButterKnife.bind(this, thisView);
        return thisView;
    }

    private static final int DELETE_ITEM = 1;


    /**
     * Gives each row's swipe menu one delete item, with its width and title size scaled by
     * AutoUtils from the design values 180 and 16.
     */
    private void initSwipeDelete() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(context.getApplicationContext());
                // set item background
                deleteItem.setBackground(R.color.colorRed);
                // set item width
                deleteItem.setWidth(AutoUtils.getPercentWidthSize(180));
                // set item title
                deleteItem.setTitle("删除");
                deleteItem.setTitleColor(getResources().getColor(R.color.colorWhite));
                deleteItem.setTitleSize(AutoUtils.getPercentHeightSize(16));
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
    }

    /**
     * The list and adapter are built before the first request, because handleDataResult writes
     * into commentAndRepeatlist and the adapter.
     */
    @Override
    protected void setData() {
        initListView();
        pageNo = 1;
        loadData(REQUEST_DATA);
    }

    private void initListView() {
        commentAndRepeatlist = new ArrayList<>();
        commentAndRepeatAdapter  = new CommentMeAdapter(context,commentAndRepeatlist);

        //设置模式为下拉到底部就加载
        lvCommentAndRepeatInvitation.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView = lvCommentAndRepeatInvitation.getRefreshableView();
        listView.setAdapter(commentAndRepeatAdapter);
        // Delete Item Swipe
        initSwipeDelete();
    }

    private void loadData(int method) {
        switch (method) {
            case REQUEST_DATA:
                try {
                    HashMap<String, Object> map = HttpParameUttils.creactParamMap();
                    map.put("page", pageNo);
                    Observable observable = ApiManager.getInstance()
                            .getCommentMe(map);
                    // The subscription is passed bindToLifecycle() so it is tied to this
                    // fragment's lifecycle; onNext hands the page's list straight to
                    // handleDataResult.
                    AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(),
                            new NetSubscriber<CommentMeListVo>() {
                                @Override
                                public void onNext(CheHttpResult<CommentMeListVo> result) {
                                    handleDataResult(result.getData().getList());
                                }
                            });
                } catch (Exception e){
                    ExceptionUtil.handle(e);
                }
                break;

        }

    }

    @Override
    protected void addListeners() {
        // 选项点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Routes by doc_type: 2 opens VideoDetailActivity with video_id and title in a
                // Bundle, 4 opens NewsDetailsActivity with article_id, 1 opens
                // TopicDetailsActivity with thread_id, and 3 or any other value does nothing.
                if ("2".equals(commentAndRepeatlist.get(position).getDoc_type())){
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("video_id", commentAndRepeatlist.get(position).getDoc_id());
                    bundle.putString("title", commentAndRepeatlist.get(position).getDoc_title());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if ("4".equals(commentAndRepeatlist.get(position).getDoc_type())){
                    Intent intent = new Intent(context, NewsDetailsActivity.class);
                    intent.putExtra("article_id", commentAndRepeatlist.get(position).getDoc_id());
                    startActivity(intent);
                } else if ("1".equals(commentAndRepeatlist.get(position).getDoc_type())){
                    Intent intent = new Intent(getContext(), TopicDetailsActivity.class);
                    intent.putExtra("thread_id", commentAndRepeatlist.get(position).getDoc_id());
                    startActivity(intent);
                } else if ("3".equals(commentAndRepeatlist.get(position).getDoc_type())){
                }
            }
        });

        lvCommentAndRepeatInvitation.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                pageNo = 1;
                loadData(REQUEST_DATA);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // When there is no further page, no request runs, so the refresh indicator is
                // ended here instead of by handleDataResult.
                if (isMore){
                    pageNo++;
                    loadData(REQUEST_DATA);
                }else {
                    ToastUtils.show(context,"没有更多数据");
                    lvCommentAndRepeatInvitation.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Stops the refresh indicator first, then merges the page. For example, page 1 with 10 rows
     * replaces the list and sets isMore, so a pull-up fetches page 2; if that returns 4 rows, the
     * list grows to 14 and isMore turns false.
     */
    private void handleDataResult(List<CommentMeListVo.ListBean> commentListVoList) {
        try{
            lvCommentAndRepeatInvitation.onRefreshComplete();
            if (pageNo == 1){
                if (commentAndRepeatlist != null)
                    commentAndRepeatlist.clear();
            }
            // 10 is the page-size threshold: a shorter page is taken as the last one.
            if (commentListVoList.size() < 10){
                isMore = false;
            }else {
                isMore = true;
            }
            commentAndRepeatlist.addAll(commentListVoList);
            // An empty list after merging, such as page 1 returning no rows, hides the list and
            // shows llNoData instead.
            if (commentAndRepeatlist.size() > 0){
                lvCommentAndRepeatInvitation.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
                commentAndRepeatAdapter.updateData(commentAndRepeatlist);
            } else {
                lvCommentAndRepeatInvitation.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e){
            // Any exception while merging or updating falls back to the no-data view.
            ExceptionUtil.handle(e);
            lvCommentAndRepeatInvitation.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unbinding after the view is destroyed nulls the bound view fields through the generated
     * ViewBinder.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
