/*
 * Lists a manufacturer's car series grouped under pinned section headers and opens a series detail
 * screen on tap. setData reads manu_id and brand_name from the extras, builds the adapter and
 * starts an HTTP request. The response map comes back through the handler to
 * handleCarModelListResult. That method fills two parallel lists, carSeriesDataPinnedList for
 * click handling and carSeriesRows for display, index by index. Both the row callback and the item
 * click listener depend on those indices matching.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.fenvilor.R;
import com.fenvilor.adapter.CarSeriesPinnedAdapter;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.BrandAllCarModelItemVo;
import com.fenvilor.entity.CarSeriesData;
import com.fenvilor.entity.CarSeriesDataPinned;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.LogUtil;
import com.fenvilor.utils.MyHttpRequestCallBack;
import com.fenvilor.utils.RequestUtils;
import com.fenvilor.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CarSeriesActivity extends BaseActivity{
    @ViewInject(R.id.title_bar)
    LinearLayout titleBar; // 标题栏布局
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft; // 左侧按钮布局
    @ViewInject(R.id.tv_function_left)
    TextView tvFunctionLeft; // 左侧按钮文字
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft; // 左侧按钮图标
    @ViewInject(R.id.tv_title)
    TextView tvTitle; // 中间标题
    @ViewInject(R.id.rl_function_right)
    RelativeLayout rlFunctionRight; // 右侧按钮布局
    @ViewInject(R.id.tv_function_right)
    TextView tvFunctionRight; // 右侧按钮文字
    @ViewInject(R.id.iv_function_right)
    ImageView ivFunctionRight; // 右侧按钮图标
    @ViewInject(R.id.pslv_car_series_list)
    PinnedSectionListView pslvCarSeriesList;
    @ViewInject(R.id.tv_button_left)
    TextView tvButtonLeft; // 左侧按钮
    @ViewInject(R.id.tv_button_right)
    TextView tvButtonRight; // 右侧按钮

    private Bundle bundle;

    private String manu_id;
    private String brand_name;

    private List<CarSeriesData> carSeriesDataList;
    private Map<String, Object> carModelListResult;

    private List<CarSeriesDataPinned> carSeriesDataPinnedList;
    private CarSeriesPinnedAdapter carSeriesPinnedAdapter;
    private List<BrandAllCarModelItemVo> carSeriesRows = new ArrayList<>();

    private static final int REQUEST_CAR_MODEL_LIST = 0;

    /**
     * The handler is created with the activity, so handleMessage runs on that thread's looper and
     * can touch views. msg.what is compared with the same constant that loadData passes as state.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case REQUEST_CAR_MODEL_LIST:
                        // A null result is skipped silently. Any exception, including a failed
                        // cast, goes to ExceptionUtil instead of crashing.
                        carModelListResult = (Map<String, Object>) msg.obj;
                        if (carModelListResult != null){
                            LogUtil.i(TAG,carModelListResult.toString());
                            handleCarModelListResult();
                        }
                        break;
                    default:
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
        // Order matters: setData creates carSeriesPinnedAdapter in initPinnedListView, and
        // addListeners registers on that adapter. If addListeners ran first, it would use a null
        // reference.
        try {
            setContentView(R.layout.activity_car_series);

            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void setData() throws Exception {
        bundle = getIntent().getExtras();
        if(bundle != null){
            if (bundle.containsKey("manu_id")){
                manu_id = bundle.getString("manu_id");
            }
            if (bundle.containsKey("brand_name")){
                brand_name = bundle.getString("brand_name");
                tvTitle.setText(brand_name);
            }
        }
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        initPinnedListView();
        loadData(REQUEST_CAR_MODEL_LIST);
    }

    /**
     * The adapter receives carSeriesRows itself, so filling that list and calling
     * notifyDataSetChanged updates the display without setting a new adapter.
     */
    private void initPinnedListView(){
        carSeriesDataList = new ArrayList<>();
        carSeriesDataPinnedList = new ArrayList<>();
        carSeriesPinnedAdapter = new CarSeriesPinnedAdapter(context, carSeriesRows);
        pslvCarSeriesList.setAdapter(carSeriesPinnedAdapter);
    }

    private void loadData(int state){
        switch (state){
            case REQUEST_CAR_MODEL_LIST:
                RequestParams params = RequestUtils.getRequestParams("http://api.carreviews.example/index.php?r=v3_0/car/factory/", biz, context);
                // manu_id stays null if the extras lack it. It is still added as the query
                // parameter.
                params.addQueryStringParameter("manu_id", manu_id);
                x.http().get(params, new MyHttpRequestCallBack(handler, state));
                break;
            default:
                break;
        }
    }

    @Override
    protected void addListeners() {
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The adapter's rows take their own taps: they are passed on to the list's listener.
        carSeriesPinnedAdapter.setOnClickItemListener((carIds, carName) -> {
            for (int i = 0; i < carSeriesRows.size(); i++) {
                if (carSeriesRows.get(i).getType() == 1 && carIds.equals(carSeriesRows.get(i).getId())) {
                    pslvCarSeriesList.performItemClick(null, i, i);
                }
            }
        });
        pslvCarSeriesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header entries were added with type 0, so only series rows open the detail
                // screen. The series id, name, type and the brand name are passed as extras.
                if (carSeriesDataPinnedList.get(position).getType() == 1){
                    Intent intent = new Intent(context,CarSeriesInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id",carSeriesDataPinnedList.get(position).getCarSeries().getId());
                    bundle.putString("name",carSeriesDataPinnedList.get(position).getCarSeries().getName());
                    bundle.putString("type",carSeriesDataPinnedList.get(position).getCarSeries().getType());
                    bundle.putString("brand_name",brand_name);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    private void handleCarModelListResult(){
        try{
            // The code value must be an Integer for this cast. A "data" string of two characters
            // or fewer, such as "[]", is treated as no result and leaves the lists empty.
            int code = (int) carModelListResult.get("code");
            if (code == 0 && carModelListResult.get("data").toString().length() > 2){
                carSeriesDataList = JSON.parseArray(carModelListResult.get("data").toString(), CarSeriesData.class);
                // The same JSON is parsed twice. The typed list supplies names and children for
                // the pinned list. The raw array gives each group and child as a
                // BrandAllCarModelItemVo at the same indices.
                JSONArray groups = JSON.parseArray(carModelListResult.get("data").toString());
                for(int i=0;i<carSeriesDataList.size();i++){
                    // Example: groups A with two series and B with one produce header A at 0,
                    // series at 1 and 2, header B at 3, and a series at 4, identically in both
                    // lists. Results are appended, not cleared.
                    carSeriesDataPinnedList.add(new CarSeriesDataPinned(carSeriesDataList.get(i).getName(),0));
                    carSeriesRows.add(groups.getObject(i, BrandAllCarModelItemVo.class));
                    for(int j=0;j<carSeriesDataList.get(i).getData().size();j++){
                        carSeriesDataPinnedList.add(new CarSeriesDataPinned(carSeriesDataList.get(i).getData().get(j),1));
                        BrandAllCarModelItemVo row = groups.getJSONObject(i).getJSONArray("data").getObject(j, BrandAllCarModelItemVo.class);
                        // Only children are marked type 1. Group rows keep whatever type they were
                        // parsed with, which the row click matching relies on to skip headers.
                        row.setType(1);
                        carSeriesRows.add(row);
                    }
                }
                carSeriesPinnedAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

}
