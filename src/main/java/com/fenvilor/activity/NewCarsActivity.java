/*
 * Lists newly launched car series in pages of 10, using a pull-to-refresh list. Pulling down
 * reloads from offset 0. Pulling up asks for the next page, starting at the current list size, as
 * long as more rows are expected. bindDataToViews replaces or extends the shared datas list and
 * decides whether more rows remain by comparing the list size with the server's total count.
 */
package com.fenvilor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvilor.R;
import com.fenvilor.adapter.SearchCarSeriesResultAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.CheBaseActivity;
import com.fenvilor.entity.ChooseCarResultVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 新车上市
 */
public class NewCarsActivity extends CheBaseActivity {
    @Bind(R.id.lv_list)
    PullToRefreshListView lvList;
    @Bind(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    SearchCarSeriesResultAdapter adapter;
    private List<ChooseCarResultVo.ChooseCarResultItemVo> datas;
    /**
     * The offset sent with each request; 0 means a fresh load that replaces the list.
     */
    private int starCount = 0;
    /**
     * Starts false, so pulling up before any page has loaded only shows the "no more data" toast.
     */
    private boolean isMore;

    @Override
    public int layoutId() {
        return R.layout.activity_new_cars;
    }

    @Override
    public View layoutView() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tvTitle.setText("新车上市");
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        datas = new ArrayList<>();
        adapter = new SearchCarSeriesResultAdapter(this, datas);
        ListView listView = lvList.getRefreshableView();
        listView.setAdapter(adapter);

        addListener();
    }

    private void addListener() {
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                starCount = 0;
                getNewCarList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isMore) {
                    // With 20 rows loaded, the next request asks for offset 20 and limit 10.
                    starCount = datas.size();
                    getNewCarList();
                } else {
                    ToastUtils.show(NewCarsActivity.this, "没有更多数据");
                    // Ends the pull gesture, because no request is made in this branch.
                    lvList.onRefreshComplete();
                }

            }
        });

    }

    @Override
    public void initData() {
        getNewCarList();
    }

    private void getNewCarList() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("offset", starCount);
        map.put("limit", 10);
        Observable<CheHttpResult<ChooseCarResultVo>> observable = ApiManager.getInstance().newCarResult(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<ChooseCarResultVo>() {
            @Override
            public void onNext(CheHttpResult<ChooseCarResultVo> result) {
                if (result != null && result.getData() != null) {
                    bindDataToViews(result.getData());
                } else {
                    // Still ends the refresh animation when the response is null or has no data.
                    lvList.onRefreshComplete();
                }
            }
        });
    }

    private void bindDataToViews(ChooseCarResultVo data) {
        lvList.onRefreshComplete();
        // A fresh load clears the old rows even when the new page is empty.
        if (starCount == 0) {
            datas.clear();
        }
        // An empty page leaves isMore as it was.
        if (data.getList() != null && data.getList().size() > 0) {
            datas.addAll(data.getList());
            // For example, with a total count of 25, the third page brings the list to 25 rows, so
            // isMore becomes false.
            if (datas.size() == data.getCount()) {
                isMore = false;
            } else {
                isMore = true;
            }
        }
        adapter.notifyDataSetChanged();
    }
}
