/*
 * Shows paged car-series search results for one keyword and opens a model's detail screen when a
 * row is tapped. onCreateView runs setData, which reads the keyword from the arguments, connects
 * the list to an adapter over carSeriesList and asks for page 0; addListeners then attaches the
 * tap and pull handlers. Each request goes through loadData and each reply through
 * handleDataResult. handleDataResult merges the reply into carSeriesList using pageNo, page and
 * isMore, the paging state shared with the pull handlers and reSearchSeries.
 */
package com.fenvilor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.activity.CarModelDetailsActivity;
import com.fenvilor.adapter.SeriesResultAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseFragment;
import com.fenvilor.entity.SearchCarVo;
import com.fenvilor.entity.SearchDataVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.widget.ListViewEmptyUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class SearchCarSeriesResultFragment extends BaseFragment {

    @Bind(R.id.lv_search_car_series_result)
    PullToRefreshListView lvSearchCarSeriesResult;

    @Bind(R.id.tv_key_word)
    TextView tvKeyWord;
    @Bind(R.id.tv_relevant)
    TextView tvRelevant;
    @Bind(R.id.ll_relevant)
    LinearLayout llRelevant;

    private static final int REFRESH_COMPLETE = 10;

    private ListView listView;
    private SeriesResultAdapter seriesResultAdapter;
    private int pageNo;
    private int page;
    //是否还有数据，默认为假
    private boolean isMore = false;
    private List<SearchDataVo> carSeriesList;
    private ListViewEmptyUtils listViewEmptyUtils;

    //获取传递过来的参数
    private Bundle bundle;
    //接收关键字
    private String keyWord;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An exception from inflation or setup is passed to ExceptionUtil.handle, and the bind and
        // return below still run.
        try {
            thisView = inflater.inflate(R.layout.fragment_search_car_series_result, container, false);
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
        bundle = getArguments();
        // Without the argument keyWord stays unset, so the check below shows a toast and no
        // request is made; the list is still set up first.
        if (bundle != null && bundle.containsKey("keyWord")) {
            keyWord = bundle.getString("keyWord");
        }
        listViewEmptyUtils = new ListViewEmptyUtils(context, lvSearchCarSeriesResult);
        initListView();
        pageNo = 0;
        if (StringUtils.isNotEmpty(keyWord)) {
            loadData();
        } else {
            ToastUtils.show(context, "尝试搜索失败");
        }
    }

    private void initListView() {
        llRelevant.setVisibility(View.VISIBLE);
        tvKeyWord.setText(keyWord);
        tvRelevant.setText("相关车型");
        lvSearchCarSeriesResult.setMode(PullToRefreshBase.Mode.BOTH);
        listView = lvSearchCarSeriesResult.getRefreshableView();
        // The adapter keeps this one list for the fragment's life: later pages are appended to it,
        // and a new page 0 clears it instead of replacing it.
        carSeriesList = new ArrayList<>();
        seriesResultAdapter = new SeriesResultAdapter(context, carSeriesList);
        listView.setAdapter(seriesResultAdapter);
    }

    private void loadData() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("keyword", keyWord);
        // The limit of 10 must match the full-page test in handleDataResult. start is sent as the
        // page counter itself, e.g. 2 after two pull-ups, not multiplied by the limit.
        map.put("limit", "10");
        map.put("start", pageNo);
        Observable observable = ApiManager.getInstance().getSearchCar(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<SearchCarVo>() {
            @Override
            public void onNext(CheHttpResult<SearchCarVo> result) {
                handleDataResult(result.getData().getData());
            }
        });
    }

    /**
     * Resetting pageNo to 0 makes handleDataResult clear the previous keyword's rows when the
     * reply arrives. Unlike setData, an empty keyword is not checked here.
     */
    public void reSearchSeries(String strKeyWord) {
        this.keyWord = strKeyWord;
        tvKeyWord.setText(keyWord);
        // 新关键字从第一页开始
        pageNo = 0;
        loadData();
    }

    @Override
    protected void addListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //点击item进入车型详情
                Intent intent = new Intent(context, CarModelDetailsActivity.class);
                Bundle bundle = new Bundle();
                // Positions run one above list indices, so tapping position 1 opens
                // carSeriesList.get(0), skipping the row the pull-to-refresh list places above the
                // results.
                bundle.putString("car_model_id", carSeriesList.get(position - 1).getId());
                bundle.putString("name", carSeriesList.get(position - 1).getName());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        lvSearchCarSeriesResult.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 0;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉到底部时
                if (isMore) {
                    pageNo++;
                    loadData();
                } else {
                    ToastUtils.show(context, "没有更多数据");
                    // No request runs on this branch, so the refresh indicator has to be closed
                    // here.
                    lvSearchCarSeriesResult.onRefreshComplete();
                }
            }
        });
    }

    private void handleDataResult(List<SearchDataVo> list) {
        try {
            // Closing the refresh first stops the indicator even when a later step throws, such as
            // size() on a null list.
            lvSearchCarSeriesResult.onRefreshComplete();
            if (pageNo == 0) {
                // 清除原有数据
                if (carSeriesList != null)
                    carSeriesList.clear();
            }
            // Only a full page of 10 keeps isMore true. A page of 7 items ends paging, while a
            // final page of exactly 10 still allows one more pull-up request.
            if (list.size() < 10) {
                isMore = false;
            } else {
                isMore = true;
            }
            if (pageNo == 0) {
                carSeriesList.addAll(list);
                page = 0;
            } else {
                // page holds the last appended page number. A second reply for the same pageNo,
                // e.g. two replies for page 1, is dropped rather than adding its rows twice.
                if (page != pageNo) {
                    carSeriesList.addAll(list);
                    page = pageNo;
                }
            }
            // When nothing matched, the adapter is given the empty list and the empty-state text
            // and image are shown.
            seriesResultAdapter.updateData(carSeriesList);
            if (carSeriesList.size() == 0) {
                listViewEmptyUtils.setEmptyTextAndImage("暂无相关信息，请更换关键词搜索",R.mipmap.icon_no_search_result);
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
