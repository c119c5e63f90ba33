/*
 * Shows a paged list of past topics with pull-to-refresh and load-more. initViews sets the title
 * and back icon and attaches an adapter to a shared list. initData fetches the first page. Refresh
 * and load-more both call getList, which requests the page held in the page field and appends the
 * results to that list. The page field is the only paging state: refresh resets it to 1, and each
 * non-empty reply advances it by one.
 */
package com.fenvilor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvilor.R;
import com.fenvilor.adapter.WangQiTopicAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.CheBaseActivity;
import com.fenvilor.entity.HotTopicVo;
import com.fenvilor.entity.TopicListVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class WangQiTopicActivity extends CheBaseActivity {
    /**
     * Next page to request, starting at 1. It only grows after a reply with at least one item, so
     * after an empty reply the next load-more asks for the same page again.
     */
    private int page = 1;
    @Bind(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_list)
    ListView lvList;
    @Bind(R.id.srl_refresh_layout)
    SmartRefreshLayout srlRefreshLayout;

    /**
     * The adapter holds this same list instance, so the list is changed in place and never
     * replaced.
     */
    private List<HotTopicVo> datas;
    private WangQiTopicAdapter adapter;

    @Override
    public int layoutId() {
        return R.layout.activity_wang_qi_topic;
    }

    @Override
    public View layoutView() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tvTitle.setText("往期话题");
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        datas = new ArrayList<>();
        adapter = new WangQiTopicAdapter(this,datas);
        lvList.setAdapter(adapter);
        addListener();
    }

    private void addListener() {
        //返回按钮
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //刷新和加载更多
        srlRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getList();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting before the call makes getList fetch the first page, which replaces the
                // old items only if that page has any.
                page = 1;
                getList();
            }
        });
    }

    @Override
    public void initData() {
        getList();
    }

    private void getList() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("page", page);
        map.put("limit", 10);
        Observable<CheHttpResult<TopicListVo>> observable = ApiManager.getInstance().getWangQiTopic(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<TopicListVo>() {
            @Override
            public void onNext(CheHttpResult<TopicListVo> result) {
                // Both spinners are stopped before any checks, so they end even when the reply,
                // its data or its list is null or empty.
                srlRefreshLayout.finishLoadMore();
                srlRefreshLayout.finishRefresh();
                if (result != null) {
                    if (result.getData() != null) {
                        if (result.getData().getList() != null && result.getData().getList().size() > 0) {
                            // Clearing only on page 1 lets a refresh replace the list while
                            // load-more appends. For example, after a refresh the list is cleared
                            // and refilled, and page becomes 2 for the next load-more.
                            if (page == 1) datas.clear();
                            datas.addAll(result.getData().getList());
                            adapter.notifyDataSetChanged();
                            page++;
                        }
                    }
                }
            }
        });
    }
}
