/*
 * Shows a paged list of coin records from the userScoreLog endpoint, with pull-to-refresh and
 * load-more. initViews binds the views, reads the type extra, and calls initConfig, which builds
 * the RecyclerView over the shared mData list, then initOper, which registers the listeners.
 * initData requests page 1. Each response either replaces mData (page 1) or extends it before
 * handing it to the adapter, while a null payload switches to the empty view. mPage is the only
 * paging state and is changed only by the refresh and load-more listeners.
 */
package com.fenvilor.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.adapter.GoldDetaileAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.CheBaseActivity;
import com.fenvilor.entity.GoldDetaileBean;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 金币明细
 */
public class GoldDetaileActivity extends CheBaseActivity {

    @Bind(R.id.tv_button_left)
    TextView tvButtonLeft;
    @Bind(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @Bind(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @Bind(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_button_right)
    TextView tvButtonRight;
    @Bind(R.id.iv_function_right)
    ImageView ivFunctionRight;
    @Bind(R.id.tv_function_right)
    TextView tvFunctionRight;
    @Bind(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;
    @Bind(R.id.title_bar_white)
    LinearLayout titleBarWhite;
    @Bind(R.id.goldDetaileList)
    RecyclerView goldDetaileList;
    @Bind(R.id.goldText)
    TextView goldText;
    @Bind(R.id.goldeView)
    LinearLayout goldeView;
    @Bind(R.id.goldeEmpty)
    RelativeLayout goldeEmpty;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private int mType;
    private List<GoldDetaileBean> mData;
    private GoldDetaileAdapter mAdapter;
    /**
     * Page number of the most recent list request. It starts at 1, is reset to 1 on refresh and is
     * incremented before each load-more.
     */
    private int mPage = 1;
    private boolean isFirst;

    @Override
    public int layoutId() {
        return R.layout.activity_gold_detaile;
    }

    @Override
    public View layoutView() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Binding has to come first, because tvTitle and the other bound fields are null until
        // ButterKnife fills them.
        ButterKnife.bind(this);
        mType = getIntent().getIntExtra("type", 0);
        tvTitle.setText("金币记录");

        initConfig();
        initOper();

    }

    private void initConfig() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        goldDetaileList.setLayoutManager(manager);

        // mData is the single list the adapter is built on and that request refills. It must exist
        // before any response arrives.
        mData = new ArrayList<>();
        mAdapter = new GoldDetaileAdapter(this, mData);
        goldDetaileList.setAdapter(mAdapter);
    }

    private void initOper() {
        rlFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        goldText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterPage(TaskListActivity.class);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh restarts from page 1, so the response clears the list instead of
                // appending to it. finishRefresh is called right after the request is sent, so the
                // indicator stops before the data arrives.
                mPage = 1;
                request(mPage);
                refreshLayout.finishRefresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // mPage is incremented before the request. For example, after pages 1 and 2 have
                // loaded, the next pull asks for page 3, and the counter stays advanced even if
                // that page comes back empty.
                mPage++;
                request(mPage);
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void request(int page) {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        // page is also captured by the callback below, which uses it to decide between clearing
        // and appending.
        map.put("page", page);
        Observable<CheHttpResult<GoldDetaileBean>> ob = ApiManager.getInstance().userScoreLog(map);
        AbRxJavaUtils.toSubscribe(ob, bindToLifecycle(), new NetSubscriber<GoldDetaileBean>() {
            @Override
            public void onNext(CheHttpResult<GoldDetaileBean> result) {
                if (result.getData() != null) {
                    goldeEmpty.setVisibility(View.GONE);
                    goldDetaileList.setVisibility(View.VISIBLE);
                    // Page 1 replaces the list; later pages are appended.
                    if (page == 1) mData.clear();
                    mData.addAll((Collection<GoldDetaileBean>) result.getData());
                    mAdapter.setNewData(mData);
                    if (!isFirst) {
                        isFirst = true;
                    }
                } else {
                    // A null payload shows the empty view and hides the list on any page, even if
                    // earlier pages already filled mData.
                    goldeEmpty.setVisibility(View.VISIBLE);
                    goldDetaileList.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The first load uses page 1, matching mPage's starting value, so its response replaces
        // the list.
        request(1);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the bound view fields back to null through the generated binder's unbind.
        ButterKnife.unbind(this);
    }
}
