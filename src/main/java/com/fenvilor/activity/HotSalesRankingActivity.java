/*
 * Shows a paged ranking list of car items filtered by a level and a month, with a horizontal level
 * bar and a year-by-year month picker. initViews wires the adapters and listeners, and initData
 * then requests the filter options and the first page of rows without waiting between them. The
 * filter response fills the level bar and builds monthDatas and years, which the picker and the
 * year arrows read. Level clicks, month clicks and pull-down all reset page to 0 and call
 * getListDatas, which sends the shared level, month and page fields; bindListDatas then replaces
 * or extends listdatas and recomputes isMore.
 */
package com.fenvilor.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvilor.R;
import com.fenvilor.adapter.FilterAdapter;
import com.fenvilor.adapter.HotSalesAdapter;
import com.fenvilor.adapter.HotSalesFilterVo;
import com.fenvilor.adapter.MonthAdaper;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.CheBaseActivity;
import com.fenvilor.entity.ChooseCarResultVo;
import com.fenvilor.entity.MonthVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.DateFormatUtil;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.widget.CustomGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class HotSalesRankingActivity extends CheBaseActivity {
    @Bind(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.filter_list)
    RecyclerView filterList;
    @Bind(R.id.ll_month_btn)
    LinearLayout llMonthBtn;
    @Bind(R.id.lv_list)
    PullToRefreshListView lvList;
    @Bind(R.id.iv_year_left_btn)
    ImageView ivYearLeftBtn;
    @Bind(R.id.tv_year)
    TextView tvYear;
    @Bind(R.id.iv_year_right_btn)
    ImageView ivYearRightBtn;
    @Bind(R.id.gv_month_grid)
    CustomGridView gvMonthGrid;
    @Bind(R.id.ll_time_popu)
    LinearLayout llTimePopu;
    @Bind(R.id.iv_month_btn_icon)
    ImageView ivMonthBtnIcon;
    @Bind(R.id.tv_current_month)
    TextView tvCurrentMonth;
    @Bind(R.id.ll_year_left_btn)
    LinearLayout llYearLeftBtn;
    @Bind(R.id.ll_year_right_btn)
    LinearLayout llYearRightBtn;
    /**
     * Backing list of the level bar; the adapter holds it, so it is refilled in place and not
     * replaced.
     */
    private List<HotSalesFilterVo.LevelVo> filterDatas;
    /**
     * Rows shown by the ranking list, refilled in place for the same reason; page 0 clears it and
     * later pages append.
     */
    private List<ChooseCarResultVo.ChooseCarResultItemVo> listdatas;
    private FilterAdapter filterAdapter;
    private HotSalesAdapter listAdapter;
    private ListView lvDataListView;
    /**
     * Months available per year, keyed by calendar year; null until filter data arrives with at
     * least one month.
     */
    private HashMap<Integer, List<MonthVo>> monthDatas;
    /**
     * Keys of monthDatas in ascending order, used to step between years.
     */
    private List<Integer> years;
    private MonthAdaper monthAdaper;
    /**
     * Year shown in the picker; 0 means no year has been chosen yet, which bindFilterDatas checks.
     */
    private int currentYear;
    private int currentMonth;
    /**
     * Level id sent with each list request; starts as "3" and is replaced by the first level from
     * the filter data or by a level click.
     */
    private String level = "3";
    /**
     * Month sent with each list request; empty until a month is picked.
     */
    private String month = "";
    /**
     * Zero-based page index sent to the server; pull-up adds one and every other reload resets it.
     */
    private int page = 0;
    /**
     * Set by bindListDatas; pull-up only requests another page while it is true.
     */
    private boolean isMore;
    
    @Override
    public int layoutId() {
        return R.layout.activity_hot_sales_ranking;
    }
    
    @Override
    public View layoutView() {
        return null;
    }
    
    @Override
    public void initViews(Bundle savedInstanceState) {
        tvTitle.setText("热销排行");
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        filterDatas = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterList.setLayoutManager(linearLayoutManager);
        filterAdapter = new FilterAdapter(this, filterDatas);
        filterList.setAdapter(filterAdapter);
        listdatas = new ArrayList<>();
        listAdapter = new HotSalesAdapter(this, listdatas);
        // The pull-to-refresh widget wraps a plain ListView, and the adapter has to go on that
        // inner view.
        lvDataListView = lvList.getRefreshableView();
        lvDataListView.setAdapter(listAdapter);
        // addListener runs last because it registers on filterAdapter, which must exist by then.
        addListener();
    }

    private
    void addListener(
    ) {
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(
                    View v
            ) {
                finish();
            }
        });
        filterAdapter.setOnItemClickListener(new FilterAdapter.OnItemClickListener() {
            @Override
            public
            void onItemClick(
                    String id
            ) {
                // The list reloads with the new level from its first page; the month is kept.
                level = id;
                page = 0;
                getListDatas();
            }
        });
        lvList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public
            void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView
            ) {
                page = 0;
                getListDatas();
            }
            
            @Override
            public
            void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView
            ) {
                // With no request sent, nothing else would end the refresh animation, so
                // onRefreshComplete is called here.
                if (isMore) {
                    page++;
                    getListDatas();
                } else {
                    ToastUtils.show(HotSalesRankingActivity.this, "没有更多数据");
                    lvList.onRefreshComplete();
                }
            }
        });
        llMonthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(
                    View v
            ) {
                // isShown is false when the popup or any parent is hidden; the arrow icon flips to
                // match the new state.
                if (llTimePopu.isShown()) {
                    llTimePopu.setVisibility(View.GONE);
                    ivMonthBtnIcon.setImageResource(R.mipmap.bottom_icon);
                } else {
                    llTimePopu.setVisibility(View.VISIBLE);
                    ivMonthBtnIcon.setImageResource(R.mipmap.top_iocn);
                }
            }
        });
        llYearLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(
                    View v
            ) {
                // Pressing one arrow re-enables the other. Because years is sorted ascending, at
                // the first year the left icon is disabled and nothing changes. Otherwise the
                // previous year's months are shown. Before the months have arrived there is no year.
                if (years == null) {
                    return;
                }
                llYearRightBtn.setEnabled(true);
                if (currentYear <= years.get(0)) {
                    ivYearLeftBtn.setEnabled(false);
                } else {
                    int index = years.indexOf(currentYear);
                    currentYear = years.get(index - 1);
                    tvYear.setText(String.valueOf(currentYear));
                    initPopu();
                }
            }
        });
        llYearRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(
                    View v
            ) {
                if (years == null) {
                    return;
                }
                llYearLeftBtn.setEnabled(true);
                // Mirrors the left arrow: at the last year the right icon is disabled and nothing
                // else changes; otherwise the next year's months are shown.
                if (currentYear >= years.get(years.size() - 1)) {
                    ivYearRightBtn.setEnabled(false);
                } else {
                    int index = years.indexOf(currentYear);
                    currentYear = years.get(index + 1);
                    tvYear.setText(String.valueOf(currentYear));
                    initPopu();
                }
            }
        });
    }

    @Override
    public void initData() {
        // The two requests do not wait on each other, so the first list page goes out with the
        // default level "3" and the empty month.
        getFilterDatas();
        getListDatas();
    }
    
    private void getFilterDatas() {
        HashMap<String,Object> params = HttpParameUttils.creactParamMap();
        Observable observable = ApiManager.getInstance().getHotSalerFilterData(params);
        // A null result or null data is dropped, leaving the level bar and the month picker empty.
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<HotSalesFilterVo>() {
            @Override
            public void onNext(CheHttpResult<HotSalesFilterVo> result) {
                if (result != null && result.getData() != null) {
                    bindFilterDatas(result.getData());
                }
            }
        });
    }
    
    private void getListDatas() {
        HashMap<String,Object> params = HttpParameUttils.creactParamMap();
        params.put("level",level);
        params.put("month",month);
        params.put("page",page);
        // Page size is fixed at 10, the same number bindListDatas uses to decide isMore.
        params.put("limit",10);
        Observable observable = ApiManager.getInstance().getHotSalerDatas(params);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<List<ChooseCarResultVo.ChooseCarResultItemVo>>(){
            @Override
            public void onNext(CheHttpResult<List<ChooseCarResultVo.ChooseCarResultItemVo>> result) {
                if (result != null && result.getData() != null) {
                    bindListDatas(result.getData());
                }
            }
        });
    }
    
    private void bindListDatas(List<ChooseCarResultVo.ChooseCarResultItemVo> data) {
        // Called before the data is checked so the refresh indicator stops even when the page is
        // empty.
        lvList.onRefreshComplete();
        // An empty later page changes neither the rows nor isMore; an empty first page empties the list.
        if (data != null && (data.size() > 0 || page == 0)) {
            if (page == 0) {
                listdatas.clear();
            }
            listdatas.addAll(data);
            // Compares the total rows held, not this page's count, against 10: 7 rows on page 0
            // gives false; 10 rows on page 0 then 4 on page 1 gives 14 and true.
            if (listdatas.size() < 10) {
                isMore = false;
            } else {
                isMore = true;
            }
            listAdapter.notifyDataSetChanged();
        }
    }
    
    private void bindFilterDatas(HotSalesFilterVo data) {
        if (data.getLevel() != null && data.getLevel().size() > 0) {
            // The first level is marked selected and becomes the request level, falling back to
            // "3" when its id is null; this method does not itself request the list again.
            data.getLevel().get(0).setSelected(true);
            level = data.getLevel().get(0).getId() == null ? "3" : data.getLevel().get(0).getId();
            filterDatas.clear();
            filterDatas.addAll(data.getLevel());
            filterAdapter.notifyDataSetChanged();
        }
        if (data.getMonth() != null && data.getMonth().size() > 0) {
            monthDatas = new HashMap<>();
            for (int i = 0; i < data.getMonth().size(); i++) {
                Calendar calendar = Calendar.getInstance();
                // Calendar.MONTH counts from 0, hence the +1 below: a January date gives 1.
                calendar.setTimeInMillis(DateFormatUtil.date2Mill(data.getMonth().get(i)));
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                // Months are grouped under their year in the order the response lists them; each
                // MonthVo keeps the raw date string alongside its month number.
                if (!monthDatas.containsKey(year)) {
                    monthDatas.put(year,new ArrayList<MonthVo>());
                }
                MonthVo monthVo = new MonthVo();
                monthVo.setFromData(data.getMonth().get(i));
                monthVo.setMonthNum(month);
                monthDatas.get(year).add(monthVo);
            }
            years = new ArrayList<>();
            for (int year : monthDatas.keySet()) {
                years.add(year);
                // years ends up ascending, which the year arrows rely on.
                Collections.sort(years);
            }
            // Only on the first binding: the latest year is chosen, and the month listed first for
            // it becomes the label and the selected entry, before initPopu sorts that year's
            // months.
            if (currentYear == 0) {
                currentYear = years.get(years.size() - 1);
                currentMonth = monthDatas.get(currentYear).get(0).getMonthNum();
                tvCurrentMonth.setText(currentMonth + "月");
                monthDatas.get(currentYear).get(0).setSelected(true);
            }
            initPopu();
        }
    }

    private
    void initPopu(
    ) {
        // Requires monthDatas to hold currentYear; its months are sorted by number in place, so
        // later positions refer to the sorted order.
        tvYear.setText(String.valueOf(currentYear));
        Collections.sort(monthDatas.get(currentYear), new Comparator<MonthVo>() {
            @Override
            public int compare(MonthVo o1, MonthVo o2) {
                Integer m1 = o1.getMonthNum();
                Integer m2 = o2.getMonthNum();
                return m1.compareTo(m2);
            }
        });
        // A new adapter and listener are made on every call, which is how a year change or a new
        // selection gets redrawn.
        monthAdaper = new MonthAdaper(this, monthDatas.get(currentYear), currentYear);
        gvMonthGrid.setAdapter(monthAdaper);
        monthAdaper.setOnItemClickListener(new MonthAdaper.OnItemClickListener() {
            @Override
            public
            void onItemClick(
                    String date, int clickPosition, int clickYear
            ) {
                // The clicked date string becomes the month parameter, from the first page.
                month = date;
                page = 0;
                getListDatas();
                // Selection is cleared in every year before the clicked month is marked, so only
                // the clicked month stays selected across the map.
                initSelectedDatas(clickYear, clickPosition);
                // currentYear follows the clicked year so the redraw below shows that year.
                currentYear = clickYear;
                // The label is the month clicked; clickPosition indexes this year's months.
                currentMonth = monthDatas.get(clickYear).get(clickPosition).getMonthNum();
                tvCurrentMonth.setText(currentMonth + "月");
                initPopu();
                llTimePopu.setVisibility(View.GONE);
                Log.e("tracer", "onItemClick: " + monthDatas.toString());
            }
        });
    }

    private
    void initSelectedDatas(
            int clickYear, int clickPosition
    ) {
        // Walks every year: in clickYear only index clickPosition is selected, and in every other
        // year all entries are cleared. Positions match the sorted order set by initPopu.
        for (int year : monthDatas.keySet()) {
            if (year == clickYear) {
                for (int i = 0; i < monthDatas.get(year).size(); i++) {
                    if (i == clickPosition) {
                        monthDatas.get(year).get(i).setSelected(true);
                    } else {
                        monthDatas.get(year).get(i).setSelected(false);
                    }
                }
            } else {
                for (int i = 0; i < monthDatas.get(year).size(); i++) {
                    monthDatas.get(year).get(i).setSelected(false);
                }
            }
        }
    }
}
