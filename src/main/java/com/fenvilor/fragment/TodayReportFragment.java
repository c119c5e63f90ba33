/*
 * Drives a scrolling feed screen: a pull-to-refresh list whose two header views hold a column grid
 * and a guide section, which carries a tab bar, a banner, a two-row video list and an experts
 * strip. setData builds the headers and adapters in initListView, then starts the column, menu,
 * banner, experts, video-list and hot-search requests; addListeners wires clicks, paging and
 * scroll effects. handleMenu draws the menu response twice: as a floating top bar with view ids
 * 0..n-1 and as a header bar with ids n..2n-1. onClick and liandong map either id back to one menu
 * index, rebuild both bars, set menuId, reset pageNo and reload. The handlers and request
 * callbacks share menuList, menuId, pageNo, tag and isMore.
 */
package com.fenvilor.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.activity.AllBigShotActivity;
import com.fenvilor.activity.BigShotActivity;
import com.fenvilor.activity.ColumnListActivity;
import com.fenvilor.activity.ColumnVideoListActivity;
import com.fenvilor.activity.LoginActivity;
import com.fenvilor.activity.SearchActivity;
import com.fenvilor.activity.VideoDetailActivity;
import com.fenvilor.activity.WebViewActivity;
import com.fenvilor.adapter.BannerAdapter;
import com.fenvilor.adapter.ColumnAdapter;
import com.fenvilor.adapter.HomeAdapter;
import com.fenvilor.adapter.HomePopuGuideAdapter;
import com.fenvilor.adapter.HomeTowListAdapter;
import com.fenvilor.adapter.NewsListAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseFragment;
import com.fenvilor.common.Constant;
import com.fenvilor.config.GoActivity;
import com.fenvilor.entity.BaseVo;
import com.fenvilor.entity.HomeAdvertisementVo;
import com.fenvilor.entity.HomeColumnItemVo;
import com.fenvilor.entity.HomeExpertsVo;
import com.fenvilor.entity.HomeMenuItemVo;
import com.fenvilor.entity.HomeVideoVo;
import com.fenvilor.entity.HomeVideolistVo;
import com.fenvilor.entity.HotsearchListVo;
import com.fenvilor.entity.NewsListItemVo;
import com.fenvilor.entity.NewsListVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.AbDisplayUtil;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.IndicateImageUtil;
import com.fenvilor.utils.PageUtils;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.widget.CustomGridView;
import com.fenvilor.widget.ListViewHight;
import com.fenvilor.widget.MyGridView;
import com.fenvilor.widget.SyncHorizontalScrollView;
import com.fenvilor.widget.listener.MyOnScrollListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 今日报告
 */
