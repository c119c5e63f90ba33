/*
 * Paged list of the user's own reviews, with pull-up to load more pages. setData builds the empty
 * list and adapter and then requests page 1. Each response goes through handleDataResult, which
 * clears the list on page 1, appends the new page, and switches between the list and the
 * empty-state view. A page with fewer than 10 items marks the end, after which a pull-up only
 * shows a toast.
 */
package com.fenvilor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.adapter.MyWordOfMouthAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.MyReviewsMyListVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

import rx.Observable;

public class MyWordOfMouthActivity extends BaseActivity {

    @ViewInject(R.id.lv_my_invitation)
    PullToRefreshListView lvMyInvitation;
    private ListView listView;
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.tv_publish_invitation)
    TextView tvPublishInvitation;
    /**
     * Page last requested, starting at 1; pull-down resets it to 1, and pull-up increments it only
     * while isMore is true.
     */
    private int pageNo;
    private boolean isMore = false;

    private MyWordOfMouthAdapter adapter;
    /**
     * Holds every page loaded so far; the adapter is built on this same list.
     */
    private List<MyReviewsMyListVo.ListBean> reviewsList;
    @ViewInject(R.id.ll_no_data)
    LinearLayout llNoData;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_my_wordofmouth);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            // Setup failures go to ExceptionUtil instead of crashing the screen.
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void setData() throws Exception {
        // The adapter must exist before loadData, because the response appends into reviewsList
        // and updates the adapter.
        initListView();
        tvTitle.setText("我的口碑");
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        pageNo = 1;
        loadData();

    }

    private void initListView() {
        reviewsList = new ArrayList<>();
        adapter = new MyWordOfMouthAdapter(context, reviewsList);
        // In this mode the list is only pulled from its end, which is the load-more gesture.
        lvMyInvitation.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView = lvMyInvitation.getRefreshableView();
        listView.setAdapter(adapter);
    }

    @Override
    protected void addListeners() {
        rlFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lvMyInvitation.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Going back to page 1 makes handleDataResult clear the list instead of appending
                // to it.
                pageNo = 1;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isMore) {
                    pageNo++;
                    loadData();
                } else {
                    ToastUtils.show(context, "没有更多数据");
                    // No request is made here, so the refresh indicator is stopped directly.
                    lvMyInvitation.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Requests the current pageNo; every result, whatever its code, goes through handleDataResult.
     */
    private void loadData() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("page", pageNo);
        Observable observable = ApiManager.getInstance().getReviewsMylist(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<MyReviewsMyListVo>() {
            @Override
            public void onNext(CheHttpResult<MyReviewsMyListVo> result) {
                handleDataResult(result);
            }
        });


    }

    private void handleDataResult(CheHttpResult<MyReviewsMyListVo> result) {
        try {
            // Stops the refresh indicator first, whatever the result code.
            lvMyInvitation.onRefreshComplete();
            int code = result.getCode();
            if (code == 0) {
                List<MyReviewsMyListVo.ListBean> list = result.getData().getList();
                // Page 1 replaces the list, while later pages append to it.
                if (pageNo == 1 && reviewsList != null) {
                    reviewsList.clear();
                }
                // The page size is taken as 10: a page of 7 sets isMore to false, while exactly 10
                // sets it to true, so the next pull-up asks for a page that may come back empty.
                if (list.size() < 10) {
                    isMore = false;
                } else {
                    isMore = true;
                }
                reviewsList.addAll(list);

                // The empty-state view shows only when no rows have been loaded at all.
                if (reviewsList.size() > 0) {
                    lvMyInvitation.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    adapter.updateData(reviewsList);

                } else {
                    lvMyInvitation.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
            } else {
                // On an error code, rows already loaded stay; the empty-state view shows only when
                // nothing has been loaded.
                if (reviewsList.isEmpty()) {
                    lvMyInvitation.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }
}
