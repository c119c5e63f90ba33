/*
 * Shows one forum board's threads as a header with pinned top threads and filter tabs above a
 * pull-to-refresh list of posts. onCreateView runs init, setData and addListeners in that order.
 * setData reads the board id from the arguments, builds the list and its header, then sends two
 * asynchronous requests: one for the top thread and one for the first page of the thread list.
 * Replies arrive on the handler, keyed by the request constants, and are merged into the two
 * adapters' lists. The filter tabs and pull-up paging change the shared query state (essence,
 * order_field, pageNo) and reload the thread list.
 */
package com.fenvilor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.fenvilor.R;
import com.fenvilor.activity.TieZiDetailActivity;
import com.fenvilor.adapter.CommunityItemTopNewsAdapter;
import com.fenvilor.adapter.InvitationAdapter;
import com.fenvilor.base.BaseFragment;
import com.fenvilor.entity.CommunityItemTopNews;
import com.fenvilor.entity.Invitation;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.MyHttpRequestCallBack;
import com.fenvilor.utils.RequestUtils;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.widget.CustomListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommunityItemFragment extends BaseFragment {

    /**
     * Request codes passed to MyHttpRequestCallBack; handleMessage switches on msg.what with these
     * same values to route each reply.
     */
    private static final int REQUEST_TOP_TIEZI = 0;
    private static final int REQUEST_TIEZI_LIST = 1;

    @Bind(R.id.lv_community)
    PullToRefreshListView lvCommunity;
    /**
     * The ListView inside lvCommunity. headerView is added to it as a header row, which shifts the
     * item positions its click listener receives.
     */
    private ListView listView;

    /**
     * Latest reply map for each request, set by the handler and read by handleTopResult and
     * handleListResult.
     */
    private Map<String, Object> topResult;
    private Map<String, Object> listResult;

    private InvitationAdapter invitationAdapter;
    private List<Invitation> invitationList;

    private Bundle mBundle;
    /**
     * Board id from the "id" argument, sent as forum_id in both requests; it stays null when the
     * argument is missing.
     */
    private String bankuaiId;

    /**
     * pageNo is the page last requested and page is the last one whose items were appended.
     * Pull-up asks for page + 1, so a page whose reply never arrived is requested again rather
     * than skipped.
     */
    private int pageNo;
    private int page;
    /**
     * Thread list query state: essence is "0" for the all tab or "2" for the best tab, and
     * order_field is "id" or "pv", toggled by tvHottest.
     */
    private String essence;
    private String order_field;
    /**
     * True when the last list reply held at least 10 items; only then does pull-up load another
     * page.
     */
    private boolean isMore = false;

    private TextView tvAll, tvBest, tvHottest;

    private CustomListView lvCommunityTopNews;
    private CommunityItemTopNewsAdapter communityItemTopNewsAdapter;
    private List<CommunityItemTopNews> communityItemTopNewsList;

    private View headerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A failure in any of the three setup steps skips the remaining ones and goes to
        // ExceptionUtil.handle, but the inflated view is still returned.
        try {
            thisView = inflater.inflate(R.layout.fragment_commynity_item, container, false);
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
        mBundle = getArguments();
        if (mBundle != null && mBundle.containsKey("id")) {
            bankuaiId = mBundle.getString("id");
        }
        // Start on the all tab, newest first, at page 1, matching the tab colour set in
        // initListView.
        essence = "0";
        initListView();
        // tvHottest exists only after initListView inflates the header, so its label can only be
        // set after that call.
        tvHottest.setText("最新");
        order_field = "id";
        pageNo = 1;
        // The two requests run independently and can reply in either order; each reply fills only
        // its own list.
        loadData(REQUEST_TOP_TIEZI);
        loadData(REQUEST_TIEZI_LIST);
    }

    /**
     * Builds the request for the given code and sends it asynchronously; the reply comes back
     * through handler. The thread list query reads the current essence, order_field and pageNo, so
     * callers must set those first. Any other code sends nothing.
     */
    private void loadData(int request) {
        try {
            RequestParams params;
            switch (request) {
                case REQUEST_TOP_TIEZI:
                    params = RequestUtils.getRequestParams("http://api.appserver.example/index.php?r=v2_1/forum/getTopThreadByForumId/", biz, context);
                    params.addQueryStringParameter("forum_id", bankuaiId);
                    x.http().get(params, new MyHttpRequestCallBack(handler, REQUEST_TOP_TIEZI));
                    break;
                case REQUEST_TIEZI_LIST:
                    params = RequestUtils.getRequestParams("http://api.appserver.example/index.php?r=v2_1/thread/getThreadIndexList/", biz, context);
                    params.addQueryStringParameter("forum_id", bankuaiId);
                    params.addQueryStringParameter("essence", essence);
                    params.addQueryStringParameter("order_field", order_field);
                    params.addQueryStringParameter("page", StringUtils.toString(pageNo));
                    x.http().get(params, new MyHttpRequestCallBack(handler, REQUEST_TIEZI_LIST));
                    break;
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    private void initListView() {
        // The header is inflated without a parent and attached as a list header below, so its
        // views are found through headerView rather than the fragment layout.
        headerView = View.inflate(context, R.layout.header_community_item, null);
        lvCommunityTopNews = (CustomListView) headerView.findViewById(R.id.lv_community_top_news);
        tvAll = (TextView) headerView.findViewById(R.id.tv_all);
        tvBest = (TextView) headerView.findViewById(R.id.tv_best);
        tvHottest = (TextView) headerView.findViewById(R.id.tv_hottest);
        tvAll.setTextColor(getResources().getColor(R.color.colorBigBlack));
        communityItemTopNewsList = new ArrayList<>();
        communityItemTopNewsAdapter = new CommunityItemTopNewsAdapter(context, communityItemTopNewsList);
        lvCommunityTopNews.setAdapter(communityItemTopNewsAdapter);
        invitationList = new ArrayList<Invitation>();
        invitationAdapter = new InvitationAdapter(context, invitationList, 0);
        // Only pulling up from the end is enabled; that gesture drives paging in addListeners.
        lvCommunity.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView = lvCommunity.getRefreshableView();
        // The header is added before setAdapter, which older Android versions require. It becomes
        // list row 0 onward, which is why click positions are offset.
        listView.addHeaderView(headerView);
        listView.setAdapter(invitationAdapter);
    }

    /**
     * Dispatches each reply by msg.what. A null msg.obj is ignored, and any exception while
     * handling is passed to ExceptionUtil.handle.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case REQUEST_TOP_TIEZI:
                        topResult = (Map) msg.obj;
                        if (topResult != null) {
                            handleTopResult();
                        }

                        break;
                    case REQUEST_TIEZI_LIST:
                        listResult = (Map) msg.obj;
                        if (listResult != null) {
                            handleListResult();
                        }
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
        }

    };

    /**
     * Merges one page of the thread list reply into invitationList. Example: page 1 returns 10
     * items, so the list is replaced, page becomes 1 and isMore becomes true. Pull-up then
     * requests page 2; if that returns 4 items, they are appended, page becomes 2 and isMore
     * becomes false, so the next pull-up only shows a toast.
     */
    private void handleListResult() {
        try {
            // Ends the refresh indicator first, so it stops even when the code is nonzero or
            // parsing throws.
            lvCommunity.onRefreshComplete();
            int code = (Integer) listResult.get("code");
            if (code == 0) {
                Map<String, Object> data = (Map) listResult.get("data");
                if (data != null) {
                    // Page 1 means a fresh query (start-up, a tab change or a sort toggle), so the
                    // old rows are dropped before the new ones are added.
                    if (pageNo == 1 && invitationList != null) {
                        invitationList.clear();
                    }
                    List<Invitation> list = JSON.parseArray(data.get("list").toString(), Invitation.class);
                    if (list.size() < 10) {
                        isMore = false;
                    } else {
                        isMore = true;
                    }
                    if (pageNo == 1) {
                        invitationList.addAll(list);
                        page = 1;
                    } else if (page != pageNo) {
                        invitationList.addAll(list);
                        page = pageNo;
                    }
                    invitationAdapter.updateData(invitationList);
                }
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    /**
     * On a successful reply whose data has both id and title, adds one top thread entry. The list
     * is never cleared, so each such reply appends another entry.
     */
    private void handleTopResult() {
        try {
            int code = (Integer) topResult.get("code");
            if (code == 0) {
                Map<String, Object> data = (Map) topResult.get("data");
                if (data.containsKey("id") && data.containsKey("title")) {
                    communityItemTopNewsList.add(
                            new CommunityItemTopNews(
                                    data.get("id").toString(),
                                    data.get("title").toString()));
                }
                communityItemTopNewsAdapter.updateData(communityItemTopNewsList);
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void addListeners() {
        // Selecting all resets to page 1 with essence "0" and newest order, then reloads. Clicking
        // it when it is already selected only resets the tab colours.
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"0".equals(essence)) {
                    pageNo = 1;
                    essence = "0";
                    order_field = "id";
                    loadData(REQUEST_TIEZI_LIST);
                    tvAll.setTextColor(getResources().getColor(R.color.colorBigBlack));
                    tvBest.setTextColor(getResources().getColor(R.color.colorSmallBlack));
                } else {
                    tvAll.setTextColor(getResources().getColor(R.color.colorBigBlack));
                    tvBest.setTextColor(getResources().getColor(R.color.colorSmallBlack));
                }
            }
        });
        // Works like tvAll but for essence "2"; both tabs also reset order_field to "id".
        tvBest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"2".equals(essence)) {
                    pageNo = 1;
                    essence = "2";
                    order_field = "id";
                    loadData(REQUEST_TIEZI_LIST);
                    tvAll.setTextColor(getResources().getColor(R.color.colorSmallBlack));
                    tvBest.setTextColor(getResources().getColor(R.color.colorBigBlack));
                } else {
                    tvAll.setTextColor(getResources().getColor(R.color.colorSmallBlack));
                    tvBest.setTextColor(getResources().getColor(R.color.colorBigBlack));
                }
            }
        });
        // Toggles order_field between "pv" and "id" while keeping the current essence. It always
        // restarts at page 1, so the reply replaces the list.
        tvHottest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"pv".equals(order_field)) {
                    pageNo = 1;
                    order_field = "pv";
                    loadData(REQUEST_TIEZI_LIST);
                    tvHottest.setText("最热");
                } else {
                    pageNo = 1;
                    order_field = "id";
                    loadData(REQUEST_TIEZI_LIST);
                    tvHottest.setText("最新");
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list's own header comes before the added header view, so
                // the item index is position - 2: step past the first here.
                position--;
                // Example: a tap on position 2 leaves position at 1 and opens
                // invitationList.get(0). Positions 0 and 1 are rejected, as are taps past the end
                // of the list.
                if (-1 < position - 1 && invitationList.size() > position - 1) {
                    Intent intent = new Intent(context, TieZiDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("id", invitationList.get(position - 1).getId());
                    bundle.putString("title", invitationList.get(position - 1).getTitle());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // The top-news list has no header, so position indexes communityItemTopNewsList directly.
        lvCommunityTopNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, TieZiDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("id", communityItemTopNewsList.get(position).getId());
                bundle.putString("title", communityItemTopNewsList.get(position).getTitle());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        lvCommunity.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // When there is no more data, the refresh must be ended here, because no request
                // runs that would end it in handleListResult.
                if (isMore) {
                    pageNo = page + 1;
                    loadData(REQUEST_TIEZI_LIST);
                } else {
                    ToastUtils.show(context, "没有更多数据");
                    lvCommunity.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding, which sets lvCommunity back to null through the
        // generated binder.
        ButterKnife.unbind(this);

    }
}
