/*
 * Shows a paged list of car series matching search filters, which arrive as a serialized map under
 * the "param" argument. setData resets paging, builds the list and adapter, and sends the first
 * request through getScreenResult. Each request adds page, limit and order to that shared map and
 * sends a copy; the response is appended to carSeriesList, which the adapter also displays.
 * Pulling down reloads from page 0. Pulling up asks for the next page only while isMore is true.
 * Tapping a row opens the model details screen for that item's id.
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

public class HottestFragment extends BaseFragment {
    private static final String TAG = "HottestFragment";

    /**
     * Filled by ButterKnife.bind in onCreateView and cleared again by ButterKnife.unbind in
     * onDestroyView.
     */
    @Bind(R.id.lv_hottest)
    PullToRefreshListView lvHottest;
    private ListView listView;
    /**
     * This same list instance is handed to the adapter, is filled by handleConditionDataResult,
     * and is indexed by row clicks.
     */
    private List<ChooseCarResultVo.ChooseCarResultItemVo> carSeriesList;
    private SearchCarSeriesResultAdapter searchCarSeriesResultAdapter;
    /**
     * Filter map taken from the arguments; getScreenResult creates a new map only when this is
     * still null.
     */
    private HashMap<String, Object>            paramMap;
    private       int                          pageNo=0;//第一页从0开始
    /**
     * Set by handleConditionDataResult from the total count; it decides whether a pull-up loads
     * another page.
     */
    private		   boolean isMore =false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception thrown while setting up is passed to ExceptionUtil, so the inflated view
        // is still bound and returned.
        try {
            thisView = inflater.inflate(R.layout.fragment_hottest, container, false);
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
       // Starts again from page 0 so the first response clears the list before it adds rows.
       pageNo =0;
        initListView();
        Bundle arguments = getArguments();
        // Without arguments no request is sent and only an error toast is shown.
        if (arguments!=null){
            paramMap = (HashMap<String, Object>) arguments.getSerializable("param");
            getScreenResult();
        }else {
            ToastUtils.show(context,"发生未知错误");
        }
    }

    private void initListView() {
        lvHottest.setMode(PullToRefreshBase.Mode.BOTH);// 设置可上拉和下拉
        listView = lvHottest.getRefreshableView();
        carSeriesList = new ArrayList<ChooseCarResultVo.ChooseCarResultItemVo>();
        searchCarSeriesResultAdapter = new SearchCarSeriesResultAdapter(context,carSeriesList);
        listView.setAdapter(searchCarSeriesResultAdapter);
    }

    @Override
    protected void addListeners() {
        lvHottest.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pageNo = 0;
                getScreenResult();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Otherwise the refresh is ended at once so the pull-up indicator does not keep
                // spinning.
                if (isMore){
                    pageNo++;
                    getScreenResult();
                }else
                {
                    ToastUtils.show(context, "没有更多数据");
                    lvHottest.onRefreshComplete();
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getContext(), CarModelDetailsActivity.class);
                // Subtracts one for the header row that the pull-to-refresh list places at
                // position 0.
                intent.putExtra("car_model_id",carSeriesList.get(position - 1).getId());
                startActivity(intent);
            }
        });
    }

    private void getScreenResult() {
        if (paramMap == null) {
            paramMap = HttpParameUttils.creactParamMap();
        }
        // Page, limit and order are written into the shared map before every request, replacing
        // the previous values.
        paramMap.put("page", pageNo);
        paramMap.put("limit", "10");
        paramMap.put("order", "1");

        // A copy is sent, so later writes to paramMap for the next page leave the map of this
        // request unchanged.
        Observable<CheHttpResult<ChooseCarResultVo>> observable = ApiManager.getInstance().chooseCarResult(new HashMap<>(paramMap));
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(),
                new NetSubscriber<ChooseCarResultVo>() {

                    @Override
                    public void onNext(CheHttpResult<ChooseCarResultVo> httpItemResult) {
                        lvHottest.onRefreshComplete();
                        // When the response or its data is missing, the page number is stepped
                        // back so the next pull-up asks for the same page again. Page 0 is never
                        // decremented.
                        if (httpItemResult != null && httpItemResult.getData() != null) {
                         handleConditionDataResult(httpItemResult.getData());
                        } else if (pageNo > 0) {
                            pageNo--;
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        lvHottest.onRefreshComplete();
                        // A failed request also steps the page back, for example from 2 to 1, so a
                        // retry asks for page 2 again.
                        if (pageNo > 0) {
                            pageNo--;
                        }
                    }
                });
    }

    /**
     * A null or empty list leaves the rows, isMore and pageNo unchanged.
     */
    private void handleConditionDataResult(ChooseCarResultVo chooseCarResultVo) {
        if (chooseCarResultVo.getList() != null && chooseCarResultVo.getList().size() > 0) {
            if (pageNo == 0) {
                carSeriesList.clear();
            }
            carSeriesList.addAll(chooseCarResultVo.getList());
            // isMore turns false once the rows loaded match the server's total. For example, with
            // count 25 and limit 10 the list holds 10, then 20, then 25 rows, and only the third
            // page sets it false.
            if(carSeriesList.size() == chooseCarResultVo.getCount()){
                isMore = false;
            }
            else{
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
