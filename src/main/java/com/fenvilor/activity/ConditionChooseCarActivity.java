/*
 * Runs a car-filter screen with two single-choice grids, one for price ranges and one for car
 * levels, and a line showing the matching series and model counts. The first request loads both
 * option lists and the counts. After that, each grid tap sends the same filter endpoint with the
 * current low, high and level, and only the count line is updated. The selection is held in those
 * three strings and in each item's check flag. A loading dialog is shown before each request and
 * dismissed in the handler. Tapping the count line opens the result screen with the current
 * filters.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenvilor.R;
import com.fenvilor.adapter.ConditionLevelAdapter;
import com.fenvilor.adapter.ConditionPriceAdapter;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.Level;
import com.fenvilor.entity.Price;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.LogUtil;
import com.fenvilor.utils.MyHttpRequestCallBack;
import com.fenvilor.utils.RequestUtils;
import com.fenvilor.widget.CustomGridView;
import com.fenvilor.widget.DialogLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ConditionChooseCarActivity extends BaseActivity {
    /**
     * Both codes double as msg.what values and hit the same endpoint; they differ only in which
     * handle method reads the response.
     */
    private static final int REQUEST_CONDITION_DATA = 0;
    private static final int REQUEST_CAR_MODEL_COUNT = 1;
    @ViewInject(R.id.gv_price)
    CustomGridView gvPrice;
    @ViewInject(R.id.gv_level)
    CustomGridView gvLevel;
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.tv_button_left)
    TextView tvButtonLeft;
    @ViewInject(R.id.tv_button_right)
    TextView tvButtonRight;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @ViewInject(R.id.iv_function_right)
    ImageView ivFunctionRight;
    @ViewInject(R.id.tv_function_right)
    TextView tvFunctionRight;
    @ViewInject(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;
    @ViewInject(R.id.title_bar)
    LinearLayout titleBar;

    @ViewInject(R.id.lv_choose_car_condition)
    ListView lvChooseCarCondition;
    @ViewInject(R.id.tv_car_count)
    TextView tvCarCount;

    private Map<String, Object> conditionDataResult;

    private ConditionPriceAdapter conditionPriceAdapter;
    private ConditionLevelAdapter conditionLevelAdapter;

    private List<Price> priceList;
    private List<Level> levelList;

    /**
     * Filter values sent as query parameters. All three start as "0" and go back to "0" on reset;
     * low and high come from the chosen Price, and level from the chosen Level's id.
     */
    private String low = "0";
    private String high = "0";
    private String level = "0";

    //加载中动画
    private DialogLoad progressDialog;

    /*************** 初始化Activity ***************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_condition_choose_car);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void setData() throws Exception {
        // The dialog is shown before the first request and is dismissed when any response
        // arrives.
        progressDialog = new DialogLoad(context, R.style.mydialogstyle, "");
        progressDialog.setMessage("加载中…");
        progressDialog.show();
        //标题
        tvTitle.setText("条件选车");
        tvButtonLeft.setText("取消");
        tvButtonRight.setText("重置");
        // The grids get their adapters over empty lists before the first request, so a response
        // only needs to call updateData.
        initGridView();
        //请求数据
        loadData(REQUEST_CONDITION_DATA);
    }

    /**
     * 加载数据
     */
    private void loadData(int flag) {
        switch (flag) {
            case REQUEST_CONDITION_DATA:
                // On the first load, low, high and level are all "0".
                RequestParams params = RequestUtils.getRequestParams("http://api.motorhub.example/index.php?r=v3_0/car/filter/", biz, context);
                params.addQueryStringParameter("low", low);
                params.addQueryStringParameter("high", high);
                params.addQueryStringParameter("level", level);
                x.http().get(params, new MyHttpRequestCallBack(handler, REQUEST_CONDITION_DATA));
                break;
            case REQUEST_CAR_MODEL_COUNT:
                // Same endpoint and parameters as above; only the request code passed to the
                // callback differs.
                RequestParams params1 = RequestUtils.getRequestParams("http://api.motorhub.example/index.php?r=v3_0/car/filter/", biz, context);
                params1.addQueryStringParameter("low", low);
                params1.addQueryStringParameter("high", high);
                params1.addQueryStringParameter("level", level);
                x.http().get(params1, new MyHttpRequestCallBack(handler, REQUEST_CAR_MODEL_COUNT));
                break;
        }
    }


    //声明handler
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Dismissing before the switch closes the dialog even when a handle method throws.
                progressDialog.dismiss();
                switch (msg.what) {
                    //默认流程
                    case REQUEST_CONDITION_DATA:
                        conditionDataResult = (Map<String, Object>) msg.obj;
                        if (conditionDataResult != null) {
                            LogUtil.i(TAG, conditionDataResult.toString());
                            handleConditionDataResult();
                        }
                        break;
                    //车型数量
                    case REQUEST_CAR_MODEL_COUNT:
                        // Both cases store into the same conditionDataResult field.
                        conditionDataResult = (Map<String, Object>) msg.obj;
                        if (conditionDataResult != null) {
                            LogUtil.i(TAG, conditionDataResult.toString());
                            handleCarModelCountResult();
                        }
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
        }
    };

    /**
     * 初始化价格和级别
     */
    private void initGridView() {
        priceList = new ArrayList<>();
        levelList = new ArrayList<>();
        conditionLevelAdapter = new ConditionLevelAdapter(context, levelList);
        conditionPriceAdapter = new ConditionPriceAdapter(context, priceList);
        gvLevel.setAdapter(conditionLevelAdapter);
        gvPrice.setAdapter(conditionPriceAdapter);

    }

    /**
     * REQUEST_CONDITION_DATA标识处理结果
     */
    private void handleConditionDataResult() {
        // This method has no try of its own; a bad "code" or "data" throws up to the catch in
        // handleMessage, which has already dismissed the dialog.
        if (conditionDataResult != null) {
            int code = (int) conditionDataResult.get("code");
            if (code == 0) {
                Map<String, Object> data = (Map<String, Object>) conditionDataResult.get("data");
                if (data.containsKey("carPrice")) {
                    // The freshly parsed list replaces priceList, and the grid click listeners
                    // read this field, so a tapped position indexes the list the adapter shows.
                    priceList = JSON.parseArray(data.get("carPrice").toString(), Price.class);
                    //默认price第0个被选中
                    for (int i = 0; i < priceList.size(); i++) {
                        // With four price entries, entry 0 is checked and entries 1 to 3 are
                        // cleared.
                        if (i == 0) {
                            priceList.get(0).setCheck(true);
                        } else {
                            priceList.get(i).setCheck(false);
                        }
                    }
                    conditionPriceAdapter.updateData(priceList);
                }
                if (data.containsKey("carLevel")) {
                    levelList = JSON.parseArray(data.get("carLevel").toString(), Level.class);
                    //默认level第0个被选中
                    for (int i = 0; i < levelList.size(); i++) {
                        if (i == 0) {
                            levelList.get(0).setCheck(true);
                        } else {
                            levelList.get(i).setCheck(false);
                        }
                    }
                    conditionLevelAdapter.updateData(levelList);
                }
                if (data.containsKey("seriesCount") && data.containsKey("carCount")) {
                    // For example, seriesCount 12 and carCount 80 give 共12个车系80个车型.
                    tvCarCount.setText("共" + data.get("seriesCount") + "个车系" + data.get("carCount") + "个车型");
                }
                progressDialog.dismiss();

            }
        }
    }

    /**
     * REQUEST_CAR_MODEL_COUNT标识处理结果
     */
    private void handleCarModelCountResult() {
        try {
            if (conditionDataResult != null) {
                int code = (int) conditionDataResult.get("code");
                if (code == 0) {
                    Map<String, Object> data = (Map<String, Object>) conditionDataResult.get("data");
                    // Only the count line changes; both grids keep their current check marks.
                    if (data.containsKey("seriesCount") && data.containsKey("carCount")) {
                        tvCarCount.setText("共" + data.get("seriesCount") + "个车系" + data.get("carCount") + "个车型");
                    }
                    progressDialog.dismiss();

                }
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void addListeners() {
        //取消
        tvButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //点击跳到车型列表
        tvCarCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳到车型列表
                Intent intent = new Intent(context, ConditionChooseCarResultActivity.class);
                HashMap<String, Object> param = HttpParameUttils.creactParamMap();
                param.put("low", low);
                param.put("high", high);
                // A level of "0" is passed to the result screen as an empty string, and any other
                // id is passed unchanged; low and high go through as they are.
                param.put("level", "0".equals(level) ? "" : level);
                // HashMap is Serializable, so this uses the Serializable overload of putExtra.
                intent.putExtra("param", param);
                startActivity(intent);
            }
        });
        gvPrice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Single choice: the tapped index i is checked and every other entry is cleared.
                for (int j = 0; j < priceList.size(); j++) {
                    if (j == i) {
                        priceList.get(j).setCheck(true);
                    } else {
                        priceList.get(j).setCheck(false);
                    }
                }
                // Picking a price keeps the current level, so the count request combines both
                // filters.
                low = priceList.get(i).getLow();
                high = priceList.get(i).getHigh();
                conditionPriceAdapter.updateData(priceList);
                // The dialog goes up before the request, and handleMessage dismisses it when the
                // response arrives.
                progressDialog.show();
                loadData(REQUEST_CAR_MODEL_COUNT);
            }
        });
        gvLevel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                for (int j = 0; j < levelList.size(); j++) {
                    if (j == i) {
                        levelList.get(j).setCheck(true);
                    } else {
                        levelList.get(j).setCheck(false);
                    }
                }
                // Picking a level keeps the current low and high, so the count request combines
                // both filters.
                level = levelList.get(i).getId();
                conditionLevelAdapter.updateData(levelList);
                progressDialog.show();
                loadData(REQUEST_CAR_MODEL_COUNT);
            }
        });
        tvButtonRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears low, high and level and reloads the full data, which resets the
                // checked marks to the first entries of each grid.
                low = "0";
                high = "0";
                level = "0";
                // The full reload replaces both grids' lists and checks entry 0 of each again.
                loadData(REQUEST_CONDITION_DATA);
                progressDialog.show();
            }
        });

    }
}
