/*
 * Shows comments fetched from the getMyComment endpoint as a paged pull-to-refresh swipe list,
 * opening a video or news detail screen for tapped rows. onCreateView inflates the layout and runs
 * setData, which sets pageNo to 1, builds the list and adapter and requests the first page; then
 * addListeners attaches the paging, swipe-menu and row-tap handlers. Each response ends the
 * refresh indicator and passes its rows to handleDataResult, which uses pageNo to replace or
 * append to commentAndRepeatlist and sets isMore to gate further pull-ups.
 */
package com.fenvilor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.activity.NewsDetailsActivity;
import com.fenvilor.activity.VideoDetailActivity;
import com.fenvilor.adapter.CommentAndRepeatAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseFragment;
import com.fenvilor.entity.MyCommentListVo;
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

import rx.Observable;

public class CommentAndRepeatVideoFragment extends BaseFragment {

    private static final String TAG = CommentAndRepeatVideoFragment.class.getSimpleName();

    /**
     * Request code handled by loadData's switch.
     */
    private static final int REQUEST_DATA = 0;
    private static final int REFRESH_COMPLETE = 10;

    private CommentAndRepeatAdapter commentAndRepeatAdapter;
    /**
     * Backing list shared with the adapter and indexed by position in the click handlers; it is
     * cleared when page 1 arrives.
     */
    private List<MyCommentListVo.ListBean> commentAndRepeatlist;

    @Bind(R.id.lv_comment_and_repeat_video)
    PullToRefreshSwipeListView lvCommentAndRepeatVideo;
    @Bind(R.id.tv_give_question_or_answer)
    TextView tvGiveQuestionOrAnswer;
    private SwipeMenuListView listView;
    @Bind(R.id.ll_no_data)
    LinearLayout llNoData;

    private int page;
    /**
     * 1-based page sent as the page parameter: it is set to 1 on setup and pull-down, and raised
     * by one per pull-up while isMore holds.
     */
    private int pageNo;
    /**
     * Id of the row whose swipe menu item was last clicked.
     */
    private String videoId;
    /**
     * True when the last page returned 10 or more rows.
     */
    private boolean isMore = false;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.et_comment_content)
    EditText etCommentContent;
    @Bind(R.id.ll_comment_dialog)
    LinearLayout llCommentDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            thisView = inflater.inflate(R.layout.fragment_comment_and_repeat_video, container, false);
            init();
            setData();
            addListeners();
        } catch (Exception e){
            ExceptionUtil.handle(e);
        }
        ButterKnife.bind(this, thisView);
        return thisView;
    }

    /**
     * pageNo is set before the first loadData, so the request asks for page 1 and handleDataResult
     * clears the list rather than appending.
     */
    @Override
    protected void setData() {
        pageNo = 1;
        initListView();
        loadData(REQUEST_DATA);
    }

    private static final int DELETE_ITEM = 1;

    /**
     * Each row's swipe menu gets a single delete item whose width and title size are scaled by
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

    private void loadData(int method) {
        switch (method) {
            case REQUEST_DATA:
                try {
                    HashMap<String, Object> map = HttpParameUttils.creactParamMap();
                    map.put("page", pageNo);
                    Observable observable = ApiManager.getInstance()
                            .getMyComment(map);
                    // bindToLifecycle() ties the subscription to the fragment's lifecycle.
                    AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(),
                            new NetSubscriber<MyCommentListVo>() {
                                @Override
                                public void onNext(CheHttpResult<MyCommentListVo> result) {
                                    // The refresh indicator is ended here, before the rows are
                                    // merged, for both pull directions.
                                    lvCommentAndRepeatVideo.onRefreshComplete();
                                    handleDataResult(result.getData().getList());
                                }
                            });
                } catch (Exception e){
                    ExceptionUtil.handle(e);
                }
                break;

        }

    }

    /**
     * The adapter receives the same list instance that handleDataResult later fills, and the
     * refreshable inner view is kept in listView for adapter, menu and click wiring.
     */
    private void initListView() {
        commentAndRepeatlist = new ArrayList<>();
        commentAndRepeatAdapter  = new CommentAndRepeatAdapter(context,commentAndRepeatlist);

        //设置模式为下拉到底部就加载
        lvCommentAndRepeatVideo.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView = lvCommentAndRepeatVideo.getRefreshableView();
        listView.setAdapter(commentAndRepeatAdapter);
        // Delete Item Swipe
        initSwipeDelete();
    }

    @Override
    protected void addListeners() {
        //下拉刷新
        lvCommentAndRepeatVideo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(final PullToRefreshBase<SwipeMenuListView> refreshView) {
                pageNo = 1;
                loadData(REQUEST_DATA);
            }

            @Override
            public void onPullUpToRefresh(final PullToRefreshBase<SwipeMenuListView> refreshView) {
                // When there is no further page, no request is made, so the toast is shown and the
                // indicator is closed here.
                if (isMore){
                    pageNo++;
                    loadData(REQUEST_DATA);
                }else {
                    ToastUtils.show(context,"没有更多数据");
                    lvCommentAndRepeatVideo.onRefreshComplete();
                }
            }
        });

        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes commentAndRepeatlist directly; the row's id is stored in
                // videoId before loadData is called with DELETE_ITEM.
                videoId = commentAndRepeatlist.get(position).getId();
                loadData(DELETE_ITEM);
            }
        });

        // 选项点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // doc_type 2 opens VideoDetailActivity with video_id and title in a Bundle, 4
                // opens NewsDetailsActivity with article_id, and any other value is ignored.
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
                }
            }
        });
    }

    /**
     * Merges one page: page 1 clears the list first, then rows are appended. So page 1 with 10
     * rows sets isMore, and page 2 with 3 rows gives 13 rows with isMore false.
     */
    private void handleDataResult(List<MyCommentListVo.ListBean> commentListVoList) {
        try{
            if (pageNo == 1){
                if (commentAndRepeatlist != null)
                    commentAndRepeatlist.clear();
            }
            // A page shorter than 10 rows is treated as the last one.
            if (commentListVoList.size() < 10){
                isMore = false;
            }else {
                isMore = true;
            }
            commentAndRepeatlist.addAll(commentListVoList);
            // An empty result after merging swaps the list for llNoData; otherwise the adapter is
            // refreshed with the merged list.
            if (commentAndRepeatlist.size() > 0){
                lvCommentAndRepeatVideo.setVisibility(View.VISIBLE);
                llNoData.setVisibility(View.GONE);
                commentAndRepeatAdapter.updateData(commentAndRepeatlist);
            } else {
                lvCommentAndRepeatVideo.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e){
            // On any exception while merging, the no-data view is shown instead of the list.
            ExceptionUtil.handle(e);
            lvCommentAndRepeatVideo.setVisibility(View.GONE);
            llNoData.setVisibility(View.VISIBLE);
        }


    }

    /**
     * ButterKnife.unbind clears the bound view fields after the view is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
