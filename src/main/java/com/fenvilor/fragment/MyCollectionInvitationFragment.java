/*
 * Lists question favourites fetched with type 3 in pages, lets a row be removed through a
 * swipe-out 删除 button, and opens QuestionDetailActivity with the row's id and title on a tap.
 * setData prepares the adapter over invitationList and requests page 1. handleDataResult receives
 * every page, clears the list for page 1, appends the rest and switches between the list and the
 * no-data view. Pull-down and delete both restart at page 1, while pull-up moves to pageNo + 1
 * only if the last page was full. The publish button opens IWantGiveAnswerActivity.
 */
package com.fenvilor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.activity.IWantGiveAnswerActivity;
import com.fenvilor.activity.QuestionDetailActivity;
import com.fenvilor.adapter.MyCollectionQuestionAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseFragment;
import com.fenvilor.entity.BaseVo;
import com.fenvilor.entity.MyFavListQuestionVo;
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
 * 描述:我的收藏-问答
 */
public class MyCollectionInvitationFragment extends BaseFragment {
    @Bind(R.id.lv_my_collection_invitation)
    PullToRefreshSwipeListView lvMyCollectionInvitation;
    @Bind(R.id.ll_no_data)
    LinearLayout llNoData;
    @Bind(R.id.tv_publish_invitation)
    TextView tvPublishInvitation;

