/*
 * Shows a paged grid of car images for one series, filtered by an image category from a fixed
 * horizontal row and by a car model from a drop-down list loaded from the server. getIntentData
 * and initViews set up the views and adapters, addListener wires the clicks, and initData sends
 * the model-list request and the first image request. Every filter change, refresh or load-more
 * goes through getImages. It reads the shared fields carId, cate and page, and either replaces or
 * appends to the images and imageUrls lists. Tapping an image opens ImageScanActivity with all
 * loaded large-image URLs and the tapped position.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvilor.R;
import com.fenvilor.adapter.FilterAdapter;
import com.fenvilor.adapter.HotSalesFilterVo;
import com.fenvilor.adapter.ImageListAdapter;
import com.fenvilor.adapter.ImagesPopuListAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.CheBaseActivity;
import com.fenvilor.entity.CarModelListItemVo;
import com.fenvilor.entity.ImageInfoVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetJsonSubscriber;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.JsonTool;
import com.fenvilor.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

public class CarImagesActivity extends CheBaseActivity {

    @Bind(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_car_model_name)
    TextView tvCarModelName;
    @Bind(R.id.tv_seleced_model_name)
    TextView tvSelecedModelName;
    @Bind(R.id.ll_select_btn)
    LinearLayout llSelectBtn;
    @Bind(R.id.rv_filter_list)
    RecyclerView rvFilterList;
    @Bind(R.id.rv_images_list)
    RecyclerView rvImagesList;
    @Bind(R.id.ll_popu_layout)
    LinearLayout llPopuLayout;
    @Bind(R.id.lv_popu_list)
    ListView lvPopuList;
    @Bind(R.id.srl_refreshLayout)
    SmartRefreshLayout srlRefreshLayout;

    private String carModelId;
    private String brandName;
    private String selectName;
    private FilterAdapter filerAdaper;
    private List<HotSalesFilterVo.LevelVo> filterDatas;
    /**
     * Empty by default, meaning no model filter. It is sent as car_id on every image request and
     * is replaced when the intent carries car_id or a model is picked from the drop-down.
     */
    private String carId = "";
    private List<CarModelListItemVo> popuListDatas;
    private ImagesPopuListAdapter popuListAdapter;
    /**
     * Category sent as cate. It starts at "0" and is then set to whatever id the filter adapter
     * reports for the tapped entry.
     */
    private String cate = "0";
    private List<ImageInfoVo> images;
    /**
     * Next page to request. It is reset to 1 before a fresh query and advanced only after a reply
     * with data arrives, so a failed load-more asks for the same page again.
     */
    private int page = 1;
    private ImageListAdapter imageListAdapter;
    /**
     * Kept index-aligned with images, with one big URL per item, cleared and appended together.
     * This lets a grid position be passed straight to the viewer as its position.
     */
    private ArrayList<String> imageUrls;

    @Override
    public int layoutId() {
        return R.layout.activity_car_images;
    }

    @Override
    public View layoutView() {
        return null;
    }

    @Override
    public void getIntentData(Intent intent) {
        carModelId = intent.getStringExtra("car_model_id");
        brandName = intent.getStringExtra("brand_name");
        // Keeps the empty default when car_id is absent, where getStringExtra alone would return
        // null.
        carId = intent.hasExtra("car_id") ? intent.getStringExtra("car_id") : carId;
        selectName = intent.getStringExtra("select_name");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tvTitle.setText("图库");
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        tvCarModelName.setText(brandName);
        if (!TextUtils.isEmpty(selectName)){
            tvSelecedModelName.setText(selectName);
        }else{
            tvSelecedModelName.setText("全部车型");
        }
        srlRefreshLayout.setEnableLoadMore(true);
        images = new ArrayList<>();
        imageUrls = new ArrayList<>();
        // Three-column grid whose adapter wraps the same images list that getImages fills, so
        // notifyDataSetChanged is enough to show new pages.
        rvImagesList.setLayoutManager(new GridLayoutManager(this,3));
        imageListAdapter = new ImageListAdapter(this,images);
        rvImagesList.setAdapter(imageListAdapter);
        // The adapters must exist before addListener, which registers listeners on filerAdaper and
        // imageListAdapter.
        initFilter();
        initPopu();
        addListener();
    }

    /**
     * 初始化过滤器
     */
    private void initFilter(){
        // The first entry starts selected and has an empty id. The other three carry the ids that
        // reach cate when they are tapped.
        filterDatas = new ArrayList<>();
        HotSalesFilterVo.LevelVo qb = new HotSalesFilterVo.LevelVo();
        qb.setSelected(true);
        qb.setId("");
        qb.setName("全部");
        filterDatas.add(qb);

        HotSalesFilterVo.LevelVo wg = new HotSalesFilterVo.LevelVo();
        wg.setId("6");
        wg.setName("外观");
        filterDatas.add(wg);

        HotSalesFilterVo.LevelVo qp = new HotSalesFilterVo.LevelVo();
        qp.setId("7");
        qp.setName("前排");
        filterDatas.add(qp);

        HotSalesFilterVo.LevelVo hp = new HotSalesFilterVo.LevelVo();
        hp.setId("8");
        hp.setName("后排");
        filterDatas.add(hp);

        filerAdaper = new FilterAdapter(this,filterDatas);
        rvFilterList.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL, false));
        rvFilterList.setAdapter(filerAdaper);
    }

    /**
     * 初始化popu
     */
    private void initPopu(){
        // Starts empty. bindDataOnPopuList later refills this same list instance, so the adapter
        // sees the data without being recreated.
        popuListDatas = new ArrayList<>();
        popuListAdapter = new ImagesPopuListAdapter(this,popuListDatas);
        lvPopuList.setAdapter(popuListAdapter);
    }

    /**
     * 添加事件
     */
    private void addListener(){
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        filerAdaper.setOnItemClickListener(new FilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String id) {
                // A new category restarts at page 1 so the reply replaces the grid instead of
                // appending to it.
                cate = id;
                page = 1;
                getImages();
            }
        });

        llSelectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's selected state doubles as the open flag of the drop-down panel, and
                // each tap toggles both.
                llSelectBtn.setSelected(!llSelectBtn.isSelected());
                if (llSelectBtn.isSelected()){
                    llPopuLayout.setVisibility(View.VISIBLE);
                }else{
                    llPopuLayout.setVisibility(View.GONE);
                }
            }
        });

        lvPopuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions index popuListDatas directly. Position 0 is the all-models entry
                // inserted by bindDataOnPopuList, whose empty id clears the model filter.
                carId = popuListDatas.get(position).getId();
                tvSelecedModelName.setText(popuListDatas.get(position).getName());
                page = 1;
                getImages();
                llPopuLayout.setVisibility(View.GONE);
                // Closing the panel also clears the button's selected state, so the next tap on
                // the button reopens it.
                llSelectBtn.setSelected(false);
            }
        });

        srlRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more does not touch page, which already points one past the last page
                // received.
                getImages();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                getImages();
            }
        });

        imageListAdapter.setOnClickItemListener(new ImageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(mContext,ImageScanActivity.class);
                Bundle bundle = new Bundle();
                // The whole imageUrls list is passed, so the viewer can move through every loaded
                // image, starting at the tapped one.
                bundle.putStringArrayList("images",imageUrls);
                bundle.putInt("current_position",position);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        // Both requests are asynchronous and independent, so the grid does not wait for the model
        // list.
        getAllCarModel();
        getImages();
    }

    /**
     * 获取所有车系车型
     */
    private void getAllCarModel(){
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("series_id",carModelId);
        Observable<ResponseBody> observable = ApiManager.getInstance().getAllCarModel(map);
        // The body is read as raw text because its data field is parsed by hand in
        // bindDataOnPopuList. bindToLifecycle ties the subscription to this activity, and a
        // failure reading the body only shows a toast.
        AbRxJavaUtils.toSubscribe(observable, this.<ResponseBody>bindToLifecycle(), new NetJsonSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody result) {
                try {
                    bindDataOnPopuList(result.string());
                } catch (IOException e) {
                    ToastUtils.show(CarImagesActivity.this,"未知错误");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取图片列表
     */
    private void getImages(){
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
            map.put("series_id",carModelId);
            map.put("car_id",carId);
            map.put("cate",cate);
            map.put("page",page);
        // The page is captured here because the field can change before the reply arrives. The
        // reply is then judged by the page it asked for, not by the field's current value.
        final int requestPage = page;
        Observable observable = ApiManager.getInstance().getCarModelIamges(map);
        AbRxJavaUtils.toSubscribe(observable,bindToLifecycle(), new NetSubscriber<List<ImageInfoVo>>() {
            @Override
            public void onNext(CheHttpResult<List<ImageInfoVo>> result) {
                if (result.getData() != null){
                    // A first-page reply replaces both lists and ends the pull-to-refresh, while
                    // any later page appends and ends the load-more indicator. Example: page 1
                    // returns 30 items and page becomes 2; a load-more then requests page 2 and
                    // appends, giving 60 items.
                    if (requestPage == 1){
                        images.clear();
                        imageUrls.clear();
                        srlRefreshLayout.finishRefresh();
                    }else{
                        srlRefreshLayout.finishLoadMore();
                    }
                    images.addAll(result.getData());
                    initImageUrls(result.getData());
                    imageListAdapter.notifyDataSetChanged();
                    page = requestPage + 1;
                }else{
                    // Without data it is unknown which gesture started the request, so both
                    // indicators are stopped and page stays unchanged.
                    srlRefreshLayout.finishRefresh();
                    srlRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 初始化用于大图显示所需要的url
     */
    private void initImageUrls(List<ImageInfoVo> data){
        // Adds one URL per item in reply order, which keeps imageUrls aligned with the items just
        // appended to images.
        for (int i = 0;i<data.size();i++){
            imageUrls.add(data.get(i).getBig_url());
        }
    }

    /**
     * 绑定数据在popu上面
     */
    private void bindDataOnPopuList(String jsonString){
        // Expects a JSON object with an integer code and a data object whose keys map to lists of
        // models. Any code other than 0, or a data value whose text is at most two characters
        // long, such as an empty map's {}, leaves the previous list untouched.
        if (jsonString != null){
            Map<String, Object> carModelListResult = JsonTool.getMapObject(jsonString);
            int code = (int) carModelListResult.get("code");
            if (code == 0){
                if (carModelListResult.get("data").toString().length()>2){
                    Map<String,Object> data = (Map<String, Object>) carModelListResult.get("data");
                    Gson gson = new Gson();
                    popuListDatas.clear();
                    // For each key, a blank item with its default type goes in first, followed by
                    // that key's models, each set to type 1. Example: key A with two models and
                    // key B with one give blank, A1, A2, blank, B1, and the all-models entry in
                    // front makes six rows.
                    for (String key : data.keySet()){
                        CarModelListItemVo itemVo = new CarModelListItemVo();
                        popuListDatas.add(itemVo);
                        String itemString = data.get(key).toString();
                        List<CarModelListItemVo> itemList = gson.fromJson(itemString,new TypeToken<List<CarModelListItemVo>>() {}.getType());
                        for (int i = 0;i<itemList.size();i++){
                            itemList.get(i).setType(1);
                        }
                        popuListDatas.addAll(itemList);
                    }
                    CarModelListItemVo defultItem = new CarModelListItemVo();
                    defultItem.setType(1);
                    defultItem.setName("全部车型");
                    defultItem.setId("");
                    // Inserted at index 0 after the loop, because the clear() above would
                    // otherwise remove it. Its empty id is what the click handler sends as car_id
                    // to mean no model filter.
                    popuListDatas.add(0,defultItem);
                    popuListAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
