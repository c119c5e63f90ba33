/*
 * Lists video search results for a keyword page by page and opens a video's detail screen on tap.
 * setData takes the keyword from the fragment arguments, builds searchVideoList with its adapter
 * and loads page 0; addListeners adds the tap handler and the pull-down and pull-up handlers.
 * loadData sends each request and handleDataResult folds each reply into searchVideoList. Both
 * rely on the shared fields pageNo, page and isMore, which reSearchVideo and the pull handlers
 * also reset or advance.
 */
package com.fenvilor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.activity.VideoDetailActivity;
import com.fenvilor.adapter.SearchVideoResultAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseFragment;
import com.fenvilor.entity.SearchVideo;
import com.fenvilor.entity.SearchVideoVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.widget.ListViewEmptyUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class SearchVideoResultFragment extends BaseFragment {

    @Bind(R.id.lv_search_video_result)
    PullToRefreshListView lvSearchVideoResult;

    @Bind(R.id.tv_key_word)
    TextView tvKeyWord;
    @Bind(R.id.tv_relevant)
    TextView tvRelevant;
    @Bind(R.id.ll_relevant)
    LinearLayout llRelevant;

    private static final int REFRESH_COMPLETE = 10;

    private ListView listView;
    private SearchVideoResultAdapter searchVideoResultAdapter;
    private int pageNo;
    private int page;
    // 是否还有数据，默认为假
    private boolean isMore = false;
    private List<SearchVideo> searchVideoList;
    private ListViewEmptyUtils listViewEmptyUtils;

    // 获取传递过来的参数
    private Bundle bundle;
    // 接收关键字
    private String keyWord;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Failures in inflation, init, setData or addListeners are only handed to
        // ExceptionUtil.handle; binding and returning thisView happen either way.
        try {
            thisView = inflater.inflate(R.layout.fragment_search_video_result, container, false);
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
        bundle = getArguments();
        if (bundle != null && bundle.containsKey("keyWord")) {
            keyWord = bundle.getString("keyWord");
        }
        listViewEmptyUtils = new ListViewEmptyUtils(context, lvSearchVideoResult);
        initListView();
        pageNo = 0;
        // An absent or empty keyword yields a toast and no network call, but the list and adapter
        // above are already in place.
        if (StringUtils.isNotEmpty(keyWord)) {
            loadData();
        } else {
            ToastUtils.show(context, "尝试搜索失败");
        }
    }

    private void loadData() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("keyword", keyWord);
        map.put("limit", "10");
        // pageNo goes out unchanged as start, so the third page sends start=2 with limit "10".
        // That 10 is the same size handleDataResult compares against.
        map.put("start", pageNo);
        Observable observable = ApiManager.getInstance().getSearchVideo(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<SearchVideoVo>() {
            @Override
            public void onNext(CheHttpResult<SearchVideoVo> result) {
                handleDataResult(result.getData().getData());
            }
        });
    }

    public void reSearchVideo(String strKeyWord) {
        this.keyWord = strKeyWord;
        // Each new keyword restarts at page 0, which tells handleDataResult to clear the old
        // videos before adding new ones. Unlike setData, no emptiness check runs here.
        tvKeyWord.setText(keyWord);
        // 新关键字从第一页开始
        pageNo = 0;
        loadData();
    }

    private void handleDataResult(List<SearchVideo> list) {
        try {
            lvSearchVideoResult.onRefreshComplete();
            if (pageNo == 0) {
                // 清除原有数据
                if (searchVideoList != null)
                    searchVideoList.clear();
            }
            // With 10 videos isMore becomes true and the next pull-up fetches pageNo+1. With 4 it
            // becomes false, and pull-up only shows a toast.
            if (list.size() < 10) {
                isMore = false;
            } else {
                isMore = true;
            }
            if (pageNo == 0) {
                searchVideoList.addAll(list);
                page = 0;
            } else {
                // Appending only when pageNo differs from page keeps a repeated reply for an
                // already added page, say page 2 twice, from listing the same videos twice.
                if (page != pageNo) {
                    searchVideoList.addAll(list);
                    page = pageNo;
                }
            }

            // With no results the adapter is refreshed with the empty list; the empty-state message
            // and image are shown as well.
            searchVideoResultAdapter.updateData(searchVideoList);
            if (searchVideoList.size() == 0) {
                listViewEmptyUtils.setEmptyTextAndImage("暂无相关信息，请更换关键词搜索",R.mipmap.icon_no_search_result);
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    private void initListView() {
        llRelevant.setVisibility(View.VISIBLE);
        tvKeyWord.setText(keyWord);
        tvRelevant.setText("相关视频");
        lvSearchVideoResult.setMode(PullToRefreshBase.Mode.BOTH);
        listView = lvSearchVideoResult.getRefreshableView();
        // searchVideoList is created once and shared with the adapter; it is cleared and appended
        // to, never reassigned.
        searchVideoList = new ArrayList<>();
        searchVideoResultAdapter = new SearchVideoResultAdapter(context, searchVideoList);
        listView.setAdapter(searchVideoResultAdapter);
    }

    @Override
    protected void addListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // 点击item进入视频播放界面
                Intent intent = new Intent(context, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                // The tapped position is one past the list index, so position 1 reads
                // searchVideoList.get(0). The id, title and tag of that entry go to the detail
                // screen.
                bundle.putString("video_id", searchVideoList.get(position - 1).getId());
                bundle.putString("title", searchVideoList.get(position - 1).getTitle());
                bundle.putString("tag", searchVideoList.get(position - 1).getTag());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        lvSearchVideoResult.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down always restarts from page 0, clearing and refilling the list.
                pageNo = 0;
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉到底部时
                if (isMore) {
                    pageNo++;
                    loadData();
                } else {
                    ToastUtils.show(context, "没有更多数据");
                    // No request is sent here, so handleDataResult will not end the refresh, and
                    // it is ended directly.
                    lvSearchVideoResult.onRefreshComplete();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the four bound view fields once the view is gone.
        ButterKnife.unbind(this);
    }
}
