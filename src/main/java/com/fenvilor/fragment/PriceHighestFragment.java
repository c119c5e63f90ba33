/*
 * Shows a paged car-model search result list sorted by the "order" value "2", loaded ten rows per
 * page. Search parameters arrive as a serialized HashMap in the "param" argument. getScreenResult
 * adds paging fields and sends a copy of the map; results then go to handleConditionDataResult,
 * which merges them into carSeriesList. pageNo and isMore are shared by the refresh listener and
 * the request callbacks to drive paging.
 */
package com.fenvilor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.activity.CarModelDetailsActivity;
import com.fenvilor.adapter.SearchCarSeriesResultAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseFragment;
import com.fenvilor.entity.ChooseCarResultVo;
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

import rx.Observable;

/**
 * 价格从高到低
 *
 */
public class PriceHighestFragment extends BaseFragment {

    private static final String TAG = "PriceHighestFragment";
    @Bind(R.id.lv_highest)
    PullToRefreshListView lvHighest;

    private SearchCarSeriesResultAdapter searchCarSeriesResultAdapter;
    /**
     * Zero-based page sent as "page"; raised before a load-more request and lowered again if it
     * fails.
     */
    private int pageNo;

    private List<ChooseCarResultVo.ChooseCarResultItemVo> list;
    private ListView listView;
    private HashMap<String, Object> paramMap;
    private List<ChooseCarResultVo.ChooseCarResultItemVo> carSeriesList;
    /**
     * True while fewer rows are loaded than the server's total count; gates load-more.
     */
    private boolean isMore = false;
    private Bundle bundle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        try {
            thisView = inflater.inflate(R.layout.fragment_price_highest,
                    container, false);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
        ButterKnife.bind(this, thisView);
        return thisView;
    }

    /**
     * Resets to page 0, rebuilds the list and adapter, then loads using the "param" argument.
     * Without arguments it only shows an error toast.
     */
    @Override
    protected void setData() {
        pageNo = 0;
        initListView();

        bundle = getArguments();
        if (bundle != null) {
            paramMap = (HashMap<String, Object>) bundle.getSerializable("param");
            getScreenResult();
        } else {
            ToastUtils.show(context, "发生未知错误");
        }
    }

    private void initListView() {
        // Only pulling from the list end is enabled, so load-more via onPullUpToRefresh is the
        // usual trigger.
        lvHighest.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView = lvHighest.getRefreshableView();
        carSeriesList = new ArrayList<>();
        searchCarSeriesResultAdapter = new SearchCarSeriesResultAdapter(context,
                carSeriesList);
        listView.setAdapter(searchCarSeriesResultAdapter);
    }

    @Override
    protected void addListeners() {
        lvHighest.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 0;
                getScreenResult();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When no more data exists the refresh indicator must still be completed, or it
                // would keep spinning.
                if (isMore) {
                    pageNo++;
                    getScreenResult();
                } else {
                    ToastUtils.show(context, "没有更多数据");
                    lvHighest.onRefreshComplete();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getContext(), CarModelDetailsActivity.class);
                // Subtracts one because the refreshable list's positions start after one header
                // row, so position 1 is carSeriesList index 0.
                intent.putExtra("car_model_id", carSeriesList.get(i - 1).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * paramMap is mutated with paging fields and then copied, so the request gets a snapshot. A
     * null map falls back to a fresh parameter map.
     */
    private void getScreenResult() {
        if (paramMap == null) paramMap = HttpParameUttils.creactParamMap();
        paramMap.put("page", pageNo);
        paramMap.put("limit", "10");
        paramMap.put("order", "2");
        Observable<CheHttpResult<ChooseCarResultVo>> observable =
                ApiManager.getInstance().chooseCarResult(new HashMap<>(paramMap));
        AbRxJavaUtils.toSubscribe(observable, this.bindToLifecycle(), new NetSubscriber<ChooseCarResultVo>() {
            @Override
            public void onNext(CheHttpResult<ChooseCarResultVo> result) {
                lvHighest.onRefreshComplete();
                if (result != null && result.getData() != null) {
                    handleConditionDataResult(result.getData());
                } else if (pageNo > 0) {
                    pageNo--;
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                lvHighest.onRefreshComplete();
                if (pageNo > 0) {
                    pageNo--;
                }
            }
        });

    }

    /**
     * An empty or missing list changes nothing, including isMore. Page 0 replaces the rows; later
     * pages append.
     */
    private void handleConditionDataResult(ChooseCarResultVo data) {
        if (data.getList() != null && data.getList().size() > 0) {
            if (pageNo == 0) {
                carSeriesList.clear();
            }
            carSeriesList.addAll(data.getList());
            // isMore turns false only when the loaded size equals count exactly. With count 25 and
            // pages of 10, 10 and 5, it becomes false after the third page.
            if (carSeriesList.size() == data.getCount()) {
                isMore = false;
            } else {
                isMore = true;
            }
            searchCarSeriesResultAdapter.updateData(carSeriesList);
        }
    }

    /**
     * Unbinding clears lvHighest so the destroyed view is not kept by the fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
