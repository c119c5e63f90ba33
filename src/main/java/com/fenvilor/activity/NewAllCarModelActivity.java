/*
 * Shows every model of one car series in a list with pinned section headers, plus a horizontal
 * year filter and a badge counting the cars picked for comparison. The intent supplies the series
 * id, the brand name and a mode flag. The mode flag decides which adapter is used and whether the
 * compare button is shown. initData refreshes the badge, fetches the series info that builds the
 * year filter, and fetches the model list. Tapping a filter item stores its year and fetches the
 * list again. Both adapters share listDatas, which bindDataOnList rebuilds in place before
 * notifying the active adapter.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvilor.R;
import com.fenvilor.adapter.AllCarModelPinnedAdapter;
import com.fenvilor.adapter.FilterAdapter;
import com.fenvilor.adapter.HotSalesFilterVo;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.CheBaseActivity;
import com.fenvilor.entity.CarModelDetailsVo;
import com.fenvilor.entity.CarModelListItemVo;
import com.fenvilor.entity.CarModelParamsResult;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetJsonSubscriber;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.JsonTool;
import com.fenvilor.utils.StatusRecordBiz;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.widget.PinnedSectionListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

/**
 * 全部车型
 */
public class NewAllCarModelActivity extends CheBaseActivity {
    @Bind(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.rv_filter_list)
    RecyclerView rvFilterList;
    private FilterAdapter filterAdapter;
    /**
     * Only one of toPkAdapter and listAdapter is created, chosen by isAddToPk, and bindDataOnList
     * notifies whichever one that flag selects.
     */
    private AllCarModelListToPkAdapter toPkAdapter;
    private AllCarModelPinnedAdapter listAdapter;
    private List<HotSalesFilterVo.LevelVo> filters;
    /**
     * A flat list that mixes group header items with model items (the model items are marked type
     * 1). It is handed to the adapter once, so it must be changed in place and never reassigned.
     */
    private List<CarModelListItemVo> listDatas;
    private StatusRecordBiz biz;
    private String carModelId = "";
    private String brandName;
    @Bind(R.id.lv_car_model_list)
    PinnedSectionListView lvCarModelList;
    @Bind(R.id.tv_pk_num)
    TextView tvPkNum;
    @Bind(R.id.rl_to_pk_btn)
    RelativeLayout rlToPkBtn;
    /**
     * An empty string means no year restriction; it matches the id of the default "全部在售" filter
     * item.
     */
    private String paramYear = "";
    private List<String> years;
    /**
     * Incremented for each list request, so that a response belonging to an older request can be
     * recognised and dropped.
     */
    private int listRequestSeq;
    private boolean isAddToPk = false;

    @Override
    public int layoutId() {
        return R.layout.activity_new_all_car_model;
    }

    @Override
    public void getIntentData(Intent intent) {
        // getStringExtra returns null when the extra is absent, which replaces the "" default.
        carModelId = intent.getStringExtra("carModelId");
        brandName = intent.getStringExtra("brand_name");
        isAddToPk = intent.getBooleanExtra("is_to_pk", false);
    }

