/*
 * Shows the car models of one series as a selectable list and opens CarDataCompareActivity with
 * the models the user picked. setData reads the series id from the launching intent's "id" extra,
 * builds an empty list and adapter, then posts a request for that series. The response reaches the
 * Handler as a Map, and handleDataResult parses its "data" into ChooseCarModel objects, all marked
 * unselected. Row clicks toggle each model's choose flag, and the start button gathers the ids of
 * chosen models, joins them with commas and passes them on with the series id.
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
import com.fenvilor.adapter.ChooseCarModelAdapter;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.ChooseCarModel;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.LogUtil;
import com.fenvilor.utils.MyHttpRequestCallBack;
import com.fenvilor.utils.RequestUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择对比车型页
 */
public class ChooseCarModelActivity extends BaseActivity {

    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @ViewInject(R.id.tv_button_left)
    TextView tvButtonLeft;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;
    @ViewInject(R.id.iv_function_right)
    ImageView ivFunctionRight;
    @ViewInject(R.id.tv_function_right)
    TextView tvFunctionRight;
    @ViewInject(R.id.tv_button_right)
    TextView tvButtonRight;
    @ViewInject(R.id.lv_choose_car_model)
    ListView lvChooseCarModel;
    @ViewInject(R.id.tv_start_vs)
    TextView tvStartVs;
    @ViewInject(R.id.title_bar)
    LinearLayout titleBar;

    private String seriesId;
    private Bundle bundle;

    /**
     * Replaced as a whole by handleDataResult; row clicks use the click position as an index into
     * it, so it is assumed to match the order of the rows shown.
     */
    private List<ChooseCarModel> chooseCarModelList;
    private ChooseCarModelAdapter chooseCarModelAdapter;
    /**
     * Reused across start clicks and cleared at the start of each one, so ids picked earlier don't
     * pile up.
     */
    private List<String> chooseCarModelId;

    private static final int REQUEST_DATA = 0;
    private Map<String, Object> dataResult;

    /**
     * Created with the constructing thread's looper; loadData hands it to MyHttpRequestCallBack
     * with REQUEST_DATA, and the cast below assumes msg.obj is a Map.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {

                    case REQUEST_DATA:

                        dataResult = (Map<String, Object>) msg.obj;
                        if (dataResult != null) {
                            LogUtil.i(TAG, dataResult.toString());
                            handleDataResult();
                        }
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.setContentView(R.layout.activity_choose_car_model);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void setData() throws Exception {
        chooseCarModelId = new ArrayList<>();

        bundle = this.getIntent().getExtras();
        // The adapter is built before loadData so it exists before any response can arrive.
        initListView();
        // Without an "id" extra no request is made and the list stays empty, so the start button
        // sends an empty model_ids.
        if (bundle != null && bundle.containsKey("id")) {
            seriesId = bundle.getString("id");
            loadData(REQUEST_DATA);
        }

        tvTitle.setText("车型对比");
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
    }


    /**
     * 初始化车型列表
     */
    private void initListView() {
        chooseCarModelList = new ArrayList<>();
        chooseCarModelAdapter = new ChooseCarModelAdapter(context, chooseCarModelList);
        lvChooseCarModel.setAdapter(chooseCarModelAdapter);
    }

    /**
     * 加载网络数据
     *
     * @param flag
     */
    private void loadData(int flag) {
        RequestParams params;
        switch (flag) {
            case REQUEST_DATA:
                // Parameters come from RequestUtils using biz and context; the series id is added
                // as the series_id body field.
                params = RequestUtils.getRequestParams("http://api.carapp.example/index.php?r=v3_0/car/paramsCar/", biz, context);
                params.addBodyParameter("series_id", seriesId);
                x.http().post(params, new MyHttpRequestCallBack(handler, REQUEST_DATA));
                break;
        }
    }

    /**
     * 处理车型数据
     */
    private void handleDataResult() {
        int code;
        try {
            if (dataResult != null) {
                // The cast expects code to be an Integer; any other type or a missing value
                // throws, and the catch below passes it to ExceptionUtil.
                code = (int) dataResult.get("code");
                if (code == 0 && dataResult.containsKey("data") && dataResult.get("data").toString() != null) {
                    chooseCarModelList = JSON.parseArray(dataResult.get("data").toString(), ChooseCarModel.class);
                    // An empty array still replaces chooseCarModelList, but updateData is not
                    // called for it.
                    if (chooseCarModelList.size() > 0) {

                        for (int i = 0; i < chooseCarModelList.size(); i++) {
                            // Clears every flag so each model starts unselected, whatever the
                            // parsed data held.
                            chooseCarModelList.get(i).setChoose(false);
                        }
                        chooseCarModelAdapter.updateData(chooseCarModelList);
                    }
                }
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }

    }

    @Override
    protected void addListeners() {

        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        lvChooseCarModel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Flips the flag of the clicked model, then passes the whole list to updateData to
                // redraw the selection.
                if (chooseCarModelList.get(position).isChoose()) {
                    chooseCarModelList.get(position).setChoose(false);
                } else {
                    chooseCarModelList.get(position).setChoose(true);
                }
                chooseCarModelAdapter.updateData(chooseCarModelList);

            }
        });

        tvStartVs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取选中车型的id
                chooseCarModelId.clear();
                // Accepts any number of selections, including none, which gives model_ids "". Ids
                // keep list order: chosen ids "12" and "34" give "12,34".
                for (int i = 0; i < chooseCarModelList.size(); i++) {
                    if (chooseCarModelList.get(i).isChoose()) {
                        chooseCarModelId.add(chooseCarModelList.get(i).getId());
                    }
                }

                //跳转（车型对比页）
                Intent intent = new Intent(context, CarDataCompareActivity.class);
                // This local Bundle is separate from the bundle field that holds the incoming
                // extras.
                Bundle bundle = new Bundle();
                bundle.putString("series_id", seriesId);
                bundle.putString("model_ids", listToString(chooseCarModelId, ','));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


    }

    /**
     * List<String>的String拼接
     *
     * @param list
     * @param separator
     * @return
     */
    public String listToString(List list, char separator) {
        // Appends the separator after every element, so ["12","34"] builds "12,34,"; elements go
        // through append(Object), so a null becomes "null".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i)).append(separator);
        }
        // Drops the final separator, turning "12,34," into "12,34"; the isEmpty test returns ""
        // first, since an empty list would make substring's end index -1.
        return list.isEmpty() ? "" : sb.toString().substring(0, sb.toString().length() - 1);
    }
}