public class TodayReportFragment extends BaseFragment implements OnBannerListener, View.OnClickListener {
    /**
     * Used as the log tag when the column response is logged in loadData.
     */
    public static final String TAG = "TodayReportFragment";
    @Bind(R.id.iv_title)
    ImageView ivTitle;
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.rl_search)
    RelativeLayout rlSearch;
    @Bind(R.id.lv_today_report)
    PullToRefreshListView lvTodayReport;
    @Bind(R.id.shsv_header_today_report_guide_bar_top)
    SyncHorizontalScrollView shsvHeaderTodayReportGuideBarTop;
    @Bind(R.id.ll_header_today_report_guide_bar_top)
    LinearLayout llHeaderTodayReportGuideBarTop;
    @Bind(R.id.ll_guide_bar_top)
    LinearLayout llGuideBarTop;
    @Bind(R.id.iv_more_guide_top)
    ImageView ivMoreGuideTop;
    @Bind(R.id.iv_samll_grid)
    ImageView ivSamllGrid;
    @Bind(R.id.v_title_bar_line)
    View vTitleBarLine;
    @Bind(R.id.gv_guide_grid)
    CustomGridView popuGridView;
    @Bind(R.id.ll_popu_layout)
    LinearLayout llPopuLayout;
    @Bind(R.id.v_popu_mask_view)
    View vPopuMaskView;
    @Bind(R.id.iv_anima_view)
    ImageView ivZanAnimView;
    @Bind(R.id.todayReportPrize)
    ImageView todayReportPrize;
    @Bind(R.id.todayReportPrizeScale)
    ImageView todayReportPrizeScale;

    // 控件
    /**
     * 第一位
     */
    private RelativeLayout rlCirclenews;
    /**
     * Grid inside headerCircleNews that shows the column tiles from columnList.
     */
    private MyGridView gridView;
    /**
     * 引导栏
     */
    private SyncHorizontalScrollView shsvHeaderTodayReportGuideBar;
    /**
     * Header copy of the tab bar, whose children get ids n..2n-1, where n is menuList.size().
     */
    private LinearLayout llGuideBarMiddle;
    /**
     * Overwritten each time a tab item is inflated, so it only holds the item built last; tvBig,
     * tvSmall and viewBottom work the same way.
     */
    private RelativeLayout rlGuideItem;
    private ImageView ivMoreGuide;
    private TextView tvBig, tvSmall;
    private LinearLayout llBigshot;
    private TextView tvBigshot;
    private LinearLayout bigshotList;
    private ListView lvThetwo;
    private View headerGuideBar;
    private View headerCircleNews;
    private View viewBottom;
    /**
     * The ListView inside lvTodayReport, which receives the two header views and scrolls back to
     * the top when ivSamllGrid is tapped.
     */
    private ListView listView;
    /**
     * 轮播控件
     */
    private FrameLayout flbannerParent;
    private ViewPager vpBanner;
    private LinearLayout llBannerPoint;

    // 其他
    private ColumnAdapter columnAdapter;
    private HomeTowListAdapter headerAdapter;
    private HomeAdapter homeAdapter;
    private NewsListAdapter newsListAdapter;
    /**
     * Kept so that handleCycleResult can read the banner response after the callback stores it.
     */
    private CheHttpResult<List<HomeAdvertisementVo>> cycleResult; //轮播广告
    /**
     * The server list plus placeholder items added in loadData, which is why gridView treats
     * position 7 and the last position specially.
     */
    private List<HomeColumnItemVo> columnList;//仓库风采列表
    private List<HomeVideolistVo> videoListThetwo;  //ListView头视频集合
    private List<HomeVideolistVo> videoList;  //ListView尾视频集合
    /**
     * Assigned only when the menu response arrives; onClick, liandong, handleMenu and loadListData
     * all index into it.
     */
    private List<HomeMenuItemVo> menuList;  //广告菜单
    private List<HomeExpertsVo> expertsList;
    private List<NewsListItemVo> newsListDatas;
    private List<HomeAdvertisementVo> todayCycleDataList; //轮播图的数据集合
    private IndicateImageUtil indicateImageUtil; //轮播指示器
    private ViewPager.OnPageChangeListener bannerPageListener;
    /**
     * Page index for list requests: set to 0 on a tab change or pull-down, raised by pull-up, and
     * also raised inside loadJournalismData's callback.
     */
    private int pageNo;
    /**
     * Id of the last tapped tab view, or the overlay grid position. It is 0 until then, and
     * loadListData compares it with 0 and menuList.size() to tell whether the first tab is
     * showing.
     */
    private int tag = 0;
    /**
     * Sent as menu_id on list requests; it starts as "0" and is recomputed from the chosen menu
     * entry in onClick and liandong.
     */
    private String menuId = "0";

    /**
     * Written by each non-empty video-list response and read by pull-up to decide whether to
     * request another page.
     */
    private boolean isMore = false;

    private HomePopuGuideAdapter popuAdapter;
    /**
     * Backing list of popuAdapter; loadData clears and refills it in place so the adapter keeps
     * pointing at the same list.
     */
    private List<HomeMenuItemVo> popuDatas;
    /**
     * 项目锚点滑动下拉范围
     */
    private int mAlphaRange;
    /**
     * Inflation and setup run inside a try, so any exception is passed to ExceptionUtil.handle,
     * and thisView is still bound and returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        try {
            thisView = inflater.inflate(R.layout.fragment_today_report, container, false);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
        ButterKnife.bind(this, thisView);
        return thisView;
    }


    /**
     * initListView must run before the loads, because their callbacks write into the adapters and
     * header views it creates; the responses themselves can arrive in any order.
     */
    @Override
    protected void setData() {
        todayCycleDataList = new ArrayList<>();

        pageNo = 0; //网络请求分页的Page

        initListView();

        loadData();
        loadBigshotData();
        loadListData();
        loadSearchData(); //下拉搜索框数据
        initAnim();
    }

    /**
     * Starts the scale animation on the sign-in image once per setData call.
     */
    private void initAnim() {
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.scale_sign_in);
        todayReportPrizeScale.startAnimation(animation);
    }

    @Override
    protected void addListeners() {
        // When Constant.IS_FIRST is true the sign-in screen opens; otherwise LoginActivity opens
        // instead.
        todayReportPrizeScale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Constant.IS_FIRST){
                    GoActivity.goSignIn(getActivity(), 0);
                }else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Goes to the sign-in screen without checking Constant.IS_FIRST.
        todayReportPrize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoActivity.goSignIn(getActivity(), 0);
            }
        });
        // Tapping the mask behind the overlay hides the whole overlay layout.
        vPopuMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llPopuLayout.setVisibility(View.GONE);
            }
        });
        // The header's more button and the floating copy below both open the same overlay.
        ivMoreGuide.setOnClickListener(new View.OnClickListener() {
            @Override // 显示栏目popuwindow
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
        // Positions index menuList directly, because popuDatas is filled from the same response.
        // An entry with a null id is ignored and the overlay stays open.
        popuGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e("menuList", "" + menuList.get(position).getId());
                if (menuList.get(position).getId() != null) {
                    liandong(position);
                    llPopuLayout.setVisibility(View.GONE);
                }
            }
        });
        rlSearch.setOnClickListener(new View.OnClickListener() {
            /**
             * 顶部搜索框跳转到搜索界面
             * @param view A view
             */
            @Override
            public void onClick(View view) {
                enterPage(SearchActivity.class);
            }
        });
        lvTodayReport.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {  //主体大ListView上拉 下拉
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down restarts paging at page 0; the news list is reloaded only on its tab.
                pageNo = 0;
                loadListData();
                if ("5".equals(menuId)) {
                    loadJournalismData();
                }
            }

            // Pull-up only requests another page when the last video response set isMore.
            // Otherwise it shows a toast and calls onRefreshComplete so the footer stops spinning.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (isMore) {
                    pageNo++;
                    loadListData();
                    if ("5".equals(menuId)) {
                        loadJournalismData();
                    }
                } else {
                    ToastUtils.show(context, "没有更多数据");
                    lvTodayReport.onRefreshComplete();
                }
            }
        });
        // Drives three effects from the main list's scroll: the floating tab bar, the title and
        // grid-icon cross-fade, and stopping a video that has scrolled away.
        lvTodayReport.setOnScrollListener(new MyOnScrollListener() {  // 视频播放监听
            @Override
            public void onScroll(int y, int firstVisibleItem) {

            }

            @Override
            public void onScroll02(int y, AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // firstVisibleItem above 0 means the first entry has scrolled off, so the floating
                // tab bar and its more button take over from the header copy.
                if (firstVisibleItem > 0) {    //显示上面悬浮
                    llHeaderTodayReportGuideBarTop.setVisibility(View.VISIBLE);
                    ivMoreGuideTop.setVisibility(View.VISIBLE);
                } else {
                    llHeaderTodayReportGuideBarTop.setVisibility(View.GONE);
                    ivMoreGuideTop.setVisibility(View.GONE);
                }

                // The fade distance is 110dp, or 165dp when the column grid is expanded, that is
                // when maxCount equals columnList.size(). Example: with a 110dp distance and y at
                // half of it, ivSamllGrid gets alpha 0.5 and ivTitle gets 0.5.
                int bottomHeight = AbDisplayUtil.dip2px(110);
                if (columnAdapter != null && columnAdapter.getMaxCount() == columnList.size()) {
                    bottomHeight = AbDisplayUtil.dip2px(165);
                }
                // Past the fade distance the grid icon is fully shown and the title is hidden, not
                // just transparent.
                if (y > bottomHeight) {
                    ivSamllGrid.setAlpha(1.0f);
                    ivTitle.setAlpha(0);
                    ivTitle.setVisibility(View.GONE);
                } else {
                    ivSamllGrid.setAlpha(y * 1.0f / bottomHeight);
                    ivTitle.setAlpha((bottomHeight - y) * 1.0f / bottomHeight);
                    ivTitle.setVisibility(View.VISIBLE);
                }

                // A negative playing position skips this block. Otherwise, once the playing row is
                // 3 or more rows from the first visible item in either direction, all videos are
                // released unless the player is fullscreen. Example: playing row 8 with first
                // visible 5 gives a distance of 3, so playback is released.
                int f = firstVisibleItem; // 滑动监听上移视频
                int current = JZMediaManager.instance().positionInList;
                Log.e("JZVD","first:"+firstVisibleItem+"\tvisible:"+visibleItemCount+"\ttotal:"+totalItemCount+"\tcurrent:"+current+"\tl:"+Math.abs(current - f)+"\tf:"+Math.abs(current - f));
                if(current>=0){
                    if ((current > f) && (Math.abs(current - f)>=3)){
                        if(JzvdMgr.getCurrentJzvd().currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) //当前正在播放视频，由第一个可见item的位置，<播放的位置 && >播放位置+第一个可见item的位置
                        Jzvd.releaseAllVideos();
                    } else if ((current < f ) && (Math.abs(current - f)>=3)){
                        if(JzvdMgr.getCurrentJzvd().currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) //full
                            Jzvd.releaseAllVideos();
                    }
                }

            }

        });
        // Tapping the small grid icon jumps the inner list back to its first entry.
        ivSamllGrid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listView.setSelection(0);
            }
        });
        // Nothing happens unless isNeedLogin returns true. The animation plays only when iszan is
        // set, but the like request is sent in both cases, with true marking a video.
        homeAdapter.setOnZanClickListener(new HomeAdapter.OnZanClickListener() {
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
        // This registration only reaches the adapter built in initListView; loadListData replaces
        // headerAdapter and registers the same behaviour on the new one.
        headerAdapter.setOnZanClickListener(new HomeTowListAdapter.OnZanClickListener() {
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
        // Articles pass false to questZan, so the request goes out with the article type instead
        // of the video type.
        newsListAdapter.setOnZanClickListener(new NewsListAdapter.OnZanClickListener() {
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
     * Builds both header views, the adapters and the item-click wiring; it has to run before
     * addListeners, which registers listeners on these adapters.
     */
    private void initListView() {
        headerCircleNews = View.inflate(context, R.layout.header_today_report_circle_news, null);//第一项  栏目项目
        gridView = (MyGridView) headerCircleNews.findViewById(R.id.gridView);

        int statusBarHeight = AbDisplayUtil.getStatusBarHeight(context);
        // mAlphaRange is 115dp converted to pixels plus the status bar height.
        mAlphaRange = AbDisplayUtil.dip2px(115) + statusBarHeight;

        headerGuideBar = View.inflate(context, R.layout.header_today_report_guide_bar, null);

        shsvHeaderTodayReportGuideBar = (SyncHorizontalScrollView) headerGuideBar.findViewById(R.id.shsv_header_today_report_guide_bar);
        ivMoreGuide = (ImageView) headerGuideBar.findViewById(R.id.iv_more_guide);
        llGuideBarMiddle = (LinearLayout) headerGuideBar.findViewById(R.id.ll_guide_bar_middle);

        // The circle-news block, the banner, the two-row video list and the experts strip all live
        // inside headerGuideBar, so onClick can hide or show them as a group.
        rlCirclenews = (RelativeLayout) headerGuideBar.findViewById(R.id.rl_circle_news);//第二位靖江  猜你喜欢专栏

        vpBanner = (ViewPager) headerGuideBar.findViewById(R.id.vp_banner);  //第二位  轮播控件
        flbannerParent = (FrameLayout) headerGuideBar.findViewById(R.id.fl_pager_parent);
        llBannerPoint = (LinearLayout) headerGuideBar.findViewById(R.id.ll_vp_point);

        lvThetwo = (ListView) headerGuideBar.findViewById(R.id.lv_the_two);  //第三位 视频

        llBigshot = (LinearLayout) headerGuideBar.findViewById(R.id.ll_daka);  //第六位
        tvBigshot = (TextView) headerGuideBar.findViewById(R.id.tv_bigshot);   //第六位
        bigshotList = (LinearLayout) headerGuideBar.findViewById(R.id.bigshot_list); //第六位

        //更多按钮数据
        popuDatas = new ArrayList<>();
        popuAdapter = new HomePopuGuideAdapter(getContext(), popuDatas);
        popuGridView.setAdapter(popuAdapter);


        videoListThetwo = new ArrayList<>();//视频数据
        // Placeholder adapter with menu id "1"; the first-tab response in loadListData swaps in a
        // new adapter built with the current menuId.
        headerAdapter = new HomeTowListAdapter(context, videoListThetwo, "1");
        lvThetwo.setAdapter(headerAdapter);

        videoList = new ArrayList<>();
        homeAdapter = new HomeAdapter(context, videoList, "1");  //视频Adapter
        lvTodayReport.setAdapter(homeAdapter);

        newsListDatas = new ArrayList<>();
        // The news adapter is created here but only attached to lvTodayReport when the last tab is
        // chosen.
        newsListAdapter = new NewsListAdapter(context, newsListDatas);

        // Each scroll view is given the other, so scrolling either the header bar or the floating
        // bar scrolls its twin.
        shsvHeaderTodayReportGuideBar.setScrollView(shsvHeaderTodayReportGuideBarTop);
        shsvHeaderTodayReportGuideBarTop.setScrollView(shsvHeaderTodayReportGuideBar);

        // Mode.BOTH turns on both pull-down refresh and pull-up paging, which the listener in
        // addListeners handles.
        lvTodayReport.setMode(PullToRefreshBase.Mode.BOTH);//上拉下拉
        listView = lvTodayReport.getRefreshableView();

        // The header order, circle news first and guide bar second, is what the main list's click
        // handler assumes when it turns a position into an adapter index.
        listView.addHeaderView(headerCircleNews);
        listView.addHeaderView(headerGuideBar);

        //第一位仓库
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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
                    intent.putExtra("tag_id", columnAdapter.getItem(position).getTag_id());         //tag_id
                    startActivity(intent);
                }
            }
        });

        // This list has no header views, so the click position indexes headerAdapter directly.
        lvThetwo.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("video_id", headerAdapter.getItem(position).getVideo_id());
                bundle.putString("title", headerAdapter.getItem(position).getTitle());
                bundle.putString("tag", headerAdapter.getItem(position).getTag());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        lvTodayReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                // The pull-to-refresh list's own header comes before the two added in
                // initListView, so row i sits at position i + 3: step past the first here.
                position--;
                // After the decrement, subtracting 2 removes the two added headers and leaves the
                // homeAdapter index.
                bundle.putString("video_id", homeAdapter.getItem(position - 2).getVideo_id());
                bundle.putString("title", homeAdapter.getItem(position - 2).getTitle());
                bundle.putString("tag", homeAdapter.getItem(position - 2).getTag());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        // Only logs on scroll and does nothing when the scroll state changes.
        lvThetwo.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                Log.e("scrolled","滑动监听02:");
            }
        });
        // The experts heading opens the full experts screen; each row below opens a single expert.
        tvBigshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context,AllBigShotActivity.class)); //查看全部专家
            }
        });
    }

    /**
     * Fills the search box hint from the first hot-search title, or uses a fixed fallback hint
     * when the response is null or empty.
     */
    private void loadSearchData() {
        HashMap<String, Object> headerSearchParams = HttpParameUttils.creactParamMap();
        Observable headerSearchObservable = ApiManager.getInstance().getHotsearch(headerSearchParams).doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(headerSearchObservable, bindToLifecycle(), new NetSubscriber<List<HotsearchListVo>>(mRequestDialog) {
            @Override
            public void onNext(CheHttpResult<List<HotsearchListVo>> result) {
                if (result != null && result.getData() != null && result.getData().size() > 0) {
                    tvSearch.setHint("大家正在搜："+result.getData().get(0).getTitle());
                } else {
                    tvSearch.setHint("大家正在搜："+"奥迪");
                }
            }
        });
    }

    /**
     * 仓库活动listview 数据
     */
    private void loadData() {
        //仓库风采栏目
        HashMap<String, Object> columnParams = HttpParameUttils.creactParamMap();
        // Grid data: an empty list hides the grid header and the floating bar. Up to 7 items gets
        // one placeholder at the end; more than 7 gets one placeholder inserted at index 7 and
        // another at the end.
        Observable columnObservable = ApiManager.getInstance().getHomeColumn(columnParams);
        AbRxJavaUtils.toSubscribe(columnObservable, bindToLifecycle(), new NetSubscriber<List<HomeColumnItemVo>>() {
            @Override
            public void onNext(CheHttpResult<List<HomeColumnItemVo>> result) {
                Log.e(TAG, "onNext: " + result.toString());
                columnList = result.getData();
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
                // A new ColumnAdapter is built on each response, which resets any expanded
                // maxCount state.
                columnAdapter = new ColumnAdapter(context, columnList);
                gridView.setAdapter(columnAdapter);
            }
        });

        //更多按钮
        HashMap<String, Object> headerParams = HttpParameUttils.creactParamMap();
        Observable headerObservable = ApiManager.getInstance().getHomeMenu(headerParams);
        AbRxJavaUtils.toSubscribe(headerObservable, bindToLifecycle(), new NetSubscriber<List<HomeMenuItemVo>>() {
            @Override
            public void onNext(CheHttpResult<List<HomeMenuItemVo>> result) {
                // popuDatas is refilled in place for the overlay, while menuList takes the
                // response list itself.
                popuDatas.clear();
                popuDatas.addAll(result.getData());
                popuAdapter.notifyDataSetChanged();
                menuList = result.getData();

                // Builds both tab bars from menuList, so the tabs only appear once this response
                // arrives.
                handleMenu();
            }
        });

    }

    /**
     * 靖江 猜你喜欢 大咖数据
     */
    private void loadBigshotData() {
        //广告菜单
        HashMap<String, Object> advertisementParams = HttpParameUttils.creactParamMap();   // 广告
        // The banner response is stored in cycleResult and processed by handleCycleResult.
        Observable advertisementObservable = ApiManager.getInstance().getHomeAdvertisement(advertisementParams);
        AbRxJavaUtils.toSubscribe(advertisementObservable, bindToLifecycle(), new NetSubscriber<List<HomeAdvertisementVo>>() {
            @Override
            public void onNext(CheHttpResult<List<HomeAdvertisementVo>> result) {
                cycleResult = result;
                handleCycleResult();
            }
        });

        HashMap<String, Object> expertsParams = HttpParameUttils.creactParamMap();
        Observable expertsObservable = ApiManager.getInstance().getHomeExperts(expertsParams);
        AbRxJavaUtils.toSubscribe(expertsObservable, bindToLifecycle(), new NetSubscriber<List<HomeExpertsVo>>() {
            @Override
            public void onNext(CheHttpResult<List<HomeExpertsVo>> result) {
                // The strip is cleared and then rebuilt with one inflated row per expert. Each
                // head image loads through Glide and falls back to the default list icon on error.
                expertsList = result.getData();
                bigshotList.removeAllViews();
                for (int i = 0; i < expertsList.size(); i++) {  //自定义布局
                    View view = LayoutInflater.from(context).inflate(R.layout.bigshot_item, bigshotList, false);
                    ImageView imageHead = (ImageView) view.findViewById(R.id.iv_head);
                    Glide.with(context).load(expertsList.get(i).getHead_pic_url()).error(R.mipmap.icon_default_today_report_list).into(imageHead);

                    TextView textName = (TextView) view.findViewById(R.id.tv_name);
                    textName.setText(expertsList.get(i).getUsername());

                    TextView textExplain = (TextView) view.findViewById(R.id.tv_post);
                    textExplain.setText(expertsList.get(i).getDescription());

                    // finalI keeps each row's index, so its click opens the matching expert id.
                    final int finalI = i;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, BigShotActivity.class);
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
     * 主体listView数据
     */
    private void loadListData() {
        // Requests 10 rows for menuId, with offset taken from PageUtils.getPage02(pageNo). Every
        // response ends the refresh animation, and an empty or null list leaves the shown data
        // unchanged.
        HashMap<String, Object> videolistParams = HttpParameUttils.creactParamMap();
        videolistParams.put("offset", PageUtils.getPage02(pageNo));
        videolistParams.put("limit", 10);
        videolistParams.put("menu_id", menuId);
        videolistParams.put("order", 0);
        Observable videoListObservable = ApiManager.getInstance().getHomeVideolist(videolistParams).doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(videoListObservable, bindToLifecycle(), new NetSubscriber<HomeVideoVo>(mRequestDialog) {
            @Override
            public void onNext(CheHttpResult<HomeVideoVo> homeVideoVoCheHttpResult) {
                lvTodayReport.onRefreshComplete();
                if (homeVideoVoCheHttpResult.getData().getList() != null && homeVideoVoCheHttpResult.getData().getList().size() > 0) {
                    // More pages exist while count exceeds the rows loaded so far, 10 × pageNo plus
                    // this page's rows. Example: count 25, pageNo 2 with 5 rows gives 25 > 25, which
                    // is false, so isMore is false.
                    if (Integer.parseInt(homeVideoVoCheHttpResult.getData().getCount()) > 10 * pageNo + homeVideoVoCheHttpResult.getData().getList().size()) {
                        isMore = true;
                    } else {
                        isMore = false;
                    }


                    // tag other than 0 and other than menuList.size() means a non-first tab. On
                    // such a tab, page 0 replaces the main list; on any tab, a later page appends
                    // to it. Only page 0 of the first tab reaches the split branch below.
                    if ((tag != 0 && tag != menuList.size()) || pageNo != 0) {
                        if (pageNo == 0 && (tag != 0 && tag != menuList.size())) {
                            if (videoList != null) {
                                videoList.clear(); //清空数据集合 否则会重新请求添加
                            }
                            videoList.addAll(homeVideoVoCheHttpResult.getData().getList());
                            homeAdapter.updateData(videoList);
                        } else if (pageNo != 0) {
                            videoList.addAll(homeVideoVoCheHttpResult.getData().getList());
                            homeAdapter.updateData(videoList);
                        }

                    } else {

                        // On the first tab up to the first two rows go to the two-video header and
                        // the rest to the main list.
                        int headCount = Math.min(2, homeVideoVoCheHttpResult.getData().getList().size());
                        // subList gives a view of the response list holding the first headCount
                        // rows; the response is not copied.
                        videoListThetwo = homeVideoVoCheHttpResult.getData().getList().subList(0, headCount); //切割数据
                        // The new adapter takes the current menuId, so the like listener has to be
                        // registered on it again.
                        headerAdapter = new HomeTowListAdapter(context, videoListThetwo, menuId);
                        headerAdapter.setOnZanClickListener(new HomeTowListAdapter.OnZanClickListener() {
                            @Override
                            public void onZanClick(String video_id, boolean iszan) {
                                if (TodayReportFragment.this.isNeedLogin()) {
                                    if (iszan) {
                                        showZanAnimation();
                                    }
                                    questZan(video_id, true);
                                }
                            }
                        });
                        lvThetwo.setAdapter(headerAdapter);

                        // This runs after setAdapter, so the height work sees the new rows.
                        new ListViewHight().getTotalHeightofListView(lvThetwo);
                        if (videoList != null) {
                            videoList.clear(); //清空数据集合 否则会重新请求添加
                        }
                        // Example: 10 rows give 2 to the header list and 8 to the main list; a
                        // single row gives 1 to the header and leaves the main list empty.
                        videoList.addAll(homeVideoVoCheHttpResult.getData().getList().subList(headCount, homeVideoVoCheHttpResult.getData().getList().size())); //切割数据
                        homeAdapter.updateData(videoList);

                    }
                }
            }
        });
    }

    /**
     * 报料数据
     */
    private void loadJournalismData() {
        // Offset comes from PageUtils.getPage01 with the current video count and pageNo. Page 0
        // clears the news list first, and each non-empty response raises pageNo by one.
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("offset", PageUtils.getPage01(videoList.size(), pageNo));
        map.put("limit", 10);
        map.put("menu_id", menuId);
        map.put("order", 0);
        Observable observable = ApiManager.getInstance().getHomeArticlelist(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<NewsListVo>() {
            @Override
            public void onNext(CheHttpResult<NewsListVo> result) {
                if (result.getData() != null && result.getData().getList() != null && result.getData().getList().size() > 0) {
                    if (pageNo == 0) {
                        newsListDatas.clear();
                    }
                    newsListDatas.addAll(result.getData().getList());
                    newsListAdapter.notifyDataSetChanged();  //新闻Adapter
                    pageNo++;
                }
            }
        });
    }
    //处理更多按钮
    private void handleMenu() {
        // First pass fills the floating bar with ids 0..n-1, second pass fills the header bar with
        // ids n..2n-1, and item 0 of each bar gets the big text and bottom line. Example: 5
        // entries give top ids 0..4 and middle ids 5..9, with 0 and 5 highlighted.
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
            // onClick reads this id back to recover the menu index, so the numbering here has to
            // match the mapping there.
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
     * 处理轮播结果
     */
    private void handleCycleResult() {
        // Only code 0 is handled. The banner is built only when there are more than two items, and
        // any exception, for example from null data, goes to ExceptionUtil.handle.
        try {
            int code = cycleResult.getCode();


            //处理服务器返回的数据
            switch (code) {
                case 0://成功

                    if (cycleResult.getData().size() > 2) {
                        todayCycleDataList = cycleResult.getData();
                        initBannerLayout();

                    } else {

                        ToastUtils.show(context, "");
                    }
                    break;
            }

        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    /**
     * 初始化Banner布局
     */
    private void initBannerLayout() {
        // Each call builds a fresh adapter over todayCycleDataList. Keeping 3 pages offscreen with
        // a 10dp margin lets neighbouring pages show at the sides.
        BannerAdapter bannerAdaper = new BannerAdapter(getContext(), todayCycleDataList);
        vpBanner.setAdapter(bannerAdaper);

        vpBanner.setOffscreenPageLimit(3);
        int pageMargin = AbDisplayUtil.dip2px(10f);
        vpBanner.setPageMargin(pageMargin); // 设置左右页面预览

        ViewGroup.LayoutParams layoutParams = flbannerParent.getLayoutParams();
        float ratio = 2.0058138f;
        // The height is the display width from AbDisplayUtil.getDisplayWidth(30), divided by the
        // fixed ratio, plus 33dp.
        layoutParams.height = (int) ((float) AbDisplayUtil.getDisplayWidth(30) / ratio) + AbDisplayUtil.dip2px(33f);
        flbannerParent.setLayoutParams(layoutParams);

        // On a repeat load the existing indicator's task is stopped and restarted. The first load
        // creates the indicator with one point per banner item and starts the repeat task with
        // 5000 ms arguments.
        if (indicateImageUtil != null) {
            //已经初始化完毕
            indicateImageUtil.stopTask();
            indicateImageUtil.startRepeat();
        } else {
            // 添加指示器
            indicateImageUtil = new IndicateImageUtil(getActivity(), vpBanner, llBannerPoint);
            indicateImageUtil.initPointView(30, todayCycleDataList.size(), R.mipmap.icon_banner_point_selected, R.mipmap.icon_banner_point_no_select);
            // 初始化图片循环任务
            indicateImageUtil.initTask();
            // 设置循环轮播
            indicateImageUtil.startRepeat(5000, 5000); //循环 5s
        }


        // The previous listener is removed before a new one is added, so repeated banner loads do
        // not stack listeners on the pager.
        if (bannerPageListener != null) {
            vpBanner.removeOnPageChangeListener(bannerPageListener);
        }
        bannerPageListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator is updated from onPageScrolled, so the highlighted point moves
                // while the user drags, not only when a page settles.
                if (indicateImageUtil != null) { // 在正确的位置滑动监听器上显示白点指示位置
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


    /**
     * After the view is destroyed, ButterKnife.unbind nulls every bound field through the
     * generated binder.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * 顶部轮播监听
     *
     * @param position data position
     */
    @Override
    public void OnBannerClick(int position) {
        if ("2".equals(todayCycleDataList.get(position).getType())) {
            Intent intent = new Intent(context, VideoDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("video_id", todayCycleDataList.get(position).getId());
            bundle.putString("title", todayCycleDataList.get(position).getTitle());
            intent.putExtras(bundle);
            startActivity(intent);
        } else if ("9".equals(todayCycleDataList.get(position).getType())) {
            Intent intent = new Intent(context, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", todayCycleDataList.get(position).getPic_url());
            bundle.putString("title", todayCycleDataList.get(position).getTitle());
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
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
     * Handles taps on the tab items built with ids in handleMenu. Ids 0 and n reload the banner
     * and experts and show the first-tab sections, id 10 opens a web view, and every other id
     * hides those sections.
     */
    @SuppressLint("ResourceType")
    @Override
    public void onClick(View v) { //主体

        tag = v.getId();
        Log.e("getId", "getId: " + v.getId());
        if (v.getId()==0||v.getId() == menuList.size()) {

            loadBigshotData();

            rlCirclenews.setVisibility(View.VISIBLE);
            llBigshot.setVisibility(View.VISIBLE);
            lvThetwo.setVisibility(View.VISIBLE);

        } else if(v.getId()==10){
            Intent intent = new Intent(context, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", "https://www.baidu.com");
            bundle.putString("title", "直播");
            intent.putExtras(bundle);
            startActivity(intent);
        }else {
            rlCirclenews.setVisibility(View.GONE);
            llBigshot.setVisibility(View.GONE);
            lvThetwo.setVisibility(View.GONE);
        }

        // Either bar's id maps back to one menu index. Example: with n = 6, id 8 gives current 2
        // and currentMiddle 8, and id 2 gives the same pair.
        int current; //当前滑动的Menus 头部
        int currentMiddle;  //当前滑动的Menus 中间
        if (v.getId() < menuList.size()) {
            current = v.getId();
            currentMiddle = v.getId() + menuList.size();
        } else {
            current = v.getId() - menuList.size();
            currentMiddle = v.getId();
        }

        if(current!=3||currentMiddle!=10) {
            //底部menu
            llGuideBarMiddle.removeAllViews(); //清空View下面加载控件
            llGuideBarTop.removeAllViews();


            // Both bars are rebuilt with the same id numbering as handleMenu, but the highlight
            // goes to current and currentMiddle instead of item 0.
            for (int i = 0; i < menuList.size(); i++) {
                View view = View.inflate(context, R.layout.item_today_report_guide_view, null);
                rlGuideItem = (RelativeLayout) view.findViewById(R.id.rl_guide_item);
                tvBig = (TextView) view.findViewById(R.id.tv_big);
                tvSmall = (TextView) view.findViewById(R.id.tv_small);
                viewBottom = view.findViewById(R.id.view_bottom);

                if (i == current) {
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

                if (i == currentMiddle) {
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

        // Menu ids above 3 are sent as one less, and others are sent as they are. Example: "5"
        // becomes "4" and "2" stays "2". A non-numeric id makes parseInt throw
        // NumberFormatException.
        int menu_id = Integer.parseInt(menuList.get(current).getId());

        if (menu_id > 3) { // 大于3的栏目编号请求时减一
            menuId = String.valueOf(menu_id - 1);
        } else {
            menuId = menuList.get(current).getId();
        }

        pageNo = 0;


        // The last tab in either bar, ids n-1 and 2n-1, switches the main list to the news adapter
        // and loads articles. Example: n = 6 gives ids 5 and 11. Every other tab uses homeAdapter
        // and loads videos.
        if (v.getId() == menuList.size() - 1 || v.getId() == menuList.size() * 2 - 1) {
            lvTodayReport.setAdapter(newsListAdapter);
            loadJournalismData();
        } else {
            lvTodayReport.setAdapter(homeAdapter);
            loadListData();
        }


    }

    /**
     * Same flow as onClick for a position from the overlay grid. Here the bars are always rebuilt
     * and menuId is adjusted as in onClick. Grid positions are below menuList.size(), so
     * current equals id.
     */
    private void liandong(int id) {

        tag = id;
        // For grid positions only 0 matches here, because positions stay below menuList.size().
        if (id==0||id == menuList.size()) {

            loadBigshotData();
            rlCirclenews.setVisibility(View.VISIBLE);
            llBigshot.setVisibility(View.VISIBLE);
            lvThetwo.setVisibility(View.VISIBLE);

        } else  {
            rlCirclenews.setVisibility(View.GONE);
            llBigshot.setVisibility(View.GONE);
            lvThetwo.setVisibility(View.GONE);
        }

        llGuideBarMiddle.removeAllViews(); //清空View下面加载控件
        llGuideBarTop.removeAllViews(); //清空View下面加载控件

        int current; //当前滑动的Menus 头部
        int currentMiddle;  //当前滑动的Menus 中间
        if (id < menuList.size()) {
            current = id;
            currentMiddle = id + menuList.size();
        } else {
            current = id - menuList.size();
            currentMiddle = id;
        }

        for (int i = 0; i < menuList.size(); i++) {
            View view = View.inflate(context, R.layout.item_today_report_guide_view, null);
            rlGuideItem = (RelativeLayout) view.findViewById(R.id.rl_guide_item);
            tvBig = (TextView) view.findViewById(R.id.tv_big);
            tvSmall = (TextView) view.findViewById(R.id.tv_small);
            viewBottom = view.findViewById(R.id.view_bottom);

            if (i == current) {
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

            if (i == currentMiddle) {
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
        int menu_id = Integer.parseInt(menuList.get(current).getId());
        if (menu_id > 3) { // 大于3的栏目编号请求时减一
            menuId = String.valueOf(menu_id - 1);
        } else {
            menuId = menuList.get(current).getId();
        }

        pageNo = 0;


        // Same last-tab check as onClick; with overlay positions only n-1 can match.
        if (id == menuList.size() - 1 || id == menuList.size() * 2 - 1) {
            Log.e("todayReport", "选择栏目1 的位置");
            lvTodayReport.setAdapter(newsListAdapter);
            loadJournalismData();
        } else {
            lvTodayReport.setAdapter(homeAdapter);
            loadListData();
        }
    }
    /**
     * 信息列表左侧的点赞动画
     */
    private void showZanAnimation() {
        // A fresh frame animation is loaded on each call, set to play once, and shown as the
        // background of ivZanAnimView.
        AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.zan_frame_anim);
        animationDrawable.setOneShot(true);
        ivZanAnimView.setBackground(animationDrawable);
        animationDrawable.start();
    }
    /**
     * 请求点赞
     *
     * @param id 文章或视频编号
     * @param isvideo 是视频?
     */
    private void questZan(String id, boolean isvideo) {
        // Sends the id as doc_id, with type 2 for a video and 3 for an article; the response is
        // not used.
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("doc_id", id);
        if (isvideo) {
            map.put("type", 2);

        } else {
            map.put("type", 3);

        }
        Observable observable = ApiManager.getInstance().questZan(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<BaseVo>() {
            @Override
            public void onNext(CheHttpResult<BaseVo> result) {
                // 点赞成功啦
            }
        });
    }
    // 隐藏时关闭栏目弹层
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding the fragment closes the overlay, so it is closed when the fragment is shown
        // again; nothing happens when the fragment becomes visible.
        if (hidden) {
            llPopuLayout.setVisibility(View.GONE);
        }
    }
}
