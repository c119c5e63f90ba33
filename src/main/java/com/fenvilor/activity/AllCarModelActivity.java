/*
 * Loads every car model of one series and shows them grouped under pinned section headers. setData
 * takes the series id from the intent extras and posts it to the car endpoint; the xUtils callback
 * delivers the reply to the handler as a Map, and handleDataResult flattens the grouped JSON into
 * header and model rows before installing the adapter. Two parallel lists are filled in the same
 * order, one feeding the adapter and one read by the item click listener, so a list position means
 * the same row in both.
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
import com.fenvilor.adapter.AllCarModelPinnedAdapter;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.AllCarModel;
import com.fenvilor.entity.AllCarModelPinned;
import com.fenvilor.entity.CarModelListItemVo;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.LogUtil;
import com.fenvilor.utils.MyHttpRequestCallBack;
import com.fenvilor.utils.RequestUtils;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.widget.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/*
        汽车车型Activity
                     */
public class AllCarModelActivity extends BaseActivity{
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.iv_function_right)
    ImageView ivFunctionRight;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.title_bar)
    LinearLayout titleBar;
    @ViewInject(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @ViewInject(R.id.tv_button_right)
    TextView tvButtonRight;
    @ViewInject(R.id.tv_button_left)
    TextView tvButtonLeft;
    @ViewInject(R.id.tv_function_right)
    TextView tvFunctionRight;
    @ViewInject(R.id.pslv_all_car_model)
    PinnedSectionListView pslvAllCarModel;
    private Bundle bundle;
    private String seriesId;
    private static final int REQUEST_CAR_MODELLIST=0;
    private List<AllCarModel> allCarModelList;
    private List<AllCarModelPinned> allCarModelPinnedList;
    private AllCarModelPinnedAdapter allCarModelPinnedAdapter;
    private List<CarModelListItemVo> carModelRows = new ArrayList<>();
    private Map<String,Object> dataResult;
    /**
     * Created while the activity is constructed on the main thread, so handleDataResult runs on
     * the UI thread where the list view may be touched.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what){
                    case REQUEST_CAR_MODELLIST:
                        // The reply is expected in msg.obj as a Map; a null obj is skipped without
                        // any message.
                        dataResult= (Map<String, Object>) msg.obj;
                        if (dataResult!=null){
                            LogUtil.i(TAG,dataResult.toString());
                            handleDataResult();
                        }
                        break;
                    default:
                        break;
                }

            }catch (Exception e){
                // Cast or parse failures while handling a reply go to ExceptionUtil instead of
                // crashing the activity.
                ExceptionUtil.handle(e);
            }
        }
    };

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            try {
                setContentView(R.layout.activity_all_car_model);
                init();
                setData();
                addListeners();
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }

        }
        @Override
        protected void setData() throws Exception {
            // Extras are null when the activity is started without a bundle.
            bundle=getIntent().getExtras();
            initListView();
            // With extras but no "id" key nothing is requested and no message is shown; only a
            // missing bundle triggers the toast.
            if (bundle!=null){
                if (bundle.containsKey("id")){
                    seriesId=bundle.getString("id");
                    loadData(REQUEST_CAR_MODELLIST);
                }

            }else {
                ToastUtils.show(context,"发生未知错误");
            }
            tvTitle.setText("全部车型");
            ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        }


        /**
         * 初始化listView
         */
        private void initListView() {
            allCarModelList=new ArrayList<>();
            allCarModelPinnedList=new ArrayList<>();
            // allCarModelPinnedAdapter has not been assigned yet at this point, so the list shows
            // nothing until handleDataResult installs an adapter.
            pslvAllCarModel.setAdapter(allCarModelPinnedAdapter);
        }

        /**
         * 加载数据
         */
        private void loadData(int flag){
            switch (flag){
                case REQUEST_CAR_MODELLIST:
                    // The series id is the only body parameter added here; the request is
                    // asynchronous and its result comes back through handler with what set to
                    // REQUEST_CAR_MODELLIST.
                    RequestParams params = RequestUtils.getRequestParams("http://api.carapp.example/index.php?r=v3_0/car/car/",biz,context);
                    params.addBodyParameter("series_id",seriesId);
                    x.http().post(params, new MyHttpRequestCallBack(handler, REQUEST_CAR_MODELLIST));
                    break;
                default:
                    break;
            }
        }



        /**
         * 根据code处理返回的数据
         */
        private void handleDataResult(){
            try {
                if (dataResult!=null){
                    // The code value is unboxed from the map; a missing or non-integer code throws
                    // and lands in the catch below.
                    int code= (int) dataResult.get("code");
                    if (code==0){
                        if (dataResult.containsKey("data") && dataResult.get("data").toString()!=null){
                            // The same data string is parsed twice: once into typed groups for
                            // names and sizes, once as a raw array so each row can be read
                            // straight into CarModelListItemVo.
                            allCarModelList= JSON.parseArray(dataResult.get("data").toString(),AllCarModel.class);
                            JSONArray groups = JSON.parseArray(dataResult.get("data").toString());
                            // Flattening example: groups holding 3 and 2 models give 7 rows in
                            // order header, 3 models, header, 2 models, with headers marked 0 and
                            // models 1 in the pinned list.
                            for (int i=0;i<allCarModelList.size();i++){
                                allCarModelPinnedList.add(new AllCarModelPinned(allCarModelList.get(i).getName(),0));
                                // The header row keeps whatever type the JSON gives it, while each
                                // model row below is set to type 1.
                                carModelRows.add(groups.getObject(i, CarModelListItemVo.class));
                                for (int j=0;j<allCarModelList.get(i).getData().size();j++){
                                    allCarModelPinnedList.add(new AllCarModelPinned(
                                            allCarModelList.get(i).getData().get(j),1));
                                    CarModelListItemVo row = groups.getJSONObject(i).getJSONArray("data").getObject(j, CarModelListItemVo.class);
                                    row.setType(1);
                                    carModelRows.add(row);
                                }
                            }
                            // brand_name falls back to an empty string when the starting intent
                            // did not carry one.
                            allCarModelPinnedAdapter = new AllCarModelPinnedAdapter(context, carModelRows, seriesId, bundle.getString("brand_name", ""));
                            pslvAllCarModel.setAdapter(allCarModelPinnedAdapter);

                        }

                    }
                }

            }catch (Exception e){
                ExceptionUtil.handle(e);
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
            pslvAllCarModel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Only model rows (type 1) open the details screen; taps on group headers are
                    // ignored. Position indexes allCarModelPinnedList, which lines up with the
                    // adapter rows because both were filled in the same loop.
                    if (allCarModelPinnedList.get(position).getType()==1){
                        Intent intent=new Intent(context,CarModelDataActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("id",allCarModelPinnedList.get(position).getCarModel().getId());
                        bundle.putString("name",allCarModelPinnedList.get(position).getCarModel().getName());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        }
}
