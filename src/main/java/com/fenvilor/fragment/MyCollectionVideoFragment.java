/*
 * Shows the user's favourited items as a paged list with a swipe-to-delete action. setData builds
 * the list and requests page 1. The pull-up listener asks for the next page only while the last
 * response was a full page. handleDataResult merges each response into todayReportList and
 * switches between the list and the no-data layout. Swipe deletion and the pull-down listener both
 * reset pageNo to 1 and reload, so the list is rebuilt from the first page, and tapping a row
 * opens a video or article screen depending on the item's type.
 */
package com.fenvilor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;

import com.fenvilor.R;
import com.fenvilor.activity.ColumnVideoListActivity;
import com.fenvilor.activity.NewsDetailsActivity;
import com.fenvilor.activity.VideoDetailActivity;
import com.fenvilor.adapter.TodayReportAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseFragment;
import com.fenvilor.entity.BaseVo;
import com.fenvilor.entity.MyFavListVideoVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.widget.ListViewEmptyUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshSwipeListView;
import com.handmark.pulltorefresh.library.swipemenu.SwipeMenu;
import com.handmark.pulltorefresh.library.swipemenu.SwipeMenuCreator;
import com.handmark.pulltorefresh.library.swipemenu.SwipeMenuItem;
import com.handmark.pulltorefresh.library.swipemenu.SwipeMenuListView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 *  视频收藏页面
 */
public class MyCollectionVideoFragment extends BaseFragment {
    public static final String TAG = "MyCollectionVideoFragment";

    public static final int REQUEST_DATA = 0;   //请求收藏数据
    @Bind(R.id.ll_no_data)
    LinearLayout llNoData;
    @Bind(R.id.lv_my_collection_video)
    PullToRefreshSwipeListView lvMyCollectionVideo;
    @Bind(R.id.tv_publish_invitation)
    TextView tvPublishInvitation;
    private SwipeMenuListView listView;
    private List<MyFavListVideoVo> todayReportList;
    private TodayReportAdapter todayReportAdapter;
    private int page; //页数
    /**
     * Set by handleDataResult to true only when the last page held 10 or more items; the pull-up
     * listener reads it to decide whether to fetch another page.
     */
    private boolean isMore = false;
    private int docId;
    /**
     * 1-based page number sent as the "page" parameter; handleDataResult clears the list when it
     * is 1, so any reload that resets it replaces the rows rather than appending.
     */
    private int pageNo;
    private ListViewEmptyUtils listViewEmptyUtils;//空布局控制

    //布局加载
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any exception during setup goes to ExceptionUtil.handle instead of escaping, and the
        // binding below still runs.
        try {
            thisView = inflater.inflate(R.layout.fragment_my_collection_video, container, false);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
        ButterKnife.bind(this, thisView);
        return thisView;
    }

    //初始化数据
    @Override
    protected void setData() {
        listViewEmptyUtils = new ListViewEmptyUtils(context, lvMyCollectionVideo);
        initListView();
        pageNo = 1;
        loadData(REQUEST_DATA);
    }


    private void initListView() {
        // Only the pull-from-end gesture is enabled, so the refresh listener's pull-up callback
        // serves as load-more at the bottom of the list.
        lvMyCollectionVideo.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView = lvMyCollectionVideo.getRefreshableView();
        todayReportList = new ArrayList<>();
        // The adapter is built on the same list object that handleDataResult later fills, and it
        // is handed that list again through updateData after each successful load.
        todayReportAdapter = new TodayReportAdapter(context, todayReportList, "1");
        listView.setAdapter(todayReportAdapter);
        //侧滑
        initSwipeDelete();
    }

    //请求数据
    private void loadData(int type) {
        switch (type) {
            case REQUEST_DATA:
                try {
                    HashMap<String, Object> map = HttpParameUttils.creactParamMap();
                    //页数、类型
                    map.put("type", 2);
                    map.put("page", pageNo);
                    Observable<CheHttpResult<List<MyFavListVideoVo>>> collectionObservable =
                            ApiManager.getInstance().getfavListVideo(map);
                    // bindToLifecycle ties the subscription to the fragment's lifecycle; only
                    // onNext is overridden, so errors are handled by whatever NetSubscriber
                    // supplies.
                    AbRxJavaUtils.toSubscribe(collectionObservable, this.<CheHttpResult<List<MyFavListVideoVo>>>bindToLifecycle(), new NetSubscriber<List<MyFavListVideoVo>>() {
                        @Override
                        public void onNext(CheHttpResult<List<MyFavListVideoVo>> listCheHttpResult) {
                            handleDataResult(listCheHttpResult);
                        }
                    });

                } catch (Exception e) {
                    ExceptionUtil.handle(e);
                }
                break;

        }
    }

