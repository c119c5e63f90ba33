/*
 * Builds a community feed screen around a pull-to-refresh ListView. The list's header holds a
 * banner carousel, a horizontal category filter row, a hot-topic card, a pinned-post bar, and a
 * bar with all/essence buttons and a sort toggle. onCreateView inflates the layout, initViews
 * builds the header and adapters, initData fires five independent network requests, and
 * addListeners wires the controls. Every filter, sort and refresh handler edits the shared query
 * state (forumId, jingHua, paiXu, page) and then calls getFiltedListDatas. One filter adapter
 * feeds both the header row and a floating copy, which appears once the list scrolls past the
 * banner.
 */
package com.fenvilor.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.activity.AddTopicActivity;
import com.fenvilor.activity.HuaTiDetailsActivity;
import com.fenvilor.activity.TopicDetailsActivity;
import com.fenvilor.adapter.CommunityFilterAdapter;
import com.fenvilor.adapter.NewCommunityAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseFragment;
import com.fenvilor.entity.BannerItemVo;
import com.fenvilor.entity.CommunityFilterItemVo;
import com.fenvilor.entity.CommunityItemVo;
import com.fenvilor.entity.CommunityListVo;
import com.fenvilor.entity.HotTopicVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.AbDisplayUtil;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.GlideImageLoader;
import com.fenvilor.utils.ThreeLibUtils;
import com.fenvilor.widget.listener.MyOnScrollListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class NewCommunityFragment extends BaseFragment {

    public static final String TAG = "NewCommunityFragment";


    private Banner banner;
    /**
     * Rebuilt from bannerDatas in the same order on each non-empty banner load, so a banner click
     * position indexes straight into bannerDatas.
     */
    private List<String> bannerImgUrls;
    private List<BannerItemVo> bannerDatas;
    private RecyclerView rvFilterList;//头部筛选布局
    private CommunityFilterAdapter filterAdapter;
    /**
     * The single list object that filterAdapter reads; getFilters refills it in place rather than
     * replacing it.
     */
    private List<CommunityFilterItemVo> filterDatas;

    private NewCommunityAdapter listAdapter;
    /**
     * Backing list of listAdapter; bindDataOnList clears it for page 1 and appends to it for later
     * pages.
     */
    private List<CommunityItemVo> listDatas;
    private LinearLayout llTopicLayout;
    private SimpleDraweeView sdvTopicImage;
    private TextView tvTopicName;
    private TextView tvPv;
    private LinearLayout llZhiDingLayout;
    private LinearLayout llJingHuaFilterLayout;
    private LinearLayout llPaiXuBtn;
    private TextView tvZhiDingTitle;
    private TextView tvQuanBuBtn;
    private TextView tvJingHuaBtn;
    private TextView tvPaiXuText;
    /**
     * Floating copy of the filter row, toggled by the scroll listener; it shares filterAdapter
     * with rvFilterList.
     */
    @Bind(R.id.rv_xuanfu_filter)
    RecyclerView rvXuanfuFilter;
    @Bind(R.id.lv_list_view)
    ListView lvListView;
    @Bind(R.id.srl_refresh_layout)
    SmartRefreshLayout srlRefreshLayout;

    @Bind(R.id.tv_fa_tie_btn)
    ImageView tvFaTieBtn;
    /**
     * 判断是否有置顶帖
     */
    private boolean isHasTopTopic = false;
    /**
     * 文章分类id 默认-1 数据请求接口时使用
     */
    private String forumId = "-1";
    /**
     * 当前选中的筛选分类id
     */
    private String mRecommend;

    private int jingHua = 0;//0全部  2精华
    private int paiXu = 0;//排序  0按发布时间 1按回复时间
    /**
     * Next page to request. Every handler that changes the query resets it to 1, and
     * bindDataOnList advances it only when a page returns items.
     */
    private int page = 1;//页码

    /**
     * Banner height in pixels (half the screen width), set in initViews and compared against the
     * list's scroll offset.
     */
    private int filterGetTop;
    /**
     * True only when the last getTopTopic response made the pinned bar visible.
     */
    private boolean mIsTop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An exception thrown while inflating or wiring the views goes to ExceptionUtil.handle
        // instead of escaping, and the method still continues to the bind and return.
        try {
            thisView = inflater.inflate(R.layout.fragment_new_community, container, false);
            init();
            setData();
            // Must follow setData, because it attaches handlers to views and to filterAdapter that
            // initViews creates.
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
        // Fills the four @Bind fields through NewCommunityFragment$$ViewBinder.
        ButterKnife.bind(this, thisView);
        return thisView;
    }

    @Override
    protected void setData() {

        // Runs before initData because the responses of those requests write into the header views
        // and adapters created here.
        initViews();
        initData();

    }

    @Override
    protected void addListeners() {

        // Load-more requests whatever page bindDataOnList last advanced to. Refresh resets the
        // query to page 1, newest first, all posts, and reloads everything except the filter list.
        srlRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getFiltedListDatas();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isHasTopTopic = false;
                page = 1;
                paiXu = 0;
                jingHua = 0;
                // Restores the all/essence button colours and the sort label so the bar matches
                // the reset jingHua and paiXu values actually sent.
                tvJingHuaBtn.setTextColor(Color.parseColor("#FF999999"));
                tvQuanBuBtn.setTextColor(Color.parseColor("#FF333333"));
                tvPaiXuText.setText("最新发布");
                getBanner();
                if (mIsTop) {
                }
                getTopTopic();
                getHotTopic();
                getFiltedListDatas();
            }
        });

        // Opens AddTopicActivity only when isNeedLogin() returns true.
        tvFaTieBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到发帖页面
                if (isNeedLogin()) {
                    startActivity(new Intent(getContext(), AddTopicActivity.class));
                }
            }
        });

        // Both filter rows share filterAdapter, so taps in the header row and in the floating row
        // both arrive here.
        filterAdapter.setOnItemClickListener(new CommunityFilterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String id,int position) {
                //点击头部筛选item

                forumId = id;
                mRecommend = id;//区分是否是头部筛选
                page = 1;

                // Position 0 resets the sort to newest and essence to all, shows the hot-topic
                // card, and hides both the pinned bar and the all/essence/sort bar.
                if (position == 0) {
                    paiXu = 0;
                    jingHua = 0;
                    tvJingHuaBtn.setTextColor(Color.parseColor("#FF999999"));
                    tvQuanBuBtn.setTextColor(Color.parseColor("#FF333333"));
                    tvPaiXuText.setText("最新发布");
                    llTopicLayout.setVisibility(View.VISIBLE);
                    llZhiDingLayout.setVisibility(View.GONE);
                    llJingHuaFilterLayout.setVisibility(View.GONE);
                    getFiltedListDatas();

                } else {
                    // Any other position keeps the current sort and essence choices. The pinned
                    // bar is only ever shown here, never hidden, and only when getTopTopic found a
                    // pinned post.
                    llTopicLayout.setVisibility(View.GONE);
                    if (isHasTopTopic) {
                        llZhiDingLayout.setVisibility(View.VISIBLE);
                    }
                    llJingHuaFilterLayout.setVisibility(View.VISIBLE);
                    getFiltedListDatas();
                }

            }
        });

        llZhiDingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        tvQuanBuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查询全部列表数据
                tvJingHuaBtn.setTextColor(Color.parseColor("#FF999999"));
                tvQuanBuBtn.setTextColor(Color.parseColor("#FF333333"));
                // jingHua is sent as essence; 0 asks for all posts, and page goes back to 1 so the
                // new list replaces the old one instead of appending.
                jingHua = 0;
                page = 1;
                getFiltedListDatas();
            }
        });

        tvJingHuaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查询精华列表数据
                tvQuanBuBtn.setTextColor(Color.parseColor("#FF999999"));
                tvJingHuaBtn.setTextColor(Color.parseColor("#FF333333"));
                // 2 asks for essence posts only.
                jingHua = 2;
                page = 1;
                getFiltedListDatas();
            }
        });

        llPaiXuBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //切换排序并重新查询列表数据
                if (paiXu == 0) {
                    paiXu = 1;
                    tvPaiXuText.setText("最后回复");
                } else if (paiXu == 1) {
                    paiXu = 0;
                    tvPaiXuText.setText("最新发布");
                }
                page = 1;
                getFiltedListDatas();
            }
        });
        lvListView.setOnScrollListener(new MyOnScrollListener() {
            @Override
            public void onScroll02(int scrollY, AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }

            @Override
            public void onScroll(int scrollY, int firstVisibleItem) {
                // Example: on a 1080-pixel-wide screen filterGetTop is 540, so the floating row
                // appears once the offset reported by MyOnScrollListener reaches 540 and hides
                // again below that.
                if (scrollY >= filterGetTop) {//判断是否滑动到帖子分类
                    rvXuanfuFilter.setVisibility(View.VISIBLE);
                } else {
                    rvXuanfuFilter.setVisibility(View.GONE);
                }
            }
        });

    }

    public void initViews() {

        View headView = LayoutInflater.from(getContext()).inflate(R.layout.header_fragment_community, null);
        banner = (Banner) headView.findViewById(R.id.banner);
        ViewGroup.LayoutParams params = banner.getLayoutParams();
        int width = AbDisplayUtil.getScreenWidth();
        // Forces the banner to a 2:1 shape, e.g. 1080 wide gives 540 high; filterGetTop reuses
        // that height as the scroll threshold.
        params.height = width / 2;
        filterGetTop = width / 2;//判断分类置顶
        banner.setLayoutParams(params);
        rvFilterList = (RecyclerView) headView.findViewById(R.id.rv_filter_list);
        llTopicLayout = (LinearLayout) headView.findViewById(R.id.ll_topic_layout);
        sdvTopicImage = (SimpleDraweeView) headView.findViewById(R.id.sdv_topic_image);
        tvTopicName = (TextView) headView.findViewById(R.id.tv_topic_name);
        tvPv = (TextView) headView.findViewById(R.id.tv_pv);
        llZhiDingLayout = (LinearLayout) headView.findViewById(R.id.ll_zhi_ding_layout);
        llJingHuaFilterLayout = (LinearLayout) headView.findViewById(R.id.ll_jing_hua_filter_layout);
        llPaiXuBtn = (LinearLayout) headView.findViewById(R.id.ll_pai_xu_btn);
        tvZhiDingTitle = (TextView) headView.findViewById(R.id.tv_zhi_ding_title);
        tvQuanBuBtn = (TextView) headView.findViewById(R.id.tv_quan_bu_btn);
        tvJingHuaBtn = (TextView) headView.findViewById(R.id.tv_jing_hua_btn);
        tvPaiXuText = (TextView) headView.findViewById(R.id.tv_pai_xu_text);
        //列表
        listDatas = new ArrayList<>();
        listAdapter = new NewCommunityAdapter(getContext(), listDatas);
        lvListView.setAdapter(listAdapter);
        lvListView.addHeaderView(headView);

        //分类筛选
        filterDatas = new ArrayList<>();
        // One adapter instance serves both filter RecyclerViews, so their data and selection stay
        // in step, while each RecyclerView still gets its own LayoutManager.
        filterAdapter = new CommunityFilterAdapter(getContext(), filterDatas);
        rvFilterList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvXuanfuFilter.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvFilterList.setAdapter(filterAdapter);
        rvXuanfuFilter.setAdapter(filterAdapter);

    }

    public void initData() {

        // The five requests run independently and can finish in any order. If getTopTopic returns
        // before getFilters has filled filterDatas, it hides the pinned bar.
        getBanner();
        getFilters();
        getTopTopic();
        getHotTopic();
        getFiltedListDatas();

    }

    //获取Banner
    private void getBanner() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        Observable<CheHttpResult<List<BannerItemVo>>> observable = ApiManager.getInstance().getCommunityBanner(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(),
                new NetSubscriber<List<BannerItemVo>>() {
                    @Override
                    public void onNext(CheHttpResult<List<BannerItemVo>> result) {

                        // A null or empty list leaves the banner untouched: no images are set and
                        // the carousel is not started.
                        if (result != null && result.getData() != null && result.getData().size() > 0) {

                            bannerDatas = result.getData();
                            bannerImgUrls = new ArrayList<>();
                            for (int i = 0; i < bannerDatas.size(); i++) {
                                bannerImgUrls.add(bannerDatas.get(i).getPic_url());
                            }
                            banner.setImages(bannerImgUrls);
                            banner.setImageLoader(new GlideImageLoader());
                            banner.setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {

                                    BannerItemVo data = bannerDatas.get(position);
                                    Log.e("bannerdata","banner:"+data.toString());
                                    // Type "2" opens a mini program at the item's path through
                                    // ThreeLibUtils.goWXSmallApp. Any other type opens the post in
                                    // TopicDetailsActivity by its thread_id.
                                    if (data.getType().equals("2")) { //小程序
                                        ThreeLibUtils.goWXSmallApp(getActivity(), data.getPath());
                                    } else {
                                        Intent intent = new Intent(getActivity(),TopicDetailsActivity.class);
                                        intent.putExtra("thread_id",bannerDatas.get(position).getThread_id());
                                        startActivity(intent);
                                    }
                                }
                            });

                            banner.start();

                        }

                    }
                }
        );
    }

    //获取筛选分类
    private void getFilters(){

        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        Observable<CheHttpResult<List<CommunityFilterItemVo>>> observable = ApiManager.getInstance().getCommunityHomeFilter(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(),
                new NetSubscriber<List<CommunityFilterItemVo>>() {
                    @Override
                    public void onNext(CheHttpResult<List<CommunityFilterItemVo>> result) {
                        if (result != null && result.getData() != null) {
                            // Refilled in place because filterAdapter holds this same list object;
                            // assigning a new list would leave the adapter showing the old one.
                            filterDatas.clear();
                            filterDatas.addAll(result.getData());
                            if (!filterDatas.isEmpty()) {
                                // The first filter starts out selected and its id becomes
                                // mRecommend; an empty response leaves mRecommend as it was.
                                filterDatas.get(0).setSelected(true);
                            }
                            filterAdapter.notifyDataSetChanged();
                            if (!filterDatas.isEmpty()) {
                                mRecommend = filterDatas.get(0).getForum_id();//当前被选中的筛选的id
                            }
                            Log.e("community","01recommend:"+mRecommend);

                        }
                    }
                }
        );

    }

    //热门话题
    private void getHotTopic(){
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        Observable<CheHttpResult<HotTopicVo>> observable = ApiManager.getInstance().getHotTopic(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(),
                new NetSubscriber<HotTopicVo>() {
                    @Override
                    public void onNext(CheHttpResult<HotTopicVo> result) {
                        if (result != null && result.getData() != null) {

                            sdvTopicImage.setImageURI(result.getData().getHead_pic_url());
                            // The title is shown wrapped in # signs, so a title T displays as #T#,
                            // and the pv count is followed by a participants suffix.
                            tvTopicName.setText("#"+result.getData().getTitle()+"#");
                            tvPv.setText(result.getData().getPv()+"人参与");
                            // The card becomes clickable only when the topic has a thread id, and
                            // a tap opens HuaTiDetailsActivity with that id and the head image
                            // URL. A listener set by an earlier response stays attached if a later
                            // response has no id.
                            if(!TextUtils.isEmpty(result.getData().getThread_id())){
                                llTopicLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Log.e("community","点击了热门话题");
                                        //进入话题详情页
                                        Intent intent = new Intent(getContext(), HuaTiDetailsActivity.class);
                                        intent.putExtra("thread_id",result.getData().getThread_id());
                                        intent.putExtra("top_image",result.getData().getHead_pic_url());
                                        startActivity(intent);
                                    }
                                });
                            }

                        }
                    }
                }
        );
    }

    //置顶帖子
    private void getTopTopic(){
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        Observable<CheHttpResult<CommunityItemVo>> observable = ApiManager.getInstance().getTopTopic(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(),
                new NetSubscriber<CommunityItemVo>() {
                    @Override
                    public void onNext(CheHttpResult<CommunityItemVo> result) {
                        if (result != null && result.getData() != null) {
                            if(result.getData() != null){
                                // An empty thread id means there is no pinned post, so the bar is
                                // hidden while isHasTopTopic keeps its current value.
                                if(TextUtils.isEmpty(result.getData().getThread_id())){
                                    llZhiDingLayout.setVisibility(View.GONE);
                                    mIsTop = false;
                                }else{
                                    //有置顶帖子
                                    if(filterDatas != null && filterDatas.size() >0 && !TextUtils.isEmpty(mRecommend)){
                                        String forum_id = filterDatas.get(0).getForum_id();
                                        Log.e("community","02recommend:"+mRecommend+"\tforum_id"+forum_id);
                                        if(mRecommend.equals(forum_id)){
                                            llZhiDingLayout.setVisibility(View.GONE);
                                            mIsTop = false;
                                        }else{
                                            llZhiDingLayout.setVisibility(View.VISIBLE);
                                            mIsTop = true;
                                        }
                                    }else{
                                        Log.e("community","03recommend:"+mRecommend+"\tforum_id");
                                        llZhiDingLayout.setVisibility(View.GONE);
                                        mIsTop = false;
                                    }
                                    tvZhiDingTitle.setText(result.getData().getTitle());
                                    // Set even when the bar was hidden above, so a later tap on a
                                    // non-first filter can still reveal it.
                                    isHasTopTopic = true;
                                    llZhiDingLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //跳转到帖子详情页面
                                            Intent intent = new Intent(context, TopicDetailsActivity.class);
                                            intent.putExtra("thread_id",result.getData().getThread_id());
                                            startActivity(intent);
                                        }
                                    });
                                }
                            }else{
                                Log.e("community","04recommend:"+mRecommend+"\tforum_id");
                                llZhiDingLayout.setVisibility(View.GONE);
                                isHasTopTopic = false;
                                mIsTop = false;
                            }

                        }
                    }
                }
        );



    }

    //列表数据
    private void getFiltedListDatas(){
        // Every parameter comes from the shared fields, so callers set forumId, jingHua, paiXu and
        // page before calling; limit is fixed at 10 items per page.
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("forum_id",forumId);//分类id " -1全部"
        map.put("essence",jingHua);//0全部 2精华
        map.put("order",paiXu);//0最新发布  1最后回复
        map.put("page",page);
        map.put("limit",10);
        Observable<CheHttpResult<CommunityListVo>> observable = ApiManager.getInstance().getCommunityHomeFiltedList(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(),
                new NetSubscriber<CommunityListVo>() {
                    @Override
                    public void onNext(CheHttpResult<CommunityListVo> result) {
                        // Both refresh spinners are stopped, whichever one triggered the request,
                        // and before the null check, so a null result still ends them.
                        srlRefreshLayout.finishLoadMore();
                        srlRefreshLayout.finishRefresh();
                        if (result != null && result.getData() != null) {
                            bindDataOnList(result.getData());
                        }
                    }
                }
        );
    }
    /**
     * Page 1 clears old items first, also when it is empty. A null or empty list does not change
     * the page.
     */
    private void bindDataOnList(CommunityListVo data) {

        if(page == 1){
            listDatas.clear();
            listAdapter.notifyDataSetChanged();
        }
        if(data.getList() != null && data.getList().size() > 0){
            listDatas.addAll(data.getList());
            listAdapter.notifyDataSetChanged();
            // When the accumulated size equals the server total, load-more is switched off;
            // otherwise it stays on.
            if(listDatas.size() == data.getCount()){
                srlRefreshLayout.setEnableLoadMore(false);
            }else{
                srlRefreshLayout.setEnableLoadMore(true);
            }

            // Example with a count of 25 and pages of 10, 10 and 5 items: page 1 reaches 10
            // (load-more on, page 2), page 2 reaches 20 (page 3), and page 3 reaches 25, equal to
            // the count, so load-more turns off and page becomes 4.
            page++;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the four @Bind fields once the view is torn down, so the fragment stops holding
        // the old views.
        ButterKnife.unbind(this);
    }

}
