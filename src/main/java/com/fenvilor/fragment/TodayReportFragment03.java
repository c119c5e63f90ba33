/*
 * Builds a scrolling home feed: a recycler list whose adapter carries two header views, then pages
 * of videos or articles. The first header is a column grid; the second holds a tab row, a banner
 * pager, a two-item video list mixed with stored ads, and a row of experts. setData starts several
 * separate network loads, and their callbacks fill the shared lists and adapters. There are two
 * tab rows, one in the header and one pinned at the top, plus a popup grid; a tab choice from any
 * of them rebuilds both rows with the same highlight, except the entry that opens a web page. The
 * chosen tab sets menuId, tag and pageNo, which pull-to-refresh and load-more reuse to page
 * through the same feed, and each response sets isMore. Scrolling past the first header swaps the
 * title image for the pinned tab row.
 */
package com.fenvilor.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenvilor.R;
import com.fenvilor.activity.AllBigShotActivity;
import com.fenvilor.activity.BigShotActivity;
import com.fenvilor.activity.ColumnListActivity;
import com.fenvilor.activity.ColumnVideoListActivity;
import com.fenvilor.activity.MainActivity;
import com.fenvilor.activity.SearchActivity;
import com.fenvilor.activity.VideoDetailActivity;
import com.fenvilor.activity.WebViewActivity;
import com.fenvilor.adapter.BannerAdapter;
import com.fenvilor.adapter.ColumnAdapter;
import com.fenvilor.adapter.HomeAdapter02;
import com.fenvilor.adapter.HomePopuGuideAdapter;
import com.fenvilor.adapter.NewsListAdapter02;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseFragment;
import com.fenvilor.config.GoActivity;
import com.fenvilor.entity.AdvertHomeModel;
import com.fenvilor.entity.BaseVo;
import com.fenvilor.entity.HomeAdvertisementVo;
import com.fenvilor.entity.HomeColumnItemVo;
import com.fenvilor.entity.HomeExpertsVo;
import com.fenvilor.entity.HomeMenuItemVo;
import com.fenvilor.entity.HomeVideolistVo03;
import com.fenvilor.entity.HotsearchListVo;
import com.fenvilor.entity.NewsListItemVo;
import com.fenvilor.entity.TodayMoreModel;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.AbDisplayUtil;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.IndicateImageUtil;
import com.fenvilor.utils.JsonTool;
import com.fenvilor.utils.OkHttpRequest;
import com.fenvilor.utils.PageUtils;
import com.fenvilor.utils.PreUtils;
import com.fenvilor.utils.ThreeLibUtils;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.utils.http.XHttpRequest;
import com.fenvilor.widget.CustomGridView;
import com.fenvilor.widget.MyGridView;
import com.fenvilor.widget.SyncHorizontalScrollView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;

/**
 * The View.OnClickListener half of this class serves the tab views made in handleMenu, onClick and
 * liandong. OnBannerClick reads todayCycleDataList by position.
 */
public class TodayReportFragment03 extends BaseFragment implements OnBannerListener, View.OnClickListener {

    public static final String TAG = "TodayReportFragment";

    /**
     * Created by the first initBannerLayout call; later calls only stop and restart it.
     */
    private IndicateImageUtil indicateImageUtil;
    /**
     * Guide bar scroller inside the list header. initListView hands it the pinned top scroller
     * through setScrollView, and hands the pinned one this scroller the same way.
     */
    private SyncHorizontalScrollView shsvHeaderTodayReportGuideBar;
    @Bind(R.id.shsv_header_today_report_guide_bar_top)
    SyncHorizontalScrollView shsvHeaderTodayReportGuideBarTop;
    private MyGridView gridView;
    /**
     * Nested list inside the guide bar header, fed by headerAdapter with up to two videos from the
     * first page plus up to two ads.
     */
    private RecyclerView lvThetwo;
    @Bind(R.id.lv_today_report)
    RecyclerView mRecyclerView;
    @Bind(R.id.lv_taday_smart_refresh)
    SmartRefreshLayout mSmartRefresh;


    /**
     * Last banner response, kept so handleCycleResult can read its code and data.
     */
    private CheHttpResult<List<HomeAdvertisementVo>> cycleResult;
    private List<HomeAdvertisementVo> todayCycleDataList;//轮播图数据
    /**
     * Server columns plus the empty placeholder items that loadData inserts. The grid click
     * handler compares positions against its size.
     */
    private List<HomeColumnItemVo> columnList;
    private List<HomeExpertsVo> expertsList;
    /**
     * Menu items from the server. Item i appears twice, as view id i in the top row and as id i +
     * n in the middle row, where n is the size of this list.
     */
    private List<HomeMenuItemVo> menuList;
    private ViewPager vpBanner;
    private ViewPager.OnPageChangeListener bannerPageListener;
    private LinearLayout llBigshot;
    /**
     * Container that loadBigshotData clears and refills with one inflated row per expert.
     */
    private LinearLayout bigshotList;
    private FrameLayout flbannerParent;
    private TextView tvBigshot;
    private ColumnAdapter columnAdapter;
    private NewsListAdapter02 newsListAdapter;
    private HomeAdapter02 homeAdapter;
    /**
     * Adapter for the nested header list lvThetwo; homeAdapter is the main feed and also owns both
     * header views.
     */
    private HomeAdapter02 headerAdapter;
    private MainActivity activity;
    private HomePopuGuideAdapter popuAdapter;
    /**
     * Same items as menuList, held by popuAdapter, so popup position p matches menu index p.
     */
    private List<HomeMenuItemVo> popuDatas;
    private View headerCircleNews;
    /**
     * Opens the popup from the pinned row; ivMoreGuide does the same from the header row.
     */
    @Bind(R.id.iv_more_guide_top)
    ImageView ivMoreGuideTop;
    private ImageView ivMoreGuide;
    @Bind(R.id.iv_samll_grid)
    ImageView ivSamllGrid;
    /**
     * Pinned tab row, holding views with ids 0..n-1.
     */
    @Bind(R.id.ll_guide_bar_top)
    LinearLayout llGuideBarTop;
    /**
     * Header tab row, holding views with ids n..2n-1.
     */
    private LinearLayout llGuideBarMiddle;
    private LinearLayoutManager mRecyclerManger;

    /**
     * Raw view id of the last chosen tab, in 0..2n-1. Values 0 and n both mean the first tab, and
     * only then does resultData fill the header video list; it starts at 0, so the first load
     * does.
     */
    private int tag = 0;

    private RelativeLayout rlGuideItem;
    private View viewBottom;
    private TextView tvBig;
    private TextView tvSmall;
    /**
     * Zero-based page index. At 0 a response replaces the feed, above 0 it is appended. Refresh
     * and tab changes reset it; load-more raises it only while isMore is set.
     */
    private int pageNo;

    /**
     * Sent as menu_id with every list request. It starts at 0 and is rewritten from the chosen
     * menu item's id in onClick and liandong.
     */
    private String menuId = "0";

