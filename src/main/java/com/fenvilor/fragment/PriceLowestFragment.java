/*
 * Shows a paged list of car results for filter parameters passed in the fragment arguments under
 * "param", always requested with order "3" and ten rows per page. setData resets the page,
 * attaches an adapter over carSeriesList and sends the first request, and pulling from the list
 * end asks for the next page while isMore is true. Page 0 replaces the list and later pages append
 * to it, with isMore recomputed from the server's total count. Failed responses, and responses
 * without data, roll pageNo back so that the same page is requested again.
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
 * 价格最低
 */

public class PriceLowestFragment extends BaseFragment {

    private static final String TAG = PriceLowestFragment.class.getSimpleName();

    @Bind(R.id.lv_price_lowest)
    PullToRefreshListView lvPriceLowest;
    private List<ChooseCarResultVo.ChooseCarResultItemVo> list;
    // 车系的集合
    private List<ChooseCarResultVo.ChooseCarResultItemVo> carSeriesList;
    // 车系适配器
    private SearchCarSeriesResultAdapter searchCarSeriesResultAdapter;
    /**
     * Zero-based page index sent as "page"; it is incremented before a load-more request and
     * decremented again if that request brings no data.
     */
    private int pageNo;
    /**
     * True while fewer rows are held than the server's total; it starts false, so a pull-up before
     * any results arrive only shows the no-more toast.
     */
    private boolean isMore = false;
    // listView
    private ListView listView;
    // 请求筛选结果参数
    private HashMap<String, Object> paramMap;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An exception from the setup steps is handed to ExceptionUtil.handle, and the inflated
        // view is still bound and returned.
        try {
            thisView = inflater.inflate(R.layout.fragment_price_lowest,container,false);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
        ButterKnife.bind(this, thisView);
        return thisView;
    }

    @Override
    protected void setData() {
        // 页面number
        pageNo = 0;
        // 初始化ListView布局
        initListView();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The map is kept as paramMap and reused for every page; page, limit and order are
            // written into it on each request.
            paramMap = (HashMap<String, Object>) bundle.getSerializable("param");
            getScreenResult();
        } else {
            // Without arguments no request is made, and the list stays empty.
            ToastUtils.show(context, "发生未知错误");
        }
    }

    /**
     * 初始化ListView布局
     */
    private void initListView() {
        // 支持上拉加载，不支持下拉加载
        lvPriceLowest.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView = lvPriceLowest.getRefreshableView();

        // 集合初始化
        carSeriesList = new ArrayList<>();
        // 适配绑定
        searchCarSeriesResultAdapter = new SearchCarSeriesResultAdapter(context, carSeriesList);
        listView.setAdapter(searchCarSeriesResultAdapter);
    }

    /**
     * 添加监听
     */
    @Override
    protected void addListeners() {
        // 加载进度监听
        lvPriceLowest.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            /**
             * 下拉刷新
             * @param refreshView
             */
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 0;
                getScreenResult();
            }

            /**
             * 上拉刷新加载更多
             * @param refreshView
             */
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isMore) {
                    pageNo++;
                    getScreenResult();
                } else {
                    ToastUtils.show(context, "没有更多数据");
                    // Ends the refresh state even though nothing is requested, so the end
                    // indicator does not stay active.
                    lvPriceLowest.onRefreshComplete();
                }
            }
        });

        // item点击监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), CarModelDetailsActivity.class);
                // List positions are one ahead of carSeriesList indexes, so tapping position 1
                // opens the item at index 0.
                intent.putExtra("car_model_id", carSeriesList.get(position - 1).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * 请求筛选数据
     */
    private void getScreenResult() {
        if (paramMap == null) {
            paramMap = HttpParameUttils.creactParamMap();
        }
        paramMap.put("page", pageNo);
        paramMap.put("limit", "10");
        paramMap.put("order", "3");
        // A copy goes to the API, so later puts for the next page do not change the map held by a
        // pending request.
        Observable<CheHttpResult<ChooseCarResultVo>> observable = ApiManager.getInstance().chooseCarResult(new HashMap<>(paramMap));
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<ChooseCarResultVo>() {
            @Override
            public void onNext(CheHttpResult<ChooseCarResultVo> t) {
                lvPriceLowest.onRefreshComplete();
                if (t != null && t.getData() != null) {
                    handleConditionDataResult(t.getData());
                } else if (pageNo > 0) {
                    pageNo--;
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                lvPriceLowest.onRefreshComplete();
                // Same rollback as for a response without data; page 0 is never taken below zero.
                if (pageNo > 0) {
                    pageNo--;
                }
            }
        });
    }

    /**
     * 处理数据结果
     * @param data
     */
    private void handleConditionDataResult(ChooseCarResultVo data) {
        // An empty or missing page changes nothing, and the list and isMore stay as they were.
        if (data.getList() != null && data.getList().size() > 0) {
            if (pageNo == 0) {
                carSeriesList.clear();
            }
            carSeriesList.addAll(data.getList());
            // Compares the accumulated rows with the total count. With a count of 25 and ten rows
            // per page, the list holds 10, then 20, then 25 rows, so isMore is true after pages 0
            // and 1 and false after page 2.
            if (carSeriesList.size() == data.getCount()) {
                isMore = false;
            } else {
                isMore = true;
            }
            searchCarSeriesResultAdapter.updateData(carSeriesList);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
