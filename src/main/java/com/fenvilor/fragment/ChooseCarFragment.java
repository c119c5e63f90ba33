/*
 * Builds the car-choosing screen: a brand list with a header of shortcuts, price and hot-model
 * grids, a letter index, and a slide-in panel listing a chosen brand's models. onCreateView
 * inflates the layout, then setData creates the adapters, the header and the panel and starts
 * three requests (hot models, brands, hot search words), and addListeners wires the clicks. Brand
 * responses are sorted by letter into carBrandList, which the brand adapter shares. Tapping a
 * brand adds the panel to the root layout and requests that brand's models, which are flattened
 * into section and model rows. onBackPressed lets the host close the panel first.
 */
package com.fenvilor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.fenvilor.R;
import com.fenvilor.activity.AddCarToPkActivity;
import com.fenvilor.activity.CarModelDetailsActivity;
import com.fenvilor.activity.ChooseConditionActivity;
import com.fenvilor.activity.HotSalesRankingActivity;
import com.fenvilor.activity.NewCarsActivity;
import com.fenvilor.activity.SearchActivity;
import com.fenvilor.adapter.CarBrandAdapter;
import com.fenvilor.adapter.CarSeriesPinnedAdapter;
import com.fenvilor.adapter.HotCarModelAdapter;
import com.fenvilor.adapter.PriceCarListAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseFragment;
import com.fenvilor.entity.AllCarBrandVo;
import com.fenvilor.entity.BrandAllCarModelItemVo;
import com.fenvilor.entity.CarModelTypesVo;
import com.fenvilor.entity.HotCarModelVo;
import com.fenvilor.entity.HotsearchListVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetJsonSubscriber;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.AbDisplayUtil;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.JsonTool;
import com.fenvilor.widget.CustomGridView;
import com.fenvilor.widget.GuidView;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Observable;

/**
 * Needs a host Activity that implements BackHandleInterface; it is registered as the selected
 * fragment on every start.
 */
public class ChooseCarFragment extends BaseFragment {
    public static final String TAG = "ChooseCarFragment";

    @Bind(R.id.lv_car_brand)
    ListView lvCarBrand;
    /**
     * These header views live in header_choose_car, not the fragment layout, so they are found by
     * hand in initListView instead of bound.
     */
    LinearLayout llChooseCarConditions;
    LinearLayout llNewCar;
    LinearLayout llHotCakes;
    LinearLayout llCarPk;
    @Bind(R.id.tv_check)
    TextView tvCheck;
    @Bind(R.id.gv_guid)
    GuidView gvGuid;
    @Bind(R.id.tv_search_text)
    TextView tvSearchText;
    @Bind(R.id.ll_search_layout)
    LinearLayout llSearchLayout;
    @Bind(R.id.root_view)
    RelativeLayout rlRootView;
    @Bind(R.id.title_bar)
    LinearLayout titleBar;
    private BackHandleInterface backHandleInterface;
    /**
     * Created in initPopWindow and added to or removed from rlRootView; being shown is what counts
     * as the panel being open.
     */
    private View popuView;
    private CarSeriesPinnedAdapter popuListAdapter;//展开后的listview适配器
    /**
     * Flat list of rows for the panel: each factory name row (type 0) is followed by that
     * factory's models.
     */
    private List<BrandAllCarModelItemVo> carSeriesDataPinnedList;//侧滑记录每个车品牌下的所有车型数据
    /**
     * Holds only the brands parsed for the last letter handled, not the whole list.
     */
    private List<AllCarBrandVo.CarBrandVo> itemList;
    /**
     * Same list instance the brand adapter was built with; grows letter by letter in
     * handleCarBrandResult.
     */
    private List<AllCarBrandVo.CarBrandVo> carBrandList;//车品牌集合
    private CarBrandAdapter carBrandAdapter;
    CustomGridView gvPriceList;
    CustomGridView grHotModelsList;
    LinearLayout llHotModel;
    private PriceCarListAdapter priceCarListAdapter;
    private HotCarModelAdapter hotCarModelAdapter;