    @Override
    public View layoutView() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        biz = new StatusRecordBiz();
        tvTitle.setText(brandName);
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);

        initListView();
        addListener();
    }

    @Override
    public void initData() {
        setPkNum();
        getCarModelInfo();
        getAllCarModel();
    }

    @Override
    protected void onRestart() {
        // Refreshes the badge so it reflects any comparison changes made while this screen was
        // stopped.
        super.onRestart();
        setPkNum();
    }

    /**
     * Shows the number of cars stored for comparison, for example "3" for three stored cars, and
     * hides the badge when the stored list is null or empty.
     */
    private void setPkNum() {
        List<CarModelParamsResult.CarsModelVo> list = biz.getPkCars();
        if (list != null && list.size() > 0) {
            tvPkNum.setVisibility(View.VISIBLE);
            tvPkNum.setText(String.valueOf(list.size()));
        } else {
            tvPkNum.setVisibility(View.GONE);
        }
    }

    /**
     * Reads isAddToPk, so getIntentData must have run first. In add-to-compare mode the compare
     * button is hidden; otherwise the adapter reports comparison changes back so the badge
     * updates.
     */
    private void initListView() {
        listDatas = new ArrayList<>();
        if (isAddToPk) {
            //添加车型到车型PK
            toPkAdapter = new AllCarModelListToPkAdapter(this, listDatas, brandName);
            lvCarModelList.setAdapter(toPkAdapter);
            rlToPkBtn.setVisibility(View.GONE);
        } else {
            listAdapter = new AllCarModelPinnedAdapter(this, listDatas, carModelId, brandName);
            lvCarModelList.setAdapter(listAdapter);
            rlToPkBtn.setVisibility(View.VISIBLE);
            //PK车型数量发生改变时回调
            listAdapter.setOnClickPkListener(new AllCarModelPinnedAdapter.OnClickPkListener() {
                @Override
                public void onClickPk() {
                    setPkNum();
                }
            });
        }
    }

    /**
     * Builds the filter items from years, which come from getCarModelInfo. For years
     * ["2018","2017"] the result is three items: "全部在售" with id "" and pre-selected, then "2018款",
     * then "2017款". If years is null or empty, no adapter is attached and the filter row stays
     * empty.
     */
    private void initFilter() {
        if (years != null && years.size() > 0) {
            filters = new ArrayList<>();
            for (int i = 0; i < years.size(); i++) {
                // Inserts the default item exactly once, ahead of the first year.
                if (i == 0) {
                    HotSalesFilterVo.LevelVo defultItem = new HotSalesFilterVo.LevelVo();
                    defultItem.setName("全部在售");
                    defultItem.setId("");
                    defultItem.setSelected(true);
                    filters.add(defultItem);
                }
                HotSalesFilterVo.LevelVo item = new HotSalesFilterVo.LevelVo();
                item.setId(years.get(i));
                item.setName(years.get(i) + "款");
                filters.add(item);
            }
        }
        if (filters != null && filters.size() > 0) {
            filterAdapter = new FilterAdapter(this, filters);
            rvFilterList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rvFilterList.setAdapter(filterAdapter);
            filterAdapter.setOnItemClickListener(new FilterAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String id) {
                    // The tapped item's id becomes the year parameter, and the list is fetched
                    // again with it.
                    paramYear = id;
                    getAllCarModel();
                }
            });
        }
    }


    private void addListener() {
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlToPkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击跳转到对比Pk界面
                startActivity(new Intent(NewAllCarModelActivity.this, AddCarToPkActivity.class));
            }
        });
    }

    /**
     * 获取车辆的所有年款
     */
    private void getCarModelInfo() {
        // Requests the series details. Only a response with non-null data sets years and brandName
        // and builds the filter.
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("series_id", carModelId);
        Observable<CheHttpResult<CarModelDetailsVo>> observable = ApiManager.getInstance().getCarModelInfo(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<CarModelDetailsVo>() {
            @Override
            public void onNext(CheHttpResult<CarModelDetailsVo> result) {
                if (result.getData() != null) {
                    years = result.getData().getYears();
                    brandName = result.getData().getName();
                    //初始化年款筛选
                    initFilter();
                }
            }
        });

    }

    /**
     * 获取全部车型列表
     */
    private void getAllCarModel() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("series_id", carModelId);
        map.put("year", paramYear);
        // For example, if the user taps 2018 and then 2017, the requests get sequence numbers 2
        // and 3. When the 2018 response arrives, listRequestSeq is already 3, so that response is
        // ignored.
        final int requestSeq = ++listRequestSeq;
        Observable<ResponseBody> observable = ApiManager.getInstance().getAllCarModel(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetJsonSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody result) {
                if (requestSeq != listRequestSeq) {
                    return;
                }
                try {
                    // Reading the body can throw IOException; in that case a toast is shown and
                    // the list is left unchanged.
                    bindDataOnList(result.string());
                } catch (IOException e) {
                    ToastUtils.show(NewAllCarModelActivity.this, "未知错误");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Expects a JSON object with a code and a data object that maps each group name to an array of
     * models. Nothing happens unless code is 0. For data {"1.5L":[a,b]} the list becomes a header
     * named "1.5L", followed by a and b.
     */
    private void bindDataOnList(String jsonString) {
        if (jsonString != null) {
            Map<String, Object> carModelListResult = JsonTool.getMapObject(jsonString);
            int code = (int) carModelListResult.get("code");
            if (code == 0) {
                //判断列表中是否有数据
                if (carModelListResult.get("data").toString().length() > 2) {
                    Map<String, Object> data = (Map<String, Object>) carModelListResult.get("data");
                    Gson gson = new Gson();
                    listDatas.clear();
                    for (String key : data.keySet()) {
                        CarModelListItemVo itemVo = new CarModelListItemVo();
                        itemVo.setName(key);
                        listDatas.add(itemVo);
                        // Each group's value is turned back into a string and parsed by Gson into
                        // a list of CarModelListItemVo.
                        String itemString = data.get(key).toString();
                        List<CarModelListItemVo> itemList = gson.fromJson(itemString, new TypeToken<List<CarModelListItemVo>>() {
                        }.getType());
                        for (int i = 0; i < itemList.size(); i++) {
                            // Marks the model rows with type 1 so they can be told apart from the
                            // header item added just before them.
                            itemList.get(i).setType(1);
                        }
                        listDatas.addAll(itemList);
                    }
                } else {
                    // Clears the list so that models from the previous year filter do not stay on
                    // screen.
                    listDatas.clear();
                }
                if (isAddToPk) {
                    toPkAdapter.notifyDataSetChanged();
                } else {
                    listAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