    private MyCollectionQuestionAdapter invitationAdapter;//收藏列表适配器
    /**
     * The adapter is built over this same list, which handleDataResult clears and refills in
     * place; click handlers read rows from it by position.
     */
    private List<MyFavListQuestionVo> invitationList;//收藏列表
    public static final String TAG = "MyCollectionInvitationFragment";
    /**
     * Refreshable view taken from the wrapper in initListView; it carries the adapter, swipe menu
     * and item listeners.
     */
    private SwipeMenuListView listView;
    private ListViewEmptyUtils listViewEmptyUtils;
    /**
     * Page sent with each request; pull-down and delete set it to 1, and a pull-up adds one only
     * while isMore is true.
     */
    private int pageNo;//记录页码
    /**
     * Set by handleDataResult from the size of the last page received.
     */
    private boolean isMore = false;//是否有更多数据
    private int docId;
    private int page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            thisView = inflater.inflate(R.layout.fragment_my_collection_invitation, container, false);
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
        initListView();
        // pageNo is set to 1 so the first response replaces, rather than appends to, the freshly
        // created list.
        pageNo = 1;
        loadData(REQUEST_DATA);
    }

    /**
     * 加载参数配置初始化listview
     */
    private void initListView() {
        listViewEmptyUtils = new ListViewEmptyUtils(context, lvMyCollectionInvitation);
        invitationList = new ArrayList<>();
        invitationAdapter = new MyCollectionQuestionAdapter(context, invitationList);
        // Mode is PULL_FROM_END, yet onPullDownToRefresh in addListeners still resets to page 1 if
        // the wrapper delivers that callback.
        lvMyCollectionInvitation.setMode(PullToRefreshBase.Mode.PULL_FROM_END);//上拉加载更多
        listView = lvMyCollectionInvitation.getRefreshableView();
        listView.setAdapter(invitationAdapter);
        initSwipeDelete();
    }

    /**
     * The single request type loadData handles; other values match no case and nothing is sent.
     */
    public static final int REQUEST_DATA = 0;//初始化界面数据

    /**
     * 数据请求
     *
     * @param requestType
     */
    private void loadData(int requestType) {
        switch (requestType) {
            case REQUEST_DATA:
                try {
                    // creactParamMap supplies the base parameters, and type 3 with the current
                    // pageNo is added on top.
                    HashMap<String, Object> map = HttpParameUttils.creactParamMap();
                    map.put("type", 3);//	问答是传3
                    map.put("page", pageNo);
                    Observable observable = ApiManager.getInstance().getfavListQuestion(map);
                    // Each result delivered to onNext goes to handleDataResult whatever its code;
                    // the subscription is bound to the fragment's lifecycle through
                    // bindToLifecycle().
                    AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<List<MyFavListQuestionVo>>() {
                        @Override
                        public void onNext(CheHttpResult<List<MyFavListQuestionVo>> result) {
                            handleDataResult(result);
                        }
                    });
                } catch (Exception e) {
                    ExceptionUtil.handle(e);
                }
                break;
        }
    }

    private void initSwipeDelete() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        context.getApplicationContext());
                // set item background
                deleteItem.setBackground(R.color.colorRed);
                // set item width
                deleteItem.setWidth(AutoUtils.getPercentWidthSize(180));
                // set item title
                deleteItem.setTitle("删除");
                // set item title color
                deleteItem.setTitleColor(getResources().getColor(R.color.colorWhite));
                // set item title fontsize
                deleteItem.setTitleSize(AutoUtils.getPercentHeightSize(16));
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // One red 删除 item per row, sized through AutoUtils; its taps land in the
        // OnMenuItemClickListener registered in addListeners.
        listView.setMenuCreator(creator);
    }

    @Override
    protected void addListeners() {
        lvMyCollectionInvitation.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // Restarting at page 1 makes handleDataResult replace the whole list with the
                // first page.
                pageNo = 1;
                loadData(REQUEST_DATA);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
                // When the last page was short, the footer is stopped by hand, because no request
                // is made whose response would stop it.
                if (isMore) {
                    pageNo++;
                    loadData(REQUEST_DATA);
                } else {
                    ToastUtils.show(context, "没有更多数据");
                    lvMyCollectionInvitation.onRefreshComplete();
                }
            }
        });

        // 删除 in the swipe menu: fav/create takes a favourite out again, then the list reloads
        // from its first page.
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                HashMap<String, Object> map = HttpParameUttils.creactParamMap();
                // The tapped row's position indexes invitationList to pick the doc_id, sent
                // together with type 3.
                map.put("doc_id", invitationList.get(position).getDoc_id());
                map.put("type", 3);
                Observable observable = ApiManager.getInstance().questCollection(map);
                AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<BaseVo>() {
                    @Override
                    public void onNext(CheHttpResult<BaseVo> result) {
                        // Any delivered result, with no check of its code, reloads from page 1, so
                        // the list is rebuilt from the first page and later pages must be pulled
                        // again.
                        pageNo = 1;
                        loadData(REQUEST_DATA);
                    }
                });
            }
        });

        //收藏列表跳转到问答详情页
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, QuestionDetailActivity.class);
                // The doc id goes out as a String through empty-string concatenation under ask_id,
                // and the row title under ask_title.
                intent.putExtra("ask_id", "" + invitationList.get(position).getDoc_id());
                intent.putExtra("ask_title", invitationList.get(position).getTitle());
                startActivity(intent);
            }
        });

        // The publish button opens IWantGiveAnswerActivity with no extras.
        tvPublishInvitation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(context, IWantGiveAnswerActivity.class));
            }
        });
    }

    /**
     * 回调处理
     *
     * @param result
     */
    private void handleDataResult(CheHttpResult<List<MyFavListQuestionVo>> result) {
        try {
            // Stopped before anything else, so a throw further down cannot leave the indicator
            // spinning.
            lvMyCollectionInvitation.onRefreshComplete();
            int code = result.getCode();
            if (code == 0) {
                //首页需要下拉刷新，需要清除原始的数据
                if (pageNo == 1 && invitationList != null) {
                    invitationList.clear();
                }
                List<MyFavListQuestionVo> list = result.getData();
                // Fewer than 10 rows means the last page. Exactly 10 sets isMore, so the following
                // pull-up fetches one more page; if that page is empty, isMore drops to false and
                // the rows stay unchanged.
                if (list.size() < 10) { //不足订阅页数，不请求下一页
                    isMore = false;
                } else {
                    isMore = true;
                }
                invitationList.addAll(list);
                // updateData runs only when rows exist; an empty list swaps the list for llNoData.
                if (invitationList.size() > 0) {
                    lvMyCollectionInvitation.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    invitationAdapter.updateData(invitationList);
                } else {
                    lvMyCollectionInvitation.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
            } else {
                // Any non-zero code empties the list and shows llNoData, whichever page was asked
                // for.
                invitationList.clear();
                lvMyCollectionInvitation.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the three view fields through the ViewBinder's unbind; code running after this
        // must not expect them.
        ButterKnife.unbind(this);
    }

}
