/*
 * Shows the current user's own forum posts in a list that loads more pages on pull-up, with a
 * button that opens AddTopicActivity. setData builds the list and adapter, then requests page 1. A
 * pull-up requests the next page only if the previous page came back full. handleDataResult clears
 * the list on page 1, appends each page and switches between the list and the empty view.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.adapter.MyInvitationAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.BbsMyPostVo;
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

public class MyInvitationActivity extends BaseActivity {

    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.lv_my_invitation)
    PullToRefreshListView lvMyInvitation;
    @ViewInject(R.id.ll_no_data)
    LinearLayout llNoData;
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.tv_publish_invitation)
    TextView tvPublishInvitation;

    /**
     * One-based page number sent as "page"; it is set to 1 in setData and only increases after
     * that.
     */
    private int pageNo;
    private MyInvitationAdapter myInvitationAdapter;
    /**
     * The list the adapter was built with; it is cleared and appended in place.
     */
    private List<BbsMyPostVo.ListBean> invitationList;
    /**
     * True only when the last page returned at least 10 items.
     */
    private boolean isMore = false;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_my_invitation);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void setData() throws Exception {
        initListView();
        tvTitle.setText("我的帖子");
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        pageNo = 1;
        loadData();
    }

    private void initListView() {
        invitationList = new ArrayList<>();
        myInvitationAdapter = new MyInvitationAdapter(context, invitationList);

        // Only pull-from-end is enabled, so the empty pull-down handler is never needed.
        lvMyInvitation.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView = lvMyInvitation.getRefreshableView();
        listView.setAdapter(myInvitationAdapter);
    }

    @Override
    protected void addListeners() {
        rlFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyInvitationActivity.this.finish();
            }
        });
        lvMyInvitation.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Example: a first page of 10 posts sets isMore, so a pull-up asks for page 2. A
                // page of 7 leaves isMore false, and the next pull-up only shows a toast and stops
                // the indicator.
                if (isMore) {
                    pageNo++;
                    loadData();
                } else {
                    ToastUtils.show(context, "没有更多数据");
                    lvMyInvitation.onRefreshComplete();
                }
            }
        });
        tvPublishInvitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context,AddTopicActivity.class));
            }
        });
    }

    private void loadData() {
        HashMap<String, Object> hashMap = HttpParameUttils.creactParamMap();
        hashMap.put("page", pageNo);
        // The limit of 10 must match the size check in handleDataResult, or isMore will be
        // computed wrongly.
        hashMap.put("limit", "10");
        Observable observable = ApiManager.getInstance().getMyPost(hashMap);
        AbRxJavaUtils.toSubscribe(observable, this.bindToLifecycle(), new NetSubscriber<BbsMyPostVo>() {
            @Override
            public void onNext(CheHttpResult<BbsMyPostVo> result) {
                handleDataResult(result);
            }
        });

    }

    private void handleDataResult(CheHttpResult<BbsMyPostVo> result) {
        try {
            // Stops the pull indicator first, so it ends even when the code is non-zero or parsing
            // throws.
            lvMyInvitation.onRefreshComplete();
            int code = result.getCode();
            if (code == 0) {
                List<BbsMyPostVo.ListBean> list = result.getData().getList();
                // Page 1 replaces the list; later pages are appended to what is already shown.
                if (pageNo == 1 && invitationList != null) {
                    invitationList.clear();
                }
                if (list.size() < 10) {
                    isMore = false;
                } else {
                    isMore = true;
                }
                invitationList.addAll(list);
                if (invitationList.size() > 0) {
                    lvMyInvitation.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    myInvitationAdapter.updateData(invitationList);
                } else {
                    lvMyInvitation.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
            } else if (invitationList.isEmpty()) {
                lvMyInvitation.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }


    }

}
