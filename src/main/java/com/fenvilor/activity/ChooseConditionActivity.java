/*
 * Builds a car-filtering screen: its header holds price and level grids, its list holds the other
 * filter groups, and a button shows a running count of matching cars. initData fetches the filter
 * options through getFilter, which fills the three adapters in bindDataOnView, and fetches a first
 * count through getScreenResult. Every selection listener writes its choice into the shared
 * paramMap and then calls getScreenResult, so the map carries the current query. The result button
 * hands that map to ConditionChooseCarResultActivity. The custom price panel, its mask and the
 * back key together show and hide the typed price range.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.adapter.ChooseConditionTypeAdapter;
import com.fenvilor.adapter.JIBieAdapter;
import com.fenvilor.adapter.PriceAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.CheBaseActivity;
import com.fenvilor.entity.ChooseCarFilterVo;
import com.fenvilor.entity.ChooseCarResultVo;
import com.fenvilor.entity.ConditionTypeItemVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.widget.CustomGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import rx.Observable;

public class ChooseConditionActivity extends CheBaseActivity {
    @Bind(R.id.listView)
    ListView listView;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_button_left)
    TextView tvButtonLeft;
    @Bind(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @Bind(R.id.tv_reset_btn)
    TextView tvResetBtn;
    @Bind(R.id.tv_result_btn)
    TextView tvResultBtn;
    @Bind(R.id.et_low_price)
    EditText etLowPrice;
    @Bind(R.id.et_high_price)
    EditText etHighPrice;
    @Bind(R.id.tv_zdy_ok_btn)
    TextView tvZdyOkBtn;
    @Bind(R.id.ll_zidingyi_layout)
    LinearLayout llZidingyiLayout;
    @Bind(R.id.v_zdy_mask)
    View vZdyMask;
    /**
     * Filter groups shown below the header; bindDataOnView refills this same list object, which
     * the list adapter was constructed with.
     */
    private List<ConditionTypeItemVo> datas;
    private ChooseConditionTypeAdapter adapter;
    /**
     * Query parameters shared by every listener and sent by getScreenResult; the keys written here
     * are level, filter, config, low and high, on top of whatever creactParamMap starts the map
     * with.
     */
    private HashMap<String, Object> paramMap;
    private View headView;
    private PriceAdapter priceAdapter;
    private TextView tvPriceTitle;
    private CustomGridView gvPriceGrid;
    /**
     * Backing list of priceAdapter; it is cleared and refilled in place rather than replaced, so
     * the adapter keeps seeing the current items.
     */
    private List<ChooseCarFilterVo.CarPriceBean> pricDatas;
    private TextView tvJibieTitle;
    private CustomGridView gvJibieGrid;
    private JIBieAdapter jiBieAdapter;
    /**
     * Backing list of jiBieAdapter, refilled in place by initLevelViewData for the same reason as
     * pricDatas.
     */
    private List<ChooseCarFilterVo.CarFilterBean.CarConditionItemVo> jibieDatas;

    @Override
    public int layoutId() {
        return R.layout.activity_choose_condition;
    }

    @Override
    public View layoutView() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        paramMap = HttpParameUttils.creactParamMap();
        tvTitle.setText("条件选车");
        // Each price bound is limited to three characters, so at most 999 in the 万 unit that the
        // price title appends.
        etLowPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        etHighPrice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        //添加头部的价格车型筛选等
        headView = LayoutInflater.from(this).inflate(R.layout.header_choose_condition_car, null);
        tvPriceTitle = (TextView) headView.findViewById(R.id.tv_price_title);
        tvJibieTitle = (TextView) headView.findViewById(R.id.tv_jibie_title);
        gvJibieGrid = (CustomGridView) headView.findViewById(R.id.gv_jibie_grid);
        gvPriceGrid = (CustomGridView) headView.findViewById(R.id.rv_price_list);
        //init价格选择
        pricDatas = new ArrayList<>();
        priceAdapter = new PriceAdapter(ChooseConditionActivity.this, pricDatas);
        gvPriceGrid.setAdapter(priceAdapter);
        //init级别选择
        jibieDatas = new ArrayList<>();
        jiBieAdapter = new JIBieAdapter(ChooseConditionActivity.this, jibieDatas);
        gvJibieGrid.setAdapter(jiBieAdapter);
        //加筛选条件的list
        datas = new ArrayList<>();
        adapter = new ChooseConditionTypeAdapter(mContext, datas);
        listView.setAdapter(adapter);
        listView.addHeaderView(headView);
        addListener();
    }

    private void addListener() {
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        jiBieAdapter.setOnItemSelectListener(new JIBieAdapter.OnItemSelectListener() {
            @Override
            public void onSelect(String id) {
                // The selected level id replaces any earlier one under the same key, so only one
                // level is sent at a time.
                paramMap.put("level",id);
                getScreenResult();
            }
        });
        tvResetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取筛选条件过滤器,并且重置的时候也重新拿
                getFilter();
                //清除 筛选条件
                paramMap.clear();
                // clear() empties the old map object and a fresh map from creactParamMap then
                // replaces it. Every chosen key is therefore dropped before the new count is
                // requested, and getFilter's reply later rebuilds the grids and list from scratch.
                paramMap = HttpParameUttils.creactParamMap();
                getScreenResult();
            }
        });
        tvResultBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳条件筛选后的结果列表
                Intent intent = new Intent(ChooseConditionActivity.this, ConditionChooseCarResultActivity.class);
                // HashMap is Serializable, so the whole current query travels as the "param"
                // extra.
                intent.putExtra("param", paramMap);
                startActivity(intent);
            }
        });
        adapter.setOnSelectItemListener(new ChooseConditionTypeAdapter.OnSelectItemListener() {
            @Override
            public void onSelect(HashMap<String, String> filterParams, HashMap<String, String> configParams) {
                //过滤条件的参数设置，以,隔开
                StringBuffer filterString = new StringBuffer();
                // The values of all selected filters are joined with commas and the trailing comma
                // is cut off: values 3 and 7 give "3,7," and then "3,7". HashMap iteration decides
                // their order. With no selection the key is set to an empty string rather than
                // removed.
                if (filterParams.size() > 0) {
                    Iterator iter = filterParams.keySet().iterator();
                    while (iter.hasNext()) {
                        Object key = iter.next();
                        filterString.append(filterParams.get(key)).append(",");
                    }
                    paramMap.put("filter", filterString.toString().substring(0, filterString.toString().length() - 1));
                } else {
                    paramMap.put("filter", "");
                }
                //配置选择的参数设置，以,隔开
                StringBuffer configString = new StringBuffer();
                // Built the same way as filter: a single selected value v gives "v," trimmed to
                // "v", and no selection gives an empty string.
                if (configParams.size() > 0) {
                    Iterator iter = configParams.keySet().iterator();
                    while (iter.hasNext()) {
                        Object key = iter.next();
                        configString.append(configParams.get(key)).append(",");
                    }
                    paramMap.put("config", configString.toString().substring(0, configString.toString().length() - 1));
                } else {
                    paramMap.put("config", "");
                }
                getScreenResult();
            }
        });
        priceAdapter.setOnClickItemListener(new PriceAdapter.OnClickItemListener() {
            @Override
            public void onClickItem(ChooseCarFilterVo.CarPriceBean selectDatas, boolean isZIDingYi) {
                // Choosing 自定义 clears the price bounds and queries the count again. The typed
                // range is applied when tvZdyOkBtn confirms.
                if (isZIDingYi) {
                    llZidingyiLayout.setVisibility(View.VISIBLE);
                    //当自定义时弹起键盘
                    showSoftKeyBoard(etLowPrice);
                    //置空传递的参数
                    paramMap.put("low", "");
                    paramMap.put("high", "");
                    tvPriceTitle.setText("价格：不限");
                    getScreenResult();
                } else {
                    // Any preset, including the 不限 item that initPricViewData adds, hides the
                    // custom panel and copies that item's low and high into the query.
                    llZidingyiLayout.setVisibility(View.GONE);
                    //获取筛选结果 价格 区间
                    paramMap.put("low", selectDatas.getLow());
                    paramMap.put("high", selectDatas.getHigh());
                    tvPriceTitle.setText("价格：" + selectDatas.getTitle());
                    getScreenResult();
                }
            }
        });
        tvZdyOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked, and the same prompt appears whichever bound is
                // missing.
                if (etLowPrice.getText().toString().length() == 0) {
                    ToastUtils.show(mContext, "输入区间价格");
                } else if (etHighPrice.getText().toString().length() == 0) {
                    ToastUtils.show(mContext, "输入区间价格");
                } else {
                    //获取筛选结果 价格 区间
                    paramMap.put("low", etLowPrice.getText().toString());
                    paramMap.put("high", etHighPrice.getText().toString());
                    tvPriceTitle.setText("价格：" + etLowPrice.getText().toString() + "-" + etHighPrice.getText().toString() + "万");
                    getScreenResult();
                    // The panel is closed and the keyboard hidden only after a range with both
                    // bounds filled has been applied.
                    llZidingyiLayout.setVisibility(View.GONE);
                    hiddenKeyBoard();
                }
            }
        });
        vZdyMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the mask closes the panel without applying anything. If the panel was
                // opened by choosing 自定义, low and high keep the empty values set at that point.
                llZidingyiLayout.setVisibility(View.GONE);
                hiddenKeyBoard();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // While the custom price panel is shown, the back key only closes it; otherwise back is
        // handled by the superclass.
        if (llZidingyiLayout.isShown()) {
            llZidingyiLayout.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initData() {
        //获取筛选条件过滤器,
        getFilter();
        //获取筛选结果
        getScreenResult();
    }

    /**
     * 获取过滤器数据
     */
    private void getFilter() {
        // Uses a fresh parameter map instead of paramMap, so the filter options requested do not
        // depend on the current selection.
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        Observable observable =
                ApiManager.getInstance().chooseCarFilter(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<ChooseCarFilterVo>() {
            @Override
            public void onNext(CheHttpResult<ChooseCarFilterVo> result) {
                // Nothing is bound when the result or its data is null, which leaves the previous
                // options on screen.
                if (result != null && result.getData() != null)
                    bindDataOnView(result.getData());
            }
        });
    }

    /**
     * 获取筛选结果
     */
    private void getScreenResult() {
        // Sends the shared paramMap as it stands at call time. Each reply overwrites the button
        // text; for example, a count of 12 shows 有12款车型符合条件 >.
        Observable observable =
                ApiManager.getInstance().chooseCarResult(paramMap);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<ChooseCarResultVo>() {
            @Override
            public void onNext(CheHttpResult<ChooseCarResultVo> result) {
                if (result != null && result.getData() != null)
                    tvResultBtn.setText("有" + result.getData().getCount() + "款车型符合条件 >");
            }
        });
    }

    /**
     * Price and level are each refreshed only when present, so a reply lacking one keeps the old
     * grid. The list is always cleared, then gets one titled group per non-null category in the
     * fixed order 国别, 车身, 变速箱, 排量, 驱动, 燃料, 座位数. The multi-select configuration group follows them,
     * and the adapter is then given the rebuilt list.
     */
    private void bindDataOnView(ChooseCarFilterVo data) {
        //添加氟楼的筛选  价格、级别  和条数，过滤条件，综合列表
        //价格
        if (data.getCarPrice() != null) {
            initPricViewData(data.getCarPrice());
        }
        //级别
        if (data.getCarLevel() != null) {
            initLevelViewData(data.getCarLevel());
        }
        datas.clear();//比如重置的时候将数据清除之后更新
        if (data.getCarFilter() != null) {
            //国别
            if (data.getCarFilter().get国别() != null) {
                ConditionTypeItemVo guobieData = new ConditionTypeItemVo();
                guobieData.setTitle("国别");
                guobieData.setDatas(data.getCarFilter().get国别());
                datas.add(guobieData);
            }
            // 车身
            if (data.getCarFilter().get车身() != null) {
                ConditionTypeItemVo guobieData = new ConditionTypeItemVo();
                guobieData.setTitle("车身");
                guobieData.setDatas(data.getCarFilter().get车身());
                datas.add(guobieData);
            }
            //变速箱
            if (data.getCarFilter().get变速箱() != null) {
                ConditionTypeItemVo guobieData = new ConditionTypeItemVo();
                guobieData.setTitle("变速箱");
                guobieData.setDatas(data.getCarFilter().get变速箱());
                datas.add(guobieData);
            }
            //排量
            if (data.getCarFilter().get排量() != null) {
                ConditionTypeItemVo guobieData = new ConditionTypeItemVo();
                guobieData.setTitle("排量");
                guobieData.setDatas(data.getCarFilter().get排量());
                datas.add(guobieData);
            }
            //驱动
            if (data.getCarFilter().get驱动() != null) {
                ConditionTypeItemVo guobieData = new ConditionTypeItemVo();
                guobieData.setTitle("驱动");
                guobieData.setDatas(data.getCarFilter().get驱动());
                datas.add(guobieData);
            }
            //燃料
            if (data.getCarFilter().get燃料() != null) {
                ConditionTypeItemVo guobieData = new ConditionTypeItemVo();
                guobieData.setTitle("燃料");
                guobieData.setDatas(data.getCarFilter().get燃料());
                datas.add(guobieData);
            }
            //座位数
            if (data.getCarFilter().get座位数() != null) {
                ConditionTypeItemVo guobieData = new ConditionTypeItemVo();
                guobieData.setTitle("座位数");
                guobieData.setDatas(data.getCarFilter().get座位数());
                datas.add(guobieData);
            }
        }
        //车的配置
        if (data.getCarConfigs() != null) {
            ConditionTypeItemVo guobieData = new ConditionTypeItemVo();
            guobieData.setTitle("选择配置（可多选）");
            guobieData.setDatas(data.getCarConfigs());
            datas.add(guobieData);
        }
        // datas is the same list object the adapter was created with at setup.
        adapter.updateData(datas);
    }

    /**
     * 添加级别的选择器
     */
    private void initLevelViewData(List<ChooseCarFilterVo.CarFilterBean.CarConditionItemVo> carLevel) {
        // Replaces the level items inside jibieDatas, dropping any earlier set, then tells
        // jiBieAdapter to redraw.
        tvJibieTitle.setText("级别");
        jibieDatas.clear();
        jibieDatas.addAll(carLevel);
        jiBieAdapter.notifyDataSetChanged();
    }

    /**
     * 添加价格的选择器
     */
    private void initPricViewData(List<ChooseCarFilterVo.CarPriceBean> carPrice) {
        // Frames the server's price ranges with a preselected 不限 item at index 0 and a 自定义 item at
        // the end, so ranges A, B become 不限, A, B, 自定义. The list passed in is itself modified
        // before its items are copied into pricDatas, and the title is reset to 价格：不限.
        tvPriceTitle.setText("价格：不限");
        ChooseCarFilterVo.CarPriceBean buxianItem = new ChooseCarFilterVo.CarPriceBean();
        buxianItem.setSelected(true);
        buxianItem.setTitle("不限");
        carPrice.add(0, buxianItem);
        //添加自定义的条目
        ChooseCarFilterVo.CarPriceBean zidingyiItem = new ChooseCarFilterVo.CarPriceBean();
        zidingyiItem.setTitle("自定义");
        carPrice.add(zidingyiItem);
        pricDatas.clear();
        pricDatas.addAll(carPrice);
        priceAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @Bind fields through ChooseConditionActivity$$ViewBinder,
        // using this activity as the source.
        ButterKnife.bind(this);
    }

}
