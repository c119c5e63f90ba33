/*
 * Shows combined search results for one keyword: up to five related car series and related videos.
 * Each set has its own list, with a keyword header and a footer that switches the host
 * SearchResultActivity to the matching page. The keyword comes from the fragment arguments or from
 * reSearchAll, and loadData sends it in a single request whose result handleDataResult spreads
 * over both lists. Tapping a row opens CarModelDetailsActivity or VideoDetailActivity for that
 * item. When both lists come back empty, or the response code is not 0, the scroll content is
 * hidden and the no-data layout is shown instead.
 */
package com.fenvilor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.activity.CarModelDetailsActivity;
import com.fenvilor.activity.SearchResultActivity;
import com.fenvilor.activity.VideoDetailActivity;
import com.fenvilor.adapter.SearchVideoResultAdapter;
import com.fenvilor.adapter.SeriesResultAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseFragment;
import com.fenvilor.entity.SearcSeriesVo;
import com.fenvilor.entity.SearchDataVo;
import com.fenvilor.entity.SearchVideo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.widget.CustomListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 搜索全部结果
 */
public class SearchAllResultFragment extends BaseFragment {

    @Bind(R.id.lv_search_car_series_result)
    CustomListView lvSearchCarSeriesResult;
    @Bind(R.id.lv_search_video_result)
    CustomListView lvSearchVideoResult;
    @Bind(R.id.sv_sontent)
    ScrollView svSontent;
    @Bind(R.id.iv_1)
    ImageView iv1;
    @Bind(R.id.rl_no_search_data)
    RelativeLayout rlNoSearchData;

    /**
     * Stays null when the arguments carry no non-empty keyWord, and then no search is made.
     */
    private String keyWord;

    // 车系的集合
    private List<SearchDataVo> carSeriesList;
    // 车系适配器
    private SeriesResultAdapter seriesResultAdapter;
    // 视频集合
    private List<SearchVideo>  searchVideoList;
    // 视频适配器
    private SearchVideoResultAdapter searchVideoResultAdapter;

    /**
     * Header labels that show the current keyword above each list; they are refreshed after every
     * successful response.
     */
    private TextView tvKeyWordVideo;
    /**
     * Assigned first to the video footer's label and then to the series footer's label, so after
     * initListView it refers to the series footer.
     */
    private TextView tvVideoSearchKeyWord;

    private TextView tvKeyWordCarSeries;

    private Bundle mBundle;
    private TextView tvAboutVideo;
    private TextView tvAboutCarSeries;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try{
            thisView = inflater.inflate(R.layout.fragment_search_all_result,container,false);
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
        // If the fragment has no arguments, mBundle is null and containsKey throws; the catch in
        // onCreateView passes this to ExceptionUtil.handle.
        mBundle = getArguments();
        if (mBundle.containsKey("keyWord") && StringUtils.isNotEmpty(mBundle.getString("keyWord"))){
            keyWord = mBundle.getString("keyWord");
        }
        // 初始化 listview
        initListView();
        // 执行初始化
        if (StringUtils.isNotEmpty(keyWord)) {
            loadData();
        } else {
            ToastUtils.show(context, "尝试搜索失败");
        }
    }