    /**
     * Set by the latest list response to whether another page is expected. It starts false, so
     * load-more before any response only shows the no-more message.
     */
    private boolean isMore = false;
    private LinearLayout llBannerPoint;

    /**
     * Set to 1 when the last tab in either row is chosen, 0 otherwise; only log output reads it
     * here.
     */
    private int isNewsMenu;
    @Bind(R.id.ll_header_today_report_guide_bar_top)
    LinearLayout llHeaderTodayReportGuideBarTop;
    private List<NewsListItemVo> newsListDatas;
    private List<HomeVideolistVo03> videoList;
    private int mAlphaRange;
    private List<HomeVideolistVo03> videoListThetwo;
    @Bind(R.id.tv_search)
    TextView tvSearch;

    @Bind(R.id.v_title_bar_line)
    View vTitleBarLine;
    @Bind(R.id.gv_guide_grid)
    CustomGridView popuGridView;
    @Bind(R.id.ll_popu_layout)
    LinearLayout llPopuLayout;
    @Bind(R.id.v_popu_mask_view)
    View vPopuMaskView;
    /**
     * Overlay image whose background plays the like animation.
     */
    @Bind(R.id.iv_anima_view)
    ImageView ivZanAnimView;
    @Bind(R.id.iv_title)
    ImageView ivTitle;
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.rl_search)
    RelativeLayout rlSearch;
    @Bind(R.id.todayReportPrize)
    ImageView todayReportPrize;
    @Bind(R.id.todayReportPrizeScale)
    ImageView todayReportPrizeScale;

    /**
     * Casts the host to MainActivity, so attaching to any other activity throws
     * ClassCastException. The banner listener uses this reference to switch fragments.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            thisView = inflater.inflate(R.layout.fragment_today_report03, container, false);
            this.init();
            this.setData();
            this.addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
        ButterKnife.bind(this, thisView);
        return thisView;
    }

    @Override
    protected void setData() {
        todayCycleDataList = new ArrayList<HomeAdvertisementVo>();
        pageNo = 0;
        initListView();
        loadData();
        loadBigshotData();
        loadListData();
        loadSearchData();
        initAnim();
    }

    //红色的签到动画
    private void initAnim() {
        // Starts the scale animation from the resource on the sign-in badge.
        Animation animation = AnimationUtils.loadAnimation(getActivity(),R.anim.scale_sign_in);
        todayReportPrizeScale.startAnimation(animation);
    }

    @Override
    protected void addListeners() {
        // Both sign-in images call GoActivity.goSignIn only when isNeedLogin returns true;
        // otherwise a tap does nothing here.
        todayReportPrizeScale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isNeedLogin()){
                    GoActivity.goSignIn(getActivity(),0);
                }
            }
        });
        todayReportPrize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isNeedLogin()){
                    GoActivity.goSignIn(getActivity(),0);
                }
            }
        });
        // Tapping the mask behind the popup hides it; both more-guide icons show it again.
        vPopuMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llPopuLayout.setVisibility(View.GONE);
            }
        });
        ivMoreGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llPopuLayout.setVisibility(View.VISIBLE);
            }
        });
        ivMoreGuideTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llPopuLayout.setVisibility(View.VISIBLE);
            }
        });
        // A popup position is a menuList index, and liandong treats it as a top-row view id. Items
        // whose id is null are ignored, and the popup stays open for them.
        popuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("menuList", String.valueOf(menuList.get(position).getId()));
                if (menuList.get(position).getId() != null) {
                    liandong(position);
                    llPopuLayout.setVisibility(View.GONE);
                }
            }
        });
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enterPage(SearchActivity.class);
            }
        });
        // Refresh first ends a running load-more so only one indicator is active, then reloads
        // page 0. Menu id 5 reloads the article list; any other id reloads the video list.
        mSmartRefresh.setOnRefreshListener(new OnRefreshListener() {      //刷新监听
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (mSmartRefresh.isLoading()) {
                    mSmartRefresh.finishLoadMore();
                }
                pageNo = 0;

                Log.e("requesto66666", "刷新");
                if ("5".equals(menuId)) {
                    loadJournalismData();
                } else {
                    loadListData();
                }
            }
        });
        // Load-more ends a running refresh, and advances pageNo only while the last response
        // reported more items. It always requests the next video page, and with menu id 5 it also
        // requests the next article page. Without more items it shows a toast and marks the footer
        // as having no more data.
        mSmartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {        //加载监听
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (mSmartRefresh.isRefreshing()) {
                    mSmartRefresh.finishRefresh();
                }

                if (isMore) {
                    pageNo++;
                    Log.e("requesto66666", "加载");
                    loadListData();

                    if ("5".equals(menuId)) {
                        loadJournalismData();
                    }
                } else {
                    ToastUtils.show(context, "没有更多数据");
                    mSmartRefresh.finishLoadMoreWithNoMoreData();
                }

            }
        });


        //列表滑动时，关闭自动播放视频
        lvThetwo.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

                if (view == null) {
                    return;
                }
                try {
                    Jzvd jzvd = view.findViewById(R.id.itemTodayPlayer);
                    // Acts only when the detached row holds the player whose data source contains
                    // the URL now playing. It then releases all players unless the current one is
                    // in full screen. Lookup errors are printed and ignored.
                    if (jzvd != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                        Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                        if (currentJzvd != null && currentJzvd.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                            Jzvd.releaseAllVideos();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //列表滑动时，关闭自动播放视频
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {

                if (view == null) {
                    return;
                }
                try {
                    Jzvd jzvd = view.findViewById(R.id.itemTodayPlayer);
                    // Same release rule as the header list above, applied to rows of the main
                    // feed.
                    if (jzvd != null && jzvd.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
                        Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
                        if (currentJzvd != null && currentJzvd.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                            Jzvd.releaseAllVideos();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // mRecyclerManger is the LinearLayoutManager created in initListView, so this
                // check fails only while it is still null.
                if (mRecyclerManger instanceof LinearLayoutManager) {
                    //获取可视的第一个view
                    int topPosition = mRecyclerManger.findFirstVisibleItemPosition();
                    View topView = mRecyclerManger.findViewByPosition(topPosition);
                    int itemHeight = topView.getHeight();
                    // i is how far the top visible item has scrolled up. With topPosition 0 the
                    // first term is zero, so i is minus its top; for example, a header layout top
                    // of -300 gives i = 300.
                    int i = (topPosition) * itemHeight - topView.getTop() ;

                    if (topPosition == 0) {

                        // Position 0 is the adapter's header layout, and its first child is
                        // headerCircleNews, added first in initListView. Once i exceeds that
                        // child's height, the column grid has scrolled out and the pinned tab row
                        // and small-grid icon replace the title. Once the header layout itself
                        // leaves the screen, topPosition is above 0 and the last state set here
                        // stays.
                        LinearLayout mHeaderLayout = homeAdapter.getHeaderLayout();
                        int headerHeight = mHeaderLayout.getChildAt(0).getHeight();
                        if(i >headerHeight){
                            llHeaderTodayReportGuideBarTop.setVisibility(View.VISIBLE);
                            ivMoreGuideTop.setVisibility(View.VISIBLE);
                            ivTitle.setAlpha(0f);
                            ivTitle.setVisibility(View.GONE);
                            ivSamllGrid.setAlpha(1);

                        }else{
                            ivSamllGrid.setAlpha(0f);
                            ivTitle.setAlpha(1f);
                            ivTitle.setVisibility(View.VISIBLE);
                            llHeaderTodayReportGuideBarTop.setVisibility(View.GONE);
                            ivMoreGuideTop.setVisibility(View.GONE);
                        }

                    }

                }


            }
        });

        // Jumps back to the top and restores the title image; the pinned row's visibility is left
        // to the scroll listener.
        ivSamllGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRecyclerManger.scrollToPosition(0);
                ivSamllGrid.setAlpha(0f);
                ivTitle.setAlpha(1f);
                ivTitle.setVisibility(View.VISIBLE);
            }
        });

        //点赞事件
        homeAdapter.setOnZanClickListener(new HomeAdapter02.OnZanClickListener() {
            @Override
            public void onZanClick(String video_id, boolean iszan) {
                // Each adapter passes the item's id and its iszan flag. The animation plays only
                // when iszan is true, but once login passes the request is sent either way; true
                // here makes questZan send the video type.
                if (isNeedLogin()) {
                    if (iszan) {
                        showZanAnimation();
                    }
                    questZan(video_id, true);
                }
            }
        });
        //顶部 点赞事件
        headerAdapter.setOnZanClickListener(new HomeAdapter02.OnZanClickListener() {
            @Override
            public void onZanClick(String video_id, boolean iszan) {
                if (isNeedLogin()) {
                    if (iszan) {
                        showZanAnimation();
                    }
                    questZan(video_id, true);
                }
            }
        });

        // Article likes pass false, so questZan sends type 3 for them.
        newsListAdapter.setOnZanClickListener(new NewsListAdapter02.OnZanClickListener() {
            @Override
            public void onZanClick(String article_id, boolean iszan) {
                if (isNeedLogin()) {
                    if (iszan) {
                        showZanAnimation();
                    }
                    questZan(article_id, false);
                }
            }
        });

    }

    /**
     * Measures every adapter row with an unspecified size and sums the heights. It then sets the
     * list's layout height to that sum plus one divider between each pair of rows, and returns the
     * sum without dividers. With no adapter it returns 0 and changes nothing. Example: 3 rows of
     * 50 px with a 2 px divider set the height to 154 and return 150.
     */
    public int getTotalHeightofListView(ListView listView) {
        ListAdapter mAdapter = listView.getAdapter();
        int totalHeight = 0;
        if (mAdapter == null) {
            return 0;
        } else {
            for (int i = 0, len = mAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
                View mView = mAdapter.getView(i, null, listView);
                mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                totalHeight += mView.getMeasuredHeight(); //统计所有子项的总高度
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1)); //listView.getDividerHeight()获取子项间分隔符占用的高度
            listView.setLayoutParams(params);
            listView.requestLayout();
            return totalHeight;
        }
    }

    /**
     * Creates both header views, all adapters and the grid and list click handlers. addListeners
     * and the network callbacks use these objects, so setData runs this method before them.
     */
    private void initListView() {
        headerCircleNews = View.inflate(context, R.layout.header_today_report_circle_news, null);
        gridView = headerCircleNews.findViewById(R.id.gridView);
        //算取透明度
        int statusBarHeight = AbDisplayUtil.getStatusBarHeight(context);
        mAlphaRange = statusBarHeight + AbDisplayUtil.dip2px(115);
        headerGuideBar = View.inflate(context, R.layout.header_today_report_guide_bar, null);
        shsvHeaderTodayReportGuideBar = headerGuideBar.findViewById(R.id.shsv_header_today_report_guide_bar);
        ivMoreGuide = (ImageView) headerGuideBar.findViewById(R.id.iv_more_guide);
        llGuideBarMiddle = (LinearLayout) headerGuideBar.findViewById(R.id.ll_guide_bar_middle);
        rlCirclenews = (RelativeLayout) headerGuideBar.findViewById(R.id.rl_circle_news);
        vpBanner = (ViewPager) headerGuideBar.findViewById(R.id.vp_banner);
        flbannerParent = (FrameLayout) headerGuideBar.findViewById(R.id.fl_pager_parent);
        llBannerPoint = (LinearLayout) headerGuideBar.findViewById(R.id.ll_vp_point);
        lvThetwo = (RecyclerView) headerGuideBar.findViewById(R.id.lv_the_advert);
        // Vertical scrolling is turned off, so vertical drags inside this nested list are not
        // consumed by it.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        lvThetwo.setLayoutManager(layoutManager);
        llBigshot = (LinearLayout) headerGuideBar.findViewById(R.id.ll_daka);
        tvBigshot = (TextView) headerGuideBar.findViewById(R.id.tv_bigshot);
        bigshotList = (LinearLayout) headerGuideBar.findViewById(R.id.bigshot_list);

        popuDatas = new ArrayList<>();
        popuAdapter = new HomePopuGuideAdapter(getContext(),popuDatas);
        popuGridView.setAdapter(popuAdapter);

        videoListThetwo = new ArrayList<>();
        headerAdapter = new HomeAdapter02(context, videoListThetwo, "1");
        lvThetwo.setAdapter(headerAdapter);

        //固定条目
        videoList = new ArrayList<HomeVideolistVo03>();

        homeAdapter = new HomeAdapter02(context, videoList, "1");

        mRecyclerManger = new LinearLayoutManager(getActivity());
        mRecyclerManger.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mRecyclerManger);
        mRecyclerView.setAdapter(homeAdapter);

        newsListDatas = new ArrayList<NewsListItemVo>();
        newsListAdapter = new NewsListAdapter02(context, newsListDatas);
        shsvHeaderTodayReportGuideBar.setScrollView(shsvHeaderTodayReportGuideBarTop);
        shsvHeaderTodayReportGuideBarTop.setScrollView(shsvHeaderTodayReportGuideBar);

        // headerCircleNews must be added first, because the scroll listener measures the header
        // layout's first child as the column grid.
        homeAdapter.addHeaderView(headerCircleNews);
        homeAdapter.addHeaderView(headerGuideBar);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions refer to the padded columnList. The last cell opens the column list,
                // position 7 toggles the grid between 8 cells and all cells, and any other cell
                // opens that column's videos. Example: 10 columns become 12 cells, so 0–6 and 8–10
                // open columns, 7 toggles, and 11 opens the list. With exactly 7 columns there are
                // 8 cells, so position 7 is also the last and opens the list.
                if (position == columnList.size() - 1) {
                    startActivity(new Intent(context, ColumnListActivity.class));

                } else if (position == 7) {
                    if (columnAdapter.getMaxCount() == columnList.size()) {
                        columnAdapter.setMaxCount(8);
                    } else {
                        columnAdapter.setMaxCount(columnList.size());
                    }
                } else {
                    Intent intent = new Intent(context, ColumnVideoListActivity.class);
                    intent.putExtra("pic_url", columnAdapter.getItem(position).getPic_url());
                    intent.putExtra("tag_id", columnAdapter.getItem(position).getTag_id());
                    startActivity(intent);
                }
            }
        });
        //列表第二条点击方法
        headerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Item type 3 marks the ads that resultData inserts. An ad with a URL goes to
                // ThreeLibUtils.goWXSmallApp when its jump type is 2, and to a web view otherwise.
                // Every other item opens video detail with its id, title and tag.
                HomeVideolistVo03 item = headerAdapter.getItem(position);

                if (item.getItemType() != 3) {
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("video_id", item.getVideo_id());
                    bundle.putString("title", item.getTitle());
                    bundle.putString("tag", item.getTag());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                        int jumpType = item.getType();
                        Log.e("onItemClick", "click:" + item.getItemType() + "\titemUtls:" + item.getUrl());
                        if (jumpType == 2) {
                            ThreeLibUtils.goWXSmallApp(context, item.getUrl());
                        } else {
                            GoActivity.goWebView(context, item.getUrl(), item.getTitle());

                        }
                    }
                }
            }
        });
        //列表点击方法
        homeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens video detail with the item's id, title and tag. The position
                // BaseQuickAdapter passes here already excludes the header layout.
                Intent intent = new Intent(context, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("video_id", homeAdapter.getItem(position).getVideo_id());
                bundle.putString("title", homeAdapter.getItem(position).getTitle());
                bundle.putString("tag", homeAdapter.getItem(position).getTag());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        tvBigshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, AllBigShotActivity.class));

            }
        });

    }

    /**
     * Uses the first hot search title as the search hint. A null result, null data or an empty
     * list falls back to a fixed hint.
     */
    private void loadSearchData(){
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        Observable<CheHttpResult<List<HotsearchListVo>>> observable = ApiManager.getInstance().getHotsearch(map).doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<List<HotsearchListVo>>(mRequestDialog) {
            @Override
            public void onNext(CheHttpResult<List<HotsearchListVo>> result) {
                if(result!= null && result.getData() != null && result.getData().size() > 0){
                    tvSearch.setHint("大家正在搜："+result.getData().get(0).getTitle());
                }else{
                    tvSearch.setHint("大家正在搜：奥迪");
                }
            }
        });
    }

    /**
     * Part of the guide bar header; shown for the first tab and hidden for the others.
     */
    private RelativeLayout rlCirclenews;
    /**
     * Second header view of homeAdapter, holding the middle tab row, the banner, the nested list
     * and the expert row.
     */
    private View headerGuideBar;

    /**
     * Requests the button images and places them in three fixed slots for
     * columnAdapter.setMoreData: icon-down at 0, icon-up at 1 and all at 2. Example: a reply
     * ordered [all, icon-up, icon-down] becomes [icon-down, icon-up, all]. A duplicate name
     * overwrites its slot, so the last one wins. An empty reply passes an empty list, and a
     * failure is ignored.
     */
    private void loadAllTagImage() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        new OkHttpRequest<CheHttpResult>().get(getActivity(), "g/button/", map, new OkHttpRequest.OnReqeust02() {
            @Override
            public void onFailure(String tag, int code, String msg, JSONObject jsonObject) {

            }

            @Override
            public void onResponse(int code, final String msg, final JSONObject jsonObject) {
                // Work is posted to the UI thread because it changes the grid adapter's data.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {
                            List<TodayMoreModel> data = JsonTool.toJSONList(jsonObject.optJSONArray("data").toString(), TodayMoreModel.class);
                            List<TodayMoreModel> dataNew = new ArrayList<TodayMoreModel>();
                            if (data != null && data.size() > 0) {
                                for (int i = 0; i < data.size(); i++) {
                                    // One empty model per reply item is added first, so the fixed
                                    // slots exist before set is called. Items after index 2 stay
                                    // as empty models.
                                    TodayMoreModel todayMoreModel = new TodayMoreModel();
                                    dataNew.add(todayMoreModel);
                                }
                                for (int i = 0; i < data.size(); i++) {
                                    TodayMoreModel todayMoreModel = data.get(i);

                                    if (todayMoreModel.getName().equals("icon-down")) {
                                        dataNew.set(0,todayMoreModel);
                                    }else if(todayMoreModel.getName().equals("icon-up")){
                                        dataNew.set(1,todayMoreModel);
                                    }else if(todayMoreModel.getName().equals("all")){
                                        dataNew.set(2,todayMoreModel);
                                    }
                                }
                            }else{
                                dataNew.clear();
                            }
                            columnAdapter.setMoreData(dataNew);

                        }
                    }
                });
            }
        });


    }

    /**
     * Starts the column and menu requests. loadAllTagImage is called only from the column reply,
     * after columnAdapter has been created there, because setMoreData needs that adapter.
     */
    private void loadData() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();

        Observable<CheHttpResult<List<HomeColumnItemVo>>> observable = ApiManager.getInstance().getHomeColumn(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<List<HomeColumnItemVo>>() {

            @Override
            public void onNext(CheHttpResult<List<HomeColumnItemVo>> result) {
                Log.e(TAG, "onNext: " + result.toString());
                columnList = result.getData();
                // An empty reply hides the grid header and the pinned tab row. With 1 to 7 columns
                // one placeholder is appended as the last cell. With more than 7, one is inserted
                // at index 7 and another appended.
                if (columnList.size() == 0) {
                    headerCircleNews.setVisibility(View.GONE);
                    llHeaderTodayReportGuideBarTop.setVisibility(View.GONE);
                    ivMoreGuideTop.setVisibility(View.GONE);
                } else if (columnList.size() <= 7) {
                    columnList.add(new HomeColumnItemVo());
                } else if (columnList.size() > 7) {
                    columnList.add(7, new HomeColumnItemVo());
                    columnList.add(new HomeColumnItemVo());
                }
                columnAdapter = new ColumnAdapter(context, columnList);
                gridView.setAdapter(columnAdapter);
                loadAllTagImage();//更新不规则网格的图片

            }
        });
        HashMap<String, Object> mapMenu = HttpParameUttils.creactParamMap();

        Observable<CheHttpResult<List<HomeMenuItemVo>>> observableMenu = ApiManager.getInstance().getHomeMenu(mapMenu);
        AbRxJavaUtils.toSubscribe(observableMenu, bindToLifecycle(), new NetSubscriber<List<HomeMenuItemVo>>() {
            @Override
            public void onNext(CheHttpResult<List<HomeMenuItemVo>> result) {
                // popuDatas and menuList receive the same items, so popup positions line up with
                // tab ids. handleMenu then appends tab views to both rows without clearing them
                // first.
                popuDatas.clear();
                popuDatas.addAll(result.getData());
                popuAdapter.notifyDataSetChanged();
                menuList = result.getData();
                handleMenu();
            }
        });
    }

    /**
     * Loads the banner and the expert row. Choosing the first tab calls this again, so the banner
     * adapter is rebuilt and the expert row is refilled each time.
     */
    private void loadBigshotData() {
        HashMap<String, Object> mapAdvertisement = HttpParameUttils.creactParamMap();
        Observable<CheHttpResult<List<HomeAdvertisementVo>>> observableAdvertisement = ApiManager.getInstance().getHomeAdvertisement(mapAdvertisement);
        AbRxJavaUtils.toSubscribe(observableAdvertisement, bindToLifecycle(), new NetSubscriber<List<HomeAdvertisementVo>>() {
            @Override
            public void onNext(CheHttpResult<List<HomeAdvertisementVo>> result) {
                cycleResult = result;
                handleCycleResult();
            }
        });


        HashMap<String, Object> mapExperts = HttpParameUttils.creactParamMap();
        Observable<CheHttpResult<List<HomeExpertsVo>>> observableExperts = ApiManager.getInstance().getHomeExperts(mapExperts);
        AbRxJavaUtils.toSubscribe(observableExperts, bindToLifecycle(), new NetSubscriber<List<HomeExpertsVo>>() {
            @Override
            public void onNext(CheHttpResult<List<HomeExpertsVo>> result) {
                expertsList = result.getData();
                // Old rows are removed so repeated loads do not stack. Each click handler reads
                // expertsList at click time, using the index it captured.
                bigshotList.removeAllViews();
                for (int i = 0; i < expertsList.size(); i++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.bigshot_item, bigshotList, false);
                    ImageView img = view.findViewById(R.id.iv_head);
                    Glide.with(context).load(expertsList.get(i).getHead_pic_url()).error(R.mipmap.icon_default_today_report_list).into(img);
                    TextView nameText = view.findViewById(R.id.tv_name);
                    nameText.setText(expertsList.get(i).getUsername());
                    TextView descriptionText = view.findViewById(R.id.tv_post);
                    descriptionText.setText(expertsList.get(i).getDescription());
                    final int finalI = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, BigShotActivity.class);
                            Log.e("intentId", "01 id:" + expertsList.get(finalI).getId());

                            intent.putExtra("id", expertsList.get(finalI).getId());
                            startActivity(intent);

                        }
                    });
                    bigshotList.addView(view);
                }

            }
        });

    }

    /**
     * Requests one page of 10 videos for the current menuId and pageNo; the offset comes from
     * PageUtils.getPage02 and the order is fixed at 0. Success passes count and list to
     * resultData. An error stops both indicators and shows any non-empty message.
     */
    private void loadListData() {

        HashMap<String, Object> mapVideolist = HttpParameUttils.creactParamMap();
        mapVideolist.put("offset", PageUtils.getPage02(pageNo));
        mapVideolist.put("limit", 10);
        mapVideolist.put("menu_id", menuId);
        mapVideolist.put("order", 0);

        XHttpRequest.get(getActivity(), "g/videolist", mapVideolist, new XHttpRequest.OnXHttpCallbak() {
            @Override
            public void onSuccess(int code, String msg, JSONObject jsonObject) {
                JSONArray array = jsonObject.optJSONArray("list");
                // count arrives as text, so a missing or non-numeric value makes parseInt throw.
                int count = Integer.parseInt(jsonObject.optString("count"));
                resultData(count, array);
            }

            @Override
            public void onError(int code, String msg, JSONObject jsonObject) {
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.show(context, msg);
                }
            }
        });


    }

    /**
     * Places a parsed video page in one of three ways. For page 0 of the first tab, the first two
     * items go to the header list with stored ads mixed in, and the rest go to the feed. For page
     * 0 of any other tab, all items replace the feed. Later pages are appended. An empty page
     * leaves the lists and isMore as they were and stops only the refresh indicator.
     */
    private void resultData(int count, JSONArray array) {

        mSmartRefresh.finishRefresh();


        List<HomeVideolistVo03> data = JSON.parseArray(array.toString(), HomeVideolistVo03.class);
        ArrayList<HomeVideolistVo03> videolist = new ArrayList<HomeVideolistVo03>();
        videolist.addAll(data);
        if (videolist != null && videolist.size() > 0) {

            // There is more while the total exceeds the items up to the end of this page. Example:
            // count 25, pageNo 2, 5 items gives 25 > 25, so false.
            if (count > pageNo * 10 + videolist.size()) {
                isMore = true;

            } else {
                isMore = false;
            }

            if ((0 == tag || tag == menuList.size()) && pageNo == 0) {

                //顶部两条条目
                if (videoListThetwo != null && videoListThetwo.size() > 0) {
                    videoListThetwo.clear();
                }
                // Up to two videos from the page go to the header list.
                videoListThetwo.addAll(videolist.subList(0, Math.min(2, videolist.size())));


                //广播条目

                List<AdvertHomeModel> adList = PreUtils.readAdHomePage(context);
                if (adList != null && adList.size() > 0) {

                    for (int i = 0; i < adList.size(); i++) {
                        // Only the first two stored ads are used, and each becomes item type 3.
                        if (i < 2 ) {
                            HomeVideolistVo03 modle = new HomeVideolistVo03();
                            AdvertHomeModel advertHomeModel = adList.get(i);
                            modle.setType(advertHomeModel.getType());
                            modle.setItemType(3);
                            modle.setType_des(advertHomeModel.getType_des());
                            modle.setTitle(advertHomeModel.getTitle());
                            modle.setUrl(advertHomeModel.getUrl());
                            modle.setPic_url(advertHomeModel.getPic_url());
                            // Ad i is inserted at index 2i+1, capped at the list end. Example with
                            // [A, B]: ad 0 at 1 gives [A, ad0, B], then ad 1 at 3 gives [A, ad0,
                            // B, ad1]. With only [A], ad 1 goes to min(3, 2) = 2, which appends
                            // it.
                            videoListThetwo.add(Math.min((i*2)+1, videoListThetwo.size()), modle);
                        }


                    }
                }


                headerAdapter.setNewData(videoListThetwo);

                lvThetwo.setFocusable(false);


                //固定条目
                if (videoList != null) {
                    videoList.clear();
                }

                // Items after the first two form the feed, e.g. 10 items give 2 to the header and
                // 8 here. The clamped bounds leave the feed empty for a page of one or two.
                videoList.addAll(videolist.subList(Math.min(2, videolist.size()), videolist.size()));

                if (videoList != null) {
                    for (int i = 0; i < videoList.size(); i++) {
                        // Type 1 marks video rows in the feed; resultArticleListData uses 2.
                        videoList.get(i).setItemType(1);
                    }

                }
                homeAdapter.setNewData(videoList);
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
            } else if (pageNo == 0 && tag != 0 && tag != menuList.size()) {
                Log.e("todayPage加载", "3.requesto66666 result方法到Ui线程:" + array.length());
                if (videoList != null) {
                    videoList.clear();
                }
                videoList.addAll(videolist);
                if (videoList != null) {
                    for (int i = 0; i < videoList.size(); i++) {
                        videoList.get(i).setItemType(1);
                    }

                }
                homeAdapter.setNewData(videoList);
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
            } else if (pageNo != 0) {
                Log.e("todayPage加载", "4.requesto66666 result方法到Ui线程:" + array.length());
                // The page is appended without clearing, and setNewData receives the same list, so
                // the adapter shows the whole accumulated feed.
                videoList.addAll(videolist);
                if (videoList != null) {
                    for (int i = 0; i < videoList.size(); i++) {
                        videoList.get(i).setItemType(1);
                    }

                }
                homeAdapter.setNewData(videoList);
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
            }


            Log.e("todayPage加载", "5.requesto66666 result方:" + homeAdapter.getData().size());

        }
    }

    /**
     * Uses the same paging parameters as loadListData, but requests articles, whose list and count
     * sit under data in the reply. The result is posted to the UI thread before
     * resultArticleListData runs. A non-zero code returns without touching the views. A failure
     * stops both indicators and shows the message only when no JSON came back.
     */
    private void loadJournalismData() {

        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("offset", PageUtils.getPage02(pageNo));
        map.put("limit", 10);
        map.put("menu_id", menuId);
        map.put("order", 0);


        OkHttpRequest.newInstance().get(context, "g/articlelist", map, new OkHttpRequest.OnReqeust02() {
            @Override
            public void onFailure(String tag, int code, String msg, JSONObject jsonObject) {
                mSmartRefresh.finishRefresh();
                mSmartRefresh.finishLoadMore();
                if (jsonObject == null) {
                    ToastUtils.show(context, msg);
                }
            }

            @Override
            public void onResponse(int code, final String msg, final JSONObject jsonObject) {
                if (code == 0) {
                    try {

                        JSONObject newsListjson = jsonObject.optJSONObject("data");
                        JSONArray array = newsListjson.optJSONArray("list");
                        // A parse error, such as a missing data object or count, is printed and
                        // the views are not updated.
                        int count = Integer.parseInt(newsListjson.optString("count"));
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                resultArticleListData(count, array);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


    }

    /**
     * Works like resultData for articles. Every feed item gets type 2, page 0 replaces the feed,
     * later pages append, and the header list is left as it is. The more test is the same, e.g.
     * count 12 on page 0 with 10 items gives 12 > 10, so isMore is true. An empty page only stops
     * the refresh indicator.
     */
    private void resultArticleListData(final int count, final JSONArray array) {
        Log.e("todayPage加载", "requesto66666 result方法到Ui线程:" + array.length() + "\n" + array.toString());
        mSmartRefresh.finishRefresh();

        List<HomeVideolistVo03> data = JSON.parseArray(array.toString(), HomeVideolistVo03.class);
        Log.e("todayPage加载", "requesto66666 result方法到Ui线程02:" + array.length());

        if (data != null && data.size() > 0) {
            Log.e("todayPage加载", "requesto66666 result方法到Ui线程03:" + array.length());
            isMore = count > pageNo * 10 + data.size();
            if (videoList != null && pageNo == 0) {
                videoList.clear();
            }
            videoList.addAll(data);
            if (videoList != null) {
                for (int i = 0; i < videoList.size(); i++) {
                    videoList.get(i).setItemType(2);
                }

            }
            Log.e("pageInfo:", "pageNod:" + pageNo);
            if (pageNo == 0) {
                homeAdapter.setNewData(videoList);

                mSmartRefresh.finishRefresh();

                mSmartRefresh.finishLoadMore();
            } else {
                homeAdapter.setNewData(videoList);
                mSmartRefresh.finishRefresh();

                mSmartRefresh.finishLoadMore();
            }
        }

    }

    /**
     * Builds both tab rows from menuList with the same names in each, highlighting the first view
     * of each row with large text and the bottom view. The top row gets ids 0..n-1 and the middle
     * row n..2n-1. Example with 7 items: the middle view for item 2 has id 9.
     */
    private void handleMenu() {
        for (int i = 0; i < menuList.size(); i++) {
            View view = View.inflate(context, R.layout.item_today_report_guide_view, null);
            rlGuideItem = (RelativeLayout) view.findViewById(R.id.rl_guide_item);
            tvBig = (TextView) view.findViewById(R.id.tv_big);
            tvSmall = (TextView) view.findViewById(R.id.tv_small);
            viewBottom = view.findViewById(R.id.view_bottom);
            if (i == 0) {
                tvSmall.setVisibility(View.GONE);
                tvBig.setVisibility(View.VISIBLE);
                viewBottom.setVisibility(View.VISIBLE);
                tvSmall.setText(menuList.get(i).getName());
                tvBig.setText(menuList.get(i).getName());
            } else {
                tvSmall.setVisibility(View.VISIBLE);
                tvBig.setVisibility(View.GONE);
                viewBottom.setVisibility(View.GONE);
                tvSmall.setText(menuList.get(i).getName());
                tvBig.setText(menuList.get(i).getName());
            }
            view.setId(i);
            view.setOnClickListener(this);
            llGuideBarTop.addView(view);
        }
        for (int i = menuList.size(); i < menuList.size() * 2; i++) {
            View view = View.inflate(context, R.layout.item_today_report_guide_view, null);
            rlGuideItem = (RelativeLayout) view.findViewById(R.id.rl_guide_item);
            tvBig = (TextView) view.findViewById(R.id.tv_big);
            tvSmall = (TextView) view.findViewById(R.id.tv_small);
            viewBottom = view.findViewById(R.id.view_bottom);
            if (i == menuList.size()) {
                tvSmall.setVisibility(View.GONE);
                tvBig.setVisibility(View.VISIBLE);
                viewBottom.setVisibility(View.VISIBLE);
                tvSmall.setText(menuList.get(i - menuList.size()).getName());
                tvBig.setText(menuList.get(i - menuList.size()).getName());
            } else {
                tvSmall.setVisibility(View.VISIBLE);
                tvBig.setVisibility(View.GONE);
                viewBottom.setVisibility(View.GONE);
                tvSmall.setText(menuList.get(i - menuList.size()).getName());
                tvBig.setText(menuList.get(i - menuList.size()).getName());
            }
            view.setId(i);
            view.setOnClickListener(this);
            llGuideBarMiddle.addView(view);
        }
    }

    /**
     * Builds the banner only for code 0 with more than two items. With two or fewer it calls
     * ToastUtils.show and keeps the previous banner. Errors such as a null result go to
     * ExceptionUtil.
     */
    private void handleCycleResult() {
        try {
            int code = cycleResult.getCode();
            if (code == 0) {
                if (cycleResult.getData().size() > 2) {

                    todayCycleDataList = cycleResult.getData();
                    initBannerLayout();
                } else {
                    ToastUtils.show(context, "");
                }
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    /**
     * Creates a new adapter each call. The pager's parent height is getDisplayWidth(30) divided by
     * bi, truncated, plus dip2px(33). Example: a width of 1000 px gives 498 plus dip2px(33).
     */
    private void initBannerLayout() {

        BannerAdapter bannerAdaper = new BannerAdapter(getContext(), todayCycleDataList);


        bannerAdaper.setOnBannerListener(new BannerAdapter.OnBannerListener() {

            @Override
            public void onTopicDetails() {
                if (activity != null) {
                    activity.showFragment(3);
                }
            }


            @Override
            public void onQuestionDetail() {
                if (activity != null) {
                    activity.showFragment(2);
                }
            }
        });
        vpBanner.setAdapter(bannerAdaper);

        vpBanner.setOffscreenPageLimit(3);
        vpBanner.setPageMargin(AbDisplayUtil.dip2px(10));
        ViewGroup.LayoutParams params = flbannerParent.getLayoutParams();
        float bi = 2.0058138f;
        params.height = (int) (AbDisplayUtil.getDisplayWidth(30) / bi) + AbDisplayUtil.dip2px(33);

        flbannerParent.setLayoutParams(params);

        // On later calls the existing indicator is only stopped and restarted. initPointView runs
        // only the first time, with the list size at that moment.
        if (indicateImageUtil != null) {
            indicateImageUtil.stopTask();
            indicateImageUtil.startRepeat();
        } else {
            indicateImageUtil = new IndicateImageUtil(getActivity(), vpBanner, llBannerPoint);

            indicateImageUtil.initPointView(30, todayCycleDataList.size(), R.mipmap.icon_banner_point_selected, R.mipmap.icon_banner_point_no_select);

            indicateImageUtil.initTask();
            indicateImageUtil.startRepeat(5000, 5000);
        }
        // The previous page listener is removed before a new one is added, so rebuilding the
        // banner does not stack listeners.
        if (bannerPageListener != null) {
            vpBanner.removeOnPageChangeListener(bannerPageListener);
        }
        bannerPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // The indicator is moved from onPageScrolled, using the left page's position;
                // onPageSelected does nothing.
                if (indicateImageUtil != null) {
                    indicateImageUtil.onPagerSelected(position);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        vpBanner.addOnPageChangeListener(bannerPageListener);

    }

    @Override
    public void onDestroyView() {
        // Unbinding nulls the annotated view fields after the view is gone.
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void OnBannerClick(int position) {
        if ("2".equals(todayCycleDataList.get(position).getType())) {
            //视频是2
            Intent intent = new Intent(context, VideoDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("video_id", todayCycleDataList.get(position).getId());
            bundle.putString("title", todayCycleDataList.get(position).getTitle());
            intent.putExtras(bundle);
            startActivity(intent);

        }else if("9".equals(todayCycleDataList.get(position).getType())){
            Intent intent = new Intent(context, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", todayCycleDataList.get(position).getPic_url());
            bundle.putString("title", todayCycleDataList.get(position).getTitle());
            intent.putExtras(bundle);
            startActivity(intent);

        }else {
            Intent intent = new Intent(context, VideoDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("video_id", todayCycleDataList.get(position).getId());
            bundle.putString("title", todayCycleDataList.get(position).getTitle());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {


        super.onStart();
    }

    /**
     * Handles taps on tab views from either row. The first tab (id 0 or n) reloads the banner and
     * experts and shows the header extras; ids 3 and 10 open a web page and return; any other tab
     * hides the extras. Both rows are then rebuilt with the chosen item highlighted, and that
     * menu's feed is loaded from page 0.
     */
    @SuppressLint("ResourceType")
    @Override
    public void onClick(View v) {

        if (0 == v.getId() || v.getId() == menuList.size()) {
            Log.e("todayReport", "选择id相等 的位置:" + menuId + "\t" + menuList.size() + "\tisMenu:" + isNewsMenu);
            loadBigshotData();
            rlCirclenews.setVisibility(View.VISIBLE);
            llBigshot.setVisibility(View.VISIBLE);
            lvThetwo.setVisibility(View.VISIBLE);

        } else if (v.getId() == 3 || v.getId() == 10) {
            // 直播 (menu item 3, in either row) is a web page, not a feed: the chosen tab, its feed
            // and its menu id stay as they are.
            GoActivity.goWebView(context, "https://live.example/list/m", "直播");
            return;
        } else {
            rlCirclenews.setVisibility(View.GONE);
            llBigshot.setVisibility(View.GONE);
            lvThetwo.setVisibility(View.GONE);
        }
        // tag keeps the raw view id, which resultData compares with 0 and n.
        tag = v.getId();

        int indexTop, indexMiddle;
        // Maps the id to its place in both rows. Example with n = 7: id 2 gives top 2 and middle
        // 9, and id 12 gives top 5 and middle 12.
        if (v.getId() < menuList.size()) {
            indexTop = v.getId();
            indexMiddle = v.getId() + menuList.size();
        } else {
            indexTop = v.getId() - menuList.size();
            indexMiddle = v.getId();
        }


        Log.e("xxx", "indexTop" + indexTop);
        Log.e("xxx", "indexMiddle" + indexMiddle);

        // This would skip the rows for item 3 with n = 7, but 直播 has returned above, so they are
        // always rebuilt here.
        if (!(indexTop == 3 && indexMiddle == 10)) {
            llGuideBarMiddle.removeAllViews();
            llGuideBarTop.removeAllViews();

            for (int i = 0; i < menuList.size(); i++) {
                Log.e("devuser", "选择id相等 的位置:" + menuList.get(i).getName());
                View view = View.inflate(context, R.layout.item_today_report_guide_view, null);
                rlGuideItem = (RelativeLayout) view.findViewById(R.id.rl_guide_item);
                tvBig = (TextView) view.findViewById(R.id.tv_big);
                tvSmall = (TextView) view.findViewById(R.id.tv_small);
                viewBottom = view.findViewById(R.id.view_bottom);
                if (i == indexTop) {
                    tvSmall.setVisibility(View.GONE);
                    tvBig.setVisibility(View.VISIBLE);
                    viewBottom.setVisibility(View.VISIBLE);
                    tvSmall.setText(menuList.get(i).getName());
                    tvBig.setText(menuList.get(i).getName());
                } else {
                    tvSmall.setVisibility(View.VISIBLE);
                    tvBig.setVisibility(View.GONE);
                    viewBottom.setVisibility(View.GONE);
                    tvSmall.setText(menuList.get(i).getName());
                    tvBig.setText(menuList.get(i).getName());
                }
                view.setId(i);
                view.setOnClickListener(this);
                llGuideBarTop.addView(view);
            }
            for (int i = menuList.size(); i < menuList.size() * 2; i++) {
                View view = View.inflate(context, R.layout.item_today_report_guide_view, null);
                rlGuideItem = (RelativeLayout) view.findViewById(R.id.rl_guide_item);
                tvBig = (TextView) view.findViewById(R.id.tv_big);
                tvSmall = (TextView) view.findViewById(R.id.tv_small);
                viewBottom = view.findViewById(R.id.view_bottom);
                if (i == indexMiddle) {
                    tvSmall.setVisibility(View.GONE);
                    tvBig.setVisibility(View.VISIBLE);
                    viewBottom.setVisibility(View.VISIBLE);
                    tvSmall.setText(menuList.get(i - menuList.size()).getName());
                    tvBig.setText(menuList.get(i - menuList.size()).getName());
                } else {
                    tvSmall.setVisibility(View.VISIBLE);
                    tvBig.setVisibility(View.GONE);
                    viewBottom.setVisibility(View.GONE);
                    tvSmall.setText(menuList.get(i - menuList.size()).getName());
                    tvBig.setText(menuList.get(i - menuList.size()).getName());
                }
                view.setId(i);
                view.setOnClickListener(this);
                llGuideBarMiddle.addView(view);
            }
        }

        // Menu ids above 3 are sent one lower, and ids up to 3 are sent as they are. Example: id 6
        // becomes "5", the value refresh and load-more send to the article list, while id 3 stays
        // "3". A null or non-numeric id makes parseInt throw.
        int intMenuId = Integer.parseInt(menuList.get(indexTop).getId());
        if (intMenuId > 3) {
            menuId = String.valueOf(intMenuId - 1);
        } else {
            menuId = menuList.get(indexTop).getId();
        }
        pageNo = 0;//分页首页清零标志
        // Setting homeAdapter again makes the list lay itself out from scratch before the new page
        // arrives.
        mRecyclerView.setAdapter(homeAdapter);
        // The last tab in either row (id n-1 or 2n-1) loads articles, and every other tab loads
        // videos; with n = 7 that means ids 6 and 13.
        if (v.getId() == (menuList.size() - 1) || v.getId() == ((menuList.size() * 2 - 1))) {
            isNewsMenu = 1;
            Log.e("todayReport", "选择栏目1 的位置:" + menuId + "\t" + menuList.size() + "\tisMenu:" + isNewsMenu);
            loadJournalismData();


        } else {
            isNewsMenu = 0;
            Log.e("todayReport", "选择栏目100000 的位置:" + menuId + "\t" + menuList.size() + "\tisMenu:" + isNewsMenu);
            loadListData();

        }


    }

    /**
     * Runs the selection flow of onClick for a popup position in 0..n-1. Only id 3 opens a web
     * page here, through WebViewActivity with a url and title. The feed adapter is set again in
     * both load branches, and isNewsMenu is left unchanged.
     */
    private void liandong(int id) {
        if (0 == id || id == menuList.size()) {
            loadBigshotData();
            rlCirclenews.setVisibility(View.VISIBLE);
            llBigshot.setVisibility(View.VISIBLE);
            lvThetwo.setVisibility(View.VISIBLE);
        } else if (id == 3) {
            Intent intent = new Intent(context, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://www.baidu.com");
            bundle.putString("title", "直播");
            intent.putExtras(bundle);
            startActivity(intent);
            return;
        } else {
            rlCirclenews.setVisibility(View.GONE);
            llBigshot.setVisibility(View.GONE);
            lvThetwo.setVisibility(View.GONE);
        }
        tag = id;

        int indexTop, indexMiddle;
        if (id < menuList.size()) {
            indexTop = id;
            indexMiddle = id + menuList.size();
        } else {
            indexTop = id - menuList.size();
            indexMiddle = id;
        }
        // For a popup id below n the middle index is id + n, and id 3 has already returned above,
        // so both rows are rebuilt here.
        if (!(indexTop == 3 && indexMiddle == 10)) {
            llGuideBarMiddle.removeAllViews();
            llGuideBarTop.removeAllViews();
            for (int i = 0; i < menuList.size(); i++) {
                View view = View.inflate(context, R.layout.item_today_report_guide_view, null);
                rlGuideItem = (RelativeLayout) view.findViewById(R.id.rl_guide_item);
                tvBig = (TextView) view.findViewById(R.id.tv_big);
                tvSmall = (TextView) view.findViewById(R.id.tv_small);
                viewBottom = view.findViewById(R.id.view_bottom);
                if (i == indexTop) {
                    tvSmall.setVisibility(View.GONE);
                    tvBig.setVisibility(View.VISIBLE);
                    viewBottom.setVisibility(View.VISIBLE);
                    tvSmall.setText(menuList.get(i).getName());
                    tvBig.setText(menuList.get(i).getName());
                } else {
                    tvSmall.setVisibility(View.VISIBLE);
                    tvBig.setVisibility(View.GONE);
                    viewBottom.setVisibility(View.GONE);
                    tvSmall.setText(menuList.get(i).getName());
                    tvBig.setText(menuList.get(i).getName());
                }
                view.setId(i);
                view.setOnClickListener(this);
                llGuideBarTop.addView(view);
            }
            for (int i = menuList.size(); i < menuList.size() * 2; i++) {
                View view = View.inflate(context, R.layout.item_today_report_guide_view, null);
                rlGuideItem = (RelativeLayout) view.findViewById(R.id.rl_guide_item);
                tvBig = (TextView) view.findViewById(R.id.tv_big);
                tvSmall = (TextView) view.findViewById(R.id.tv_small);
                viewBottom = view.findViewById(R.id.view_bottom);
                if (i == indexMiddle) {
                    tvSmall.setVisibility(View.GONE);
                    tvBig.setVisibility(View.VISIBLE);
                    viewBottom.setVisibility(View.VISIBLE);
                    tvSmall.setText(menuList.get(i - menuList.size()).getName());
                    tvBig.setText(menuList.get(i - menuList.size()).getName());
                } else {
                    tvSmall.setVisibility(View.VISIBLE);
                    tvBig.setVisibility(View.GONE);
                    viewBottom.setVisibility(View.GONE);
                    tvSmall.setText(menuList.get(i - menuList.size()).getName());
                    tvBig.setText(menuList.get(i - menuList.size()).getName());
                }
                view.setId(i);
                view.setOnClickListener(this);
                llGuideBarMiddle.addView(view);
            }
        }
        int intMenuId = Integer.parseInt(menuList.get(indexTop).getId());
        if (intMenuId > 3) {
            menuId = String.valueOf(intMenuId - 1);
        } else {
            menuId = menuList.get(indexTop).getId();
        }
        pageNo = 0;//分页首页清零标志

        if (id == (menuList.size() - 1) || id == ((menuList.size() * 2 - 1))) {
            mRecyclerView.setAdapter(homeAdapter);
            loadJournalismData();
        } else {
            mRecyclerView.setAdapter(homeAdapter);
            loadListData();

        }


    }

    /**
     * 显示点赞动画
     */
    private void showZanAnimation() {
        // Plays the frame animation once as the overlay image's background.
        final AnimationDrawable animation_frame = (AnimationDrawable) getResources().getDrawable(R.drawable.zan_frame_anim);
        animation_frame.setOneShot(true);
        ivZanAnimView.setBackground(animation_frame);

        animation_frame.start();


    }

    /**
     * Sends doc_id with type 2 for videos and 3 for articles; the reply is ignored.
     */
    private void questZan(String id, boolean isVideo) {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("doc_id", id);
        if (isVideo) {
            map.put("type", 2);
        } else {
            map.put("type", 3);
        }

        Observable<CheHttpResult<BaseVo>> observable = ApiManager.getInstance().questZan(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<BaseVo>() {
            @Override
            public void onNext(CheHttpResult<BaseVo> result) {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Closes the popup grid whenever the fragment is hidden.
        if (hidden) {
            llPopuLayout.setVisibility(View.GONE);
        }
    }
}