    //只要实现接口就必须判断这个activity是否实现了这个方法的接口的
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fails fast with ClassCastException when the host does not implement the interface, since
        // onStart and back handling depend on it.
        if (getActivity() instanceof BackHandleInterface) {
            backHandleInterface = (BackHandleInterface) getActivity();
        } else {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //让当前的Fragment为被选中项
        backHandleInterface.onSelectedFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception thrown while building the screen is passed to ExceptionUtil.handle, so
        // onCreateView still returns the inflated view.
        try {
            thisView = inflater.inflate(R.layout.fragment_choose_car, container, false);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
        ButterKnife.bind(this, thisView);
        return thisView;
    }


    @Override
    protected void setData() {
        gvGuid.setTextView(tvCheck);
        initListView();
        //获取热门车型
        getHotCarModel();
        //获取品牌列表
        getAllCarBrand();
        //热搜词
        loadSearchData();

    }

    /**
     * Must run before addListeners, because the listeners are attached to header views and
     * adapters created here.
     */
    private void initListView() {
        //展开后的数据集合
        carSeriesDataPinnedList = new ArrayList<>();
        popuListAdapter = new CarSeriesPinnedAdapter(getActivity(), carSeriesDataPinnedList);
        carBrandList = new ArrayList<>();
        carBrandAdapter = new CarBrandAdapter(context, carBrandList);

        priceCarListAdapter = new PriceCarListAdapter(getContext());
        hotCarModelAdapter = new HotCarModelAdapter(getContext());
        //汽车品牌列表的头部
        View headerView = View.inflate(context, R.layout.header_choose_car, null);
        //选s车条件
        llChooseCarConditions = (LinearLayout) headerView.findViewById(R.id.ll_choose_car_conditions);
        //新车
        llNewCar = (LinearLayout) headerView.findViewById(R.id.ll_new_car);
        //热销车
        llHotCakes = (LinearLayout) headerView.findViewById(R.id.ll_hot_cakes);
        //车型对比
        llCarPk = (LinearLayout) headerView.findViewById(R.id.ll_car_pk);
        //价格列表
        gvPriceList = (CustomGridView) headerView.findViewById(R.id.gv_price_list);
        //热销车型
        grHotModelsList = (CustomGridView) headerView.findViewById(R.id.gr_hot_models_list);
        //热销车型
        llHotModel = (LinearLayout) headerView.findViewById(R.id.ll_hot_model);

        // The header takes list position 0, so brand i in carBrandList sits at list position i +
        // 1; the click and letter-index handlers rely on this offset.
        lvCarBrand.addHeaderView(headerView);
        lvCarBrand.setAdapter(carBrandAdapter);

        gvPriceList.setAdapter(priceCarListAdapter);
        grHotModelsList.setAdapter(hotCarModelAdapter);
        // Creates the panel up front so it exists before the first brand tap.
        initPopWindow();
    }

    @Override
    protected void addListeners() {
        llChooseCarConditions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), ChooseConditionActivity.class));
            }
        });
        llNewCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), NewCarsActivity.class));
            }
        });
        llHotCakes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), HotSalesRankingActivity.class));
            }
        });
        llCarPk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AddCarToPkActivity.class));
            }
        });

        //点击车品牌下的车型item
        popuListAdapter.setOnClickItemListener(new CarSeriesPinnedAdapter.OnClickItemListener() {
            @Override
            public void onItemClick(String carModelId, String carModelName) {
                Intent intent = new Intent(getContext(), CarModelDetailsActivity.class);
                intent.putExtra("car_model_id", carModelId);
                startActivity(intent);
            }
        });

        gvGuid.setListener(new GuidView.onTouchCharacterListener() {
            @Override
            public void touchCharacterListener(String key) {
                // getSelectPosition returns an index into the brand data, or -1 when no brand
                // starts with the touched letter; -1 leaves the list where it is.
                int position = carBrandAdapter.getSelectPosition(key);
                if (position != -1) {
                    // Adds one for the header row, e.g. first brand under "B" at index 5 scrolls
                    // to list position 6.
                    lvCarBrand.setSelection(position + 1);
                }
            }
        });
        lvCarBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Subtracting one maps list position to brand index and the range check skips the
                // header (position 0) and any footer, e.g. a tap on position 3 opens brand index
                // 2.
                if ((position - 1) > -1 && (position - 1) < carBrandList.size()) {
                    // A tap while the panel is open only closes it; the next tap opens it and
                    // loads the tapped brand's models.
                    if (popuView != null && popuView.isShown()) {
                        dissPopu();
                    } else {
                        // The panel is shown at once with whatever rows it held before; they are
                        // replaced only when the model response arrives.
                        showPopu();
                        //获取当前品牌下所有车型
                        getCarBrandAllModel(carBrandList.get(position - 1).getManu_id());
                    }
                }
            }
        });

        llSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //搜索页面
                Intent intent = new Intent(context, SearchActivity.class);
                startActivity(intent);
            }
        });
    }


    /**
     * 处理品牌车型返回结果
     *
     * @param model
     */
    private void handleCarBrandResult(CheHttpResult<AllCarBrandVo> model) {
        if (model != null) {
            // The result is serialised back to JSON with Gson and read as a map; "code" is cast
            // straight to int, so it must be present as an integer.
            Map<String, Object> map = JsonTool.getMapObject(new Gson().toJson(model));
            int code = (int) map.get("code");
            if (code == 0) {
                if (map.containsKey("data")) {
                    // Twenty-seven groups: A to Z, then "#" last, so brands are appended in
                    // alphabetical group order.
                    String[] key = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
                            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
                    Map<String, Object> mapData = (Map<String, Object>) map.get("data");
                    itemList = new ArrayList<>();
                    for (int i = 0; i < key.length; i++) {
                        // Letters absent from the data or mapped to null are skipped, e.g. data
                        // with only "A" and "C" yields A brands followed by C brands.
                        if (mapData.containsKey(key[i]) && mapData.get(key[i]) != null) {
                            String temp = mapData.get(key[i]).toString();
                            itemList = JSON.parseArray(temp, AllCarBrandVo.CarBrandVo.class);
                            // Appends without clearing carBrandList, so a second successful
                            // response adds its brands after the existing ones.
                            carBrandList.addAll(itemList);
                        }
                    }
                    carBrandAdapter.updateData(carBrandList);
                }
            }
        }
    }

    /**
     * 获取热门车型
     */
    private void getHotCarModel() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        // Asks the server for up to six hot models for the header grid; a response with null data
        // leaves the grid unchanged.
        map.put("limit", 6);
        Observable<CheHttpResult<List<HotCarModelVo>>> observable = ApiManager.getInstance().getHotCarModel(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<List<HotCarModelVo>>() {
            @Override
            public void onNext(CheHttpResult<List<HotCarModelVo>> model) {
                if (model != null) {
                    if (model.getData() != null) {
                        hotCarModelAdapter.upData(model.getData());
                    }
                }
            }
        });
    }

    /**
     * 获取车品牌数据
     */
    private void getAllCarBrand() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        Observable<CheHttpResult<AllCarBrandVo>> observable = ApiManager.getInstance().getAllCarBrand(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<AllCarBrandVo>() {
            @Override
            public void onNext(CheHttpResult<AllCarBrandVo> model) {
                if (model != null) {
                    // Only a code of 0 is passed on; other codes and null results leave the brand
                    // list as it was.
                    if (model.getCode() == 0) {
                        handleCarBrandResult(model);
                    }
                }
            }
        });
    }

    /**
     * 获取品牌下所有车型
     */
    private void getCarBrandAllModel(String id) {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("manu_id", id);
        Observable<ResponseBody> observable = ApiManager.getInstance().getCarBrandAllModel(map);
        // The body is taken raw and parsed by hand in handleCarModelListResult instead of through
        // a typed result.
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetJsonSubscriber<ResponseBody>() {
            @Override
            public void onNext(ResponseBody model) {
                try {
                    // If reading the body fails, the IOException is printed and the panel rows
                    // stay as they were.
                    handleCarModelListResult(model.string());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 处理车型列表返回数据
     *
     * @param result
     */
    private void handleCarModelListResult(String result) {
        if (result != null) {
            Map<String, Object> map = JsonTool.getMapObject(result);
            // Same contract as the brand result: an integer "code" of 0 means success and anything
            // else is ignored.
            int code = (int) map.get("code");
            if (code == 0) {
                //获取结果是否为空
                if (map.get("data").toString().length() > 2) {
                    //处理成功获得品牌列表数据
                    Map<String, Object> mapCarBrandList = (Map<String, Object>) map.get("data");
                    List<CarModelTypesVo> carModelTypes = new ArrayList<>();
                    Gson gson = new Gson();
                    // Each entry of "data" holds one factory; factories are added in the map's key
                    // iteration order.
                    for (String s : mapCarBrandList.keySet()) {
                        String string = mapCarBrandList.get(s).toString();
                        CarModelTypesVo carModelTypesVo = gson.fromJson(string, CarModelTypesVo.class);
                        carModelTypes.add(carModelTypesVo);
                    }
                    // Cleared only after parsing has finished, so the previous brand's rows remain
                    // until a usable response is ready.
                    carSeriesDataPinnedList.clear();
                    // Example: factories with 3 and 2 models give 7 rows, a type 0 name row before
                    // each group of models.
                    for (int i = 0; i < carModelTypes.size(); i++) {
                        BrandAllCarModelItemVo brandAllCarModelItemVo = new BrandAllCarModelItemVo();
                        brandAllCarModelItemVo.setName(carModelTypes.get(i).getFactory_name());
                        brandAllCarModelItemVo.setType(0);
                        carSeriesDataPinnedList.add(brandAllCarModelItemVo);
                        carSeriesDataPinnedList.addAll(carModelTypes.get(i).getData());
                    }
                    popuListAdapter.updateData(carSeriesDataPinnedList);
                }
            }
        }
    }

    private void loadSearchData() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        Observable<CheHttpResult<List<HotsearchListVo>>> observable = ApiManager.getInstance().getHotsearch(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<List<HotsearchListVo>>() {
            @Override
            public void onNext(CheHttpResult<List<HotsearchListVo>> model) {
                // Uses the first hot search title as the search box hint; a null result, null data
                // or an empty list falls back to the fixed default hint.
                if (model != null && model.getData() != null && model.getData().size() > 0) {
                    tvSearchText.setHint("大家正在搜：" + model.getData().get(0).getTitle());
                } else {
                    tvSearchText.setHint("大家正在搜：奥迪");
                }
            }
        });
    }

    private void initPopWindow() {
        popuView = getActivity().getLayoutInflater().inflate(R.layout.popu_choose_car, null);
        // Fills the root layout except for an 82dp strip on its left, which stays uncovered while
        // the panel is open.
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        relativeParams.setMargins(AbDisplayUtil.dip2px(82), 0, 0, 0);
        popuView.setLayoutParams(relativeParams);
        ListView lvList = (ListView) popuView.findViewById(R.id.lv_list_view);
        // The panel list shares popuListAdapter, so updating that adapter refreshes the open
        // panel.
        lvList.setAdapter(popuListAdapter);
    }

    private void showPopu() {
        if (popuView == null) {
            initPopWindow();
        }
        // Removing a panel that is already shown before adding it again avoids adding a view that
        // still has a parent, which addView rejects.
        if (popuView.isShown()) {
            dissPopu();
        }
        rlRootView.addView(popuView);
    }

    private void dissPopu() {
        rlRootView.removeView(popuView);
    }

    /**
     * Returns true when back closed an open panel, so the host can treat the press as used; false
     * means nothing was handled here.
     */
    public boolean onBackPressed() {
        boolean back = false;
        if (popuView != null && popuView.isShown()) {
            dissPopu();
            back = true;
        } else {
            back = false;
        }
        return back;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the seven bound view fields once the view is destroyed.
        ButterKnife.unbind(this);
    }
}