    //监听器
    @Override
    protected void addListeners() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // positionInList is read only for the log line below.
                int position = JZMediaManager.instance().positionInList;
                Log.e("JZVD", "first:" + firstVisibleItem + "\tvisible:" + visibleItemCount + "\ttotal:" +
                        totalItemCount + "\tcurrent:" + position);
                if (view != null) {
                    // Passes the visible range to Jzvd so it can release a video player whose row
                    // has scrolled out of view.
                    Jzvd.onScrollReleaseAllVideos(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });

        lvMyCollectionVideo.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> pullToRefreshBase) {
                pageNo = 1;
                loadData(REQUEST_DATA);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> pullToRefreshBase) {
                // Example: page 1 returned 10 items, so isMore is true and this asks for page 2;
                // had it returned 7, the toast shows and the indicator is closed here, since no
                // request will call onRefreshComplete.
                if (isMore) {
                    pageNo++;
                    loadData(REQUEST_DATA);
                } else {
                    ToastUtils.show(context, "没有更多数据");
                    lvMyCollectionVideo.onRefreshComplete();
                }
            }
        });

        // 删除 in the swipe menu: fav/create takes a favourite out again, then the list reloads
        // from its first page.
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                HashMap<String, Object> map = HttpParameUttils.creactParamMap();
                // The swiped entry's own doc_id and type are sent, so each favourite is removed
                // under its own type.
                map.put("doc_id", todayReportList.get(position).getDoc_id());
                map.put("type", todayReportList.get(position).getType());
                Observable observable = ApiManager.getInstance().questCollection(map);
                AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<BaseVo>() {
                    @Override
                    public void onNext(CheHttpResult<BaseVo> result) {
                        // On success the whole list is reloaded from page 1 instead of the row
                        // being removed locally, so any later pages already loaded are dropped
                        // until the user pulls up again.
                        pageNo = 1;
                        loadData(REQUEST_DATA);
                    }
                });
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Type 2 rows open the video detail screen with the id passed as a string, type 5
                // rows open the article screen, and any other type does nothing on tap.
                if (todayReportList.get(position).getType() == 2) {
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("video_id", todayReportList.get(position).getDoc_id() + "");
                    bundle.putString("title", todayReportList.get(position).getTitle());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (todayReportList.get(position).getType() == 5) {
                    Intent intent = new Intent(context, NewsDetailsActivity.class);
                    intent.putExtra("article_id", todayReportList.get(position).getDoc_id());
                    startActivity(intent);
                }
            }
        });

        tvPublishInvitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the host activity means Back from the video column list does not
                // return to this screen.
                startActivity(new Intent(getActivity(), ColumnVideoListActivity.class));
                getActivity().finish();
            }
        });
    }

    //初始化侧滑删除
    private void initSwipeDelete() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        context.getApplicationContext());
                // The background is given as a resource id, while the title colour below is
                // resolved to a colour value first.
                deleteItem.setBackground(R.color.colorRed);
                // AutoUtils scales the design sizes 180 and 16 to the current screen's width and
                // height.
                deleteItem.setWidth(AutoUtils.getPercentWidthSize(180));
                deleteItem.setTitle("删除");
                deleteItem.setTitleColor(MyCollectionVideoFragment.this.getResources().getColor(R.color.colorWhite));
                deleteItem.setTitleSize(AutoUtils.getPercentHeightSize(16));
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        listView.setMenuCreator(creator);
    }

    //处理请求回来的数据
    private void handleDataResult(CheHttpResult<List<MyFavListVideoVo>> result) {
        try {
            //停留停止刷新
            lvMyCollectionVideo.onRefreshComplete();
            //情景处理
            int code = result.getCode();
            if (code == 0) {
                // Page 1 replaces the list; later pages append to it.
                if (pageNo == 1 && todayReportList != null) {
                    todayReportList.clear();
                }
                List<MyFavListVideoVo> list = result.getData();
                // A page of fewer than 10 items is taken as the last one; a null data list would
                // throw here and be passed to ExceptionUtil.handle.
                if (list.size() < 10) {
                    isMore = false;
                } else {
                    isMore = true;
                }
                todayReportList.addAll(list);
                // Checks the combined list, so an empty later page still leaves earlier rows
                // visible.
                if (todayReportList.size() > 0) {
                    lvMyCollectionVideo.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    todayReportAdapter.updateData(todayReportList);
                } else {
                    lvMyCollectionVideo.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }

            } else {
                // A non-zero code empties the list and shows the no-data layout, whatever page was
                // requested.
                todayReportList.clear();
                lvMyCollectionVideo.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the three bound view fields back to null.
        ButterKnife.unbind(this);
    }
}
