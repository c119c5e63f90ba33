/*
 * Shows the car brands fetched from the server in a list that an alphabet guide bar can jump
 * through. Tapping a brand requests that brand's series and shows them in a panel laid over the
 * screen. Tapping a series opens NewAllCarModelActivity. The lists and adapters created in
 * initViews must exist before either network callback writes to them. The series panel is inflated
 * once, and the same view is detached and re-added on each later brand tap.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.fenvilor.R;
import com.fenvilor.adapter.CarBrandAdapter;
import com.fenvilor.adapter.CarSeriesPinnedAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.CheBaseActivity;
import com.fenvilor.entity.AllCarBrandVo;
import com.fenvilor.entity.BrandAllCarModelItemVo;
import com.fenvilor.entity.CarModelTypesVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetJsonSubscriber;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.AbDisplayUtil;
import com.fenvilor.utils.JsonTool;
import com.fenvilor.utils.StatusRecordBiz;
import com.fenvilor.widget.GuidView;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

public class CarBrandListActivity extends CheBaseActivity {
    @Bind(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.lv_car_brand)
    ListView lvCarBrand;
    @Bind(R.id.tv_check)
    TextView tvCheck;
    @Bind(R.id.gv_guid)
    GuidView gvGuid;
    @Bind(R.id.root_view)
    RelativeLayout rootView;
    private StatusRecordBiz biz;
    /**
     * Holds the parse result for one letter group at a time and is replaced on each loop pass.
     */
    private List<AllCarBrandVo.CarBrandVo> itemList;
    /**
     * Backs carBrandAdapter, so indexes in this list match the row positions the brand ListView
     * reports.
     */
    private List<AllCarBrandVo.CarBrandVo> carBrandList;
    private CarBrandAdapter carBrandAdapter;
    private CarSeriesPinnedAdapter popuListAdapter;
    /**
     * A flat row list in which each factory header (type 0) is followed by that factory's series.
     */
    private List<BrandAllCarModelItemVo> carSeriesDataPinnedList;
    /**
     * Built lazily by the first showPopu call and reused afterwards.
     */
    private View popuView;

    /**
     * @return 布局layoutid
     */
    @Override
    public int layoutId() {
        return R.layout.activity_car_brand_list;
    }

    @Override
    public View layoutView() {
        return null;
    }

    /**
     * view初始化
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        tvTitle.setText("选择车系");
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        biz = new StatusRecordBiz();
        carSeriesDataPinnedList = new ArrayList<>();
        popuListAdapter = new CarSeriesPinnedAdapter(this, carSeriesDataPinnedList);
        carBrandList = new ArrayList<>();
        carBrandAdapter = new CarBrandAdapter(this, carBrandList);
        lvCarBrand.setAdapter(carBrandAdapter);
        gvGuid.setTextView(tvCheck);
        addListener();
    }

    private void addListener() {

        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        gvGuid.setListener(new GuidView.onTouchCharacterListener() {
            @Override
            public void touchCharacterListener(String character) {
                // getSelectPosition gives -1 when no row matches the letter, for example "#" when
                // no brand is filed under it; the list then stays where it is.
                int position = carBrandAdapter.getSelectPosition(character);
                if (position != -1)
                    lvCarBrand.setSelection(position);
            }
        });

        lvCarBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes carBrandList directly, which works because the ListView
                // shows exactly that list with no extra header rows.
                getCarBrandAllModel(carBrandList.get(position).getManu_id());
            }
        });

        popuListAdapter.setOnClickItemListener(new CarSeriesPinnedAdapter.OnClickItemListener() {
            @Override
            public void onItemClick(String manu_id, String carModelName) {
                Intent intent = new Intent(CarBrandListActivity.this, NewAllCarModelActivity.class);
                intent.putExtra("carModelId", manu_id);
                intent.putExtra("brand_name", carModelName);
                intent.putExtra("is_to_pk", true);
                startActivity(intent);
            }
        });
    }

    /**
     * 数据加载
     */
    @Override
    public void initData() {
        getAllCarBrand();
    }

    private void getCarBrandAllModel(String id) {
        // Starts from the shared base parameter map and adds the tapped brand's manu_id.
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("manu_id", id);
        Observable observable = ApiManager.getInstance().getCarBrandAllModel(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetJsonSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody body) {
                // The panel is attached once the body has been read. When code is non-zero or
                // data is empty, the rows are not replaced, so the panel still lists the
                // previously loaded series.
                try {
                    String json = body.string();
                    // If reading the body throws, execution never reaches this line, so the panel
                    // stays hidden.
                    showPopu();
                    handleCarModelListResult(json);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 处理车系列表
     */
    private void handleCarModelListResult(String body) {
        if (body != null) {
            Map<String, Object> map = JsonTool.getMapObject(body);
            // The cast only succeeds when JsonTool returns the code as an Integer.
            int code = (int) map.get("code");
            if (code == 0) {
                // A serialized "{}" or "[]" is two characters long, so an empty data object is
                // skipped here.
                if (map.get("data").toString().length() > 2) {
                    Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
                    List<CarModelTypesVo> carModelTypes = new ArrayList<>();
                    Gson gson = new Gson();
                    // Each value under data is one factory group. It is turned back into a string
                    // and parsed by Gson, and groups keep the map's key order.
                    for (String key : dataMap.keySet()) {
                        String itemString = dataMap.get(key).toString();
                        CarModelTypesVo typeItem = gson.fromJson(itemString, CarModelTypesVo.class);
                        carModelTypes.add(typeItem);
                    }
                    // Clearing happens only after every group has parsed, so a parse error leaves
                    // the earlier rows intact.
                    carSeriesDataPinnedList.clear();
                    // For example, factories with 3 and 2 series give 1+3+1+2 = 7 rows.
                    for (int i = 0; i < carModelTypes.size(); i++) {
                        BrandAllCarModelItemVo itemVo1 = new BrandAllCarModelItemVo();
                        itemVo1.setName(carModelTypes.get(i).getFactory_name());
                        itemVo1.setType(0);
                        carSeriesDataPinnedList.add(itemVo1);
                        carSeriesDataPinnedList.addAll(carModelTypes.get(i).getData());
                    }
                    popuListAdapter.updateData(carSeriesDataPinnedList);
                }
            }
        }
    }

    private void getAllCarBrand() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        Observable observable = ApiManager
                .getInstance().getAllCarBrand(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<AllCarBrandVo>() {
            @Override
            public void onNext(CheHttpResult<AllCarBrandVo> result) {
                // Only responses with code 0 reach the handler; other codes leave the brand list
                // unchanged.
                if (result != null) {
                    if (result.getCode() == 0) {
                        handleCarBrandResult(result);
                    }
                }
            }
        });
    }

    /**
     * 处理车品牌列表
     */
    private void handleCarBrandResult(CheHttpResult<AllCarBrandVo> result) {
        if (result != null) {
            // The typed result is written back to JSON and read as a map, so that the letter
            // groups under data can be looked up by key.
            Gson gson = new Gson();
            String t = gson.toJson(result);
            Map<String, Object> map = JsonTool.getMapObject(t);
            int code = (int) map.get("code");
            if (code == 0) {
                if (map.containsKey("data")) {
                    // This array sets the list order, A to Z and then "#"; a group stored under
                    // any other key is never shown.
                    String[] key = new String[]{"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
                    Map<String, Object> childMap = (Map<String, Object>) map.get("data");
                    itemList = new ArrayList<>();
                    for (int i = 0; i < key.length; i++) {
                        if (childMap.containsKey(key[i])) {
                            if (null != childMap.get(key[i])) {
                                String temp = childMap.get(key[i]).toString();
                                itemList = JSON.parseArray(temp, AllCarBrandVo.CarBrandVo.class);
                                // Groups are appended in letter order. For example, if A holds 3
                                // brands and B holds 2, B's first brand is at position 3, which is
                                // what the guide bar lookup relies on.
                                carBrandList.addAll(itemList);
                            }
                        }
                    }
                    carBrandAdapter.updateData(carBrandList);
                }
            }
        }
    }

    private void initPopWindow() {
        popuView = getLayoutInflater().inflate(R.layout.popu_choose_car, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The 82dp left margin leaves a strip of the brand list visible to the left of the panel.
        params.setMargins(AbDisplayUtil.dip2px(82), 0, 0, 0);
        popuView.setLayoutParams(params);
        ListView lvList = (ListView) popuView.findViewById(R.id.lv_list_view);
        // The panel's list shares popuListAdapter, so updateData after a fetch refreshes it
        // without building the panel again.
        lvList.setAdapter(popuListAdapter);
    }

    private void showPopu() {
        if (popuView == null) {
            initPopWindow();
        }
        // Android rejects adding a view that already has a parent, so a panel that is still
        // attached is removed first and then re-added.
        if (popuView.isShown()) {
            dissPopu();
        }
        // Added as the last child, the panel is drawn above the other views in rootView.
        rootView.addView(popuView);
    }

    private void dissPopu() {
        rootView.removeView(popuView);
    }

}