    /**
     * 初始化listView
     */
    private void initListView() {
        // 视频
        // 视频header布局
        View headerVideoList = View.inflate(context, R.layout.header_search_all_list, null);
        tvKeyWordVideo = (TextView) headerVideoList.findViewById(R.id.tv_key_word);
        tvAboutVideo = (TextView) headerVideoList.findViewById(R.id.tv_about);
        tvAboutVideo.setText("相关视频");
        // 视频footer布局
        View footerVideoList = View.inflate(context, R.layout.footer_search_all, null);
        tvVideoSearchKeyWord = (TextView) footerVideoList.findViewById(R.id.textview1);
        tvVideoSearchKeyWord.setText("查看更多相关视频");
        // Tapping the video footer asks the host to show page 2, and the series footer asks for
        // page 1; the cast requires the host to be a SearchResultActivity.
        footerVideoList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SearchResultActivity) getActivity()).changePage(2);
            }
        });

        // 车系
        // 车系footer布局
        View footerSeriesList = View.inflate(context, R.layout.footer_search_all, null);
        tvVideoSearchKeyWord = (TextView) footerSeriesList.findViewById(R.id.textview1);
        tvVideoSearchKeyWord.setText("查看更多相关车型");
        footerSeriesList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((SearchResultActivity) getActivity()).changePage(1);
            }
        });
        // 车系header布局
        View headerCarSeriesList = View.inflate(context, R.layout.header_search_all_list, null);
        tvKeyWordCarSeries = (TextView) headerCarSeriesList.findViewById(R.id.tv_key_word);
        tvAboutCarSeries = (TextView) headerCarSeriesList.findViewById(R.id.tv_about);
        tvAboutCarSeries.setText("相关车型");

        // 适配视频 listview
        searchVideoList = new ArrayList<SearchVideo>();
        searchVideoResultAdapter = new SearchVideoResultAdapter(context,searchVideoList);
        // The header and footer are added before setAdapter, which older ListView versions
        // require. The header takes position 0, and the footer takes the position after the last
        // row.
        lvSearchVideoResult.addHeaderView(headerVideoList);
        lvSearchVideoResult.addFooterView(footerVideoList);
        lvSearchVideoResult.setAdapter(searchVideoResultAdapter);

        // 适配车系 listview
        carSeriesList = new ArrayList<SearchDataVo>();
        seriesResultAdapter = new SeriesResultAdapter(context,carSeriesList);
        lvSearchCarSeriesResult.addHeaderView(headerCarSeriesList);
        lvSearchCarSeriesResult.addFooterView(footerSeriesList);
        lvSearchCarSeriesResult.setAdapter(seriesResultAdapter);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // 请求的 map 集合
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("keyword", keyWord);
        // Only the first five results are requested, starting at 0; this fragment does no paging.
        map.put("limit", "5");
        map.put("start", "0");
        Observable<CheHttpResult<SearcSeriesVo>> observable = ApiManager.getInstance().getSearchResult(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<SearcSeriesVo>() {
            @Override
            public void onNext(CheHttpResult<SearcSeriesVo> t) {
                handleDataResult(t);
            }
        });
    }

    /**
     * 在同级页面中互相搜索
     * @param strKeyWord
     */
    public void reSearchAll(String strKeyWord) {
        // Replaces the keyword and runs a new search; the headers show the new keyword only once
        // the response arrives.
        this.keyWord = strKeyWord;
        loadData();
    }
    /**
     * 添加监听
     */
    @Override
    protected void addListeners() {
        // item点击监听
        // 视频
        lvSearchVideoResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracting one skips the header. With three videos, the header is position 0,
                // rows 1 to 3 map to indexes 0 to 2, and the footer at position 4 fails the size
                // check and does nothing.
                if (position - 1 > -1 && searchVideoList.size() > position - 1) {
                    Intent  intent = new Intent (context, VideoDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("video_id",searchVideoList.get(position - 1).getId());
                    bundle.putString("title",searchVideoList.get(position - 1).getTitle());
                    bundle.putString("tag",searchVideoList.get(position - 1).getTag());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });

        // 车系
        lvSearchCarSeriesResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 跳转到车型详情页面
                if (position - 1 > -1 && carSeriesList.size() > position - 1) {
                    Intent intent = new Intent(context, CarModelDetailsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("car_model_id",carSeriesList.get(position - 1).getId());
                    bundle.putString("name",carSeriesList.get(position - 1).getName());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * 处理数据结果
     * @param t
     */
    private void handleDataResult(CheHttpResult<SearcSeriesVo> t) {
        // Only code 0 counts as success; any other code shows the no-data layout and leaves the
        // adapters' previous contents unchanged.
        if (t.getCode() == 0){
            // The fields are replaced with the response lists rather than refilled, so the item
            // click listeners index into the same lists that the adapters receive through
            // updateData.
            carSeriesList = t.getData().getSeries().getData();
            searchVideoList = t.getData().getVideo();
            // An empty list hides its ListView, together with its header and footer, instead of
            // showing them with no rows.
            if (carSeriesList.size() > 0) {
                lvSearchCarSeriesResult.setVisibility(View.VISIBLE);
                seriesResultAdapter.updateData(carSeriesList);
            } else {
                lvSearchCarSeriesResult.setVisibility(View.GONE);
            }
            if (searchVideoList.size() > 0) {
                lvSearchVideoResult.setVisibility(View.VISIBLE);
                searchVideoResultAdapter.updateData(searchVideoList);
            } else {
                lvSearchVideoResult.setVisibility(View.GONE);
            }
            // 更新主题关键词
            tvKeyWordVideo.setText(keyWord);
            tvKeyWordCarSeries.setText(keyWord);

            // The no-data layout appears only when both lists are empty; if either list has rows,
            // the scroll content stays visible.
            if (carSeriesList.size() == 0 && searchVideoList.size() == 0){
                svSontent.setVisibility(View.GONE);
                rlNoSearchData.setVisibility(View.VISIBLE);
            } else {
                svSontent.setVisibility(View.VISIBLE);
                rlNoSearchData.setVisibility(View.GONE);
            }
        } else {
            svSontent.setVisibility(View.GONE);
            rlNoSearchData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the five bound view fields.
        ButterKnife.unbind(this);
    }
}
