/*
 * Shows a car model's configuration parameters as one flat list under a header with the model name
 * and price. getIntentData reads the car id, brand name and model info, so it must run before
 * initViews and initData, which use them. initViews builds the header and attaches an adapter over
 * listDatas. initData requests the parameters for carId, and bindDataToViews fills listDatas with
 * a title row before each group, then refreshes the adapter.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvilor.R;
import com.fenvilor.adapter.CanShuPeiZhiAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.CheBaseActivity;
import com.fenvilor.entity.CarModelListItemVo;
import com.fenvilor.entity.CarModelParamsResult;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class CanShuPeiZhiActivity extends CheBaseActivity {

    @Bind(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_list_view)
    ListView lvListView;

    private CanShuPeiZhiAdapter adapter;
    private List<CarModelParamsResult.CarModelParamItemVo> listDatas;

    private String carId;
    private String brandName;
    private CarModelListItemVo carModelInfo;



    @Override
    public int layoutId() {
        return R.layout.activity_can_shu_pei_zhi;
    }

    /**
     * Returns null; the screen's layout comes from layoutId.
     */
    @Override
    public View layoutView() {
        return null;
    }

    @Override
    public void getIntentData(Intent intent) {
        carId = intent.getStringExtra("car_id");
        brandName = intent.getStringExtra("brand_name");
        // Can be null if the extra is absent, in which case the header texts keep their layout
        // defaults.
        carModelInfo = (CarModelListItemVo) intent.getSerializableExtra("car_model_info");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tvTitle.setText("参数配置");
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        // The header is inflated without a parent. Its views are looked up by hand because they
        // are not part of the activity layout that @Bind covers.
        View headView = LayoutInflater.from(this).inflate(R.layout.header_can_shu_pei_zhi,null);
        tvCarModelName = (TextView) headView.findViewById(R.id.tv_car_model_name);
        tvCarPrice = (TextView) headView.findViewById(R.id.tv_car_price);
        if(carModelInfo != null) {
            tvCarModelName.setText(brandName + "  " + carModelInfo.getName());
            tvCarPrice.setText(carModelInfo.getPrice());
        }

        //添加数据适配器
        listDatas = new ArrayList<>();
        // bindDataToViews later fills this same list object and then calls notifyDataSetChanged.
        adapter = new CanShuPeiZhiAdapter(this,listDatas);
        lvListView.setAdapter(adapter);
        lvListView.addHeaderView(headView);
        addListener();
    }

    private void addListener() {
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {

        getCarModelParams();
    }

    private void getCarModelParams() {

        HashMap<String,Object> map = HttpParameUttils.creactParamMap();
        // The single carId is sent under the key "carids"; a null result or null data leaves the
        // list empty.
        map.put("carids",carId);
        Observable paramsObservable = ApiManager.getInstance().getCarModelParams(map);
        AbRxJavaUtils.toSubscribe(paramsObservable, bindToLifecycle(), new NetSubscriber<CarModelParamsResult>() {
            @Override
            public void onNext(CheHttpResult<CarModelParamsResult> result) {
                if(result != null && result.getData() != null) {
                    bindDataToViews(result.getData());
                }
            }
        });

    }

    private TextView tvCarModelName;
    private TextView tvCarPrice;

    /**
     * For each group, a row with type 1 and the group's name is added, followed by all of that
     * group's items. For example, groups A with 2 items and B with 3 items give 7 rows: title A,
     * a1, a2, title B, b1, b2, b3. Rows are appended without clearing listDatas, and null params
     * leave it unchanged.
     */
    private void bindDataToViews(CarModelParamsResult data) {

        if(data.getParams() != null) {
            for (int i=0;i<data.getParams().size();i++) {
                //每组参数前插入一条分类标题
                CarModelParamsResult.CarModelParamItemVo typeItem = new CarModelParamsResult.CarModelParamItemVo();
                typeItem.setTypeName(data.getParams().get(i).getName());
                typeItem.setType(1);
                listDatas.add(typeItem);
                listDatas.addAll(data.getParams().get(i).getParamitems());
            }
            adapter.notifyDataSetChanged();
        }
    }


}
