/*
 * Shows a paged grid of videos, either the hot list or the videos for one tag, and opens a detail
 * screen when an item is tapped. Creating the view reads the tag from the arguments, builds the
 * adapter over useCarVideoList and requests page zero. Each request is answered through the
 * handler, which parses the response and appends or replaces the shared list before the adapter is
 * refreshed. Pulling up asks for the next page only while the last page was full, and pageNo, page
 * and isMore carry that paging state between calls.
 */
package com.fenvilor.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.fenvilor.R;
import com.fenvilor.activity.VideoDetailActivity;
import com.fenvilor.adapter.UseCarVideoAdapter;
import com.fenvilor.base.BaseFragment;
import com.fenvilor.entity.UseCarVideo;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.LogUtil;
import com.fenvilor.utils.MyHttpRequestCallBack;
import com.fenvilor.utils.RequestUtils;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class NewFragment extends BaseFragment {
    public static final String TAG = "NewFragment";
    
    /**
     * Used both as the load flag passed to loadData and as the message code the handler switches
     * on, so the request and its reply share one value.
     */
    private static final int REQUEST_HOT_VIDEO_LIST=1;
    
    @Bind(R.id.gv_new)
    PullToRefreshGridView gvNew;
    
    private GridView mGridView;
    
    private UseCarVideoAdapter useCarVideoAdapter;
    
    /**
     * Latest response map, kept in a field because handleHotVideoListResult reads it after the
     * handler stores it.
     */
    private Map<String, Object> hotVideoResult;

    private Bundle bundle;
    
    //视频类型ID
    private String tagId = "-1";
    
    private int limit = 10;// 每页显示数量
    private int page;// 当前页码
    /**
     * True only when the last received page held at least limit items, so pull-up is allowed to
     * ask for another page.
     */
    private boolean isMore = false;

    /**
     * Page requested most recently, while page is the last page actually appended; comparing them
     * stops a page from being appended twice.
     */
    private int pageNo;// 页号

    
    private List<UseCarVideo> useCarVideoList;
    /**
     * Items parsed from the most recent response only, before they are merged into
     * useCarVideoList.
     */
    private List<UseCarVideo> list;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
            @SuppressWarnings("unchecked")
            @Override
            public void handleMessage(Message msg) {
                try {
                    // Any other message code is ignored, and a null payload skips handling
                    // entirely.
                    switch (msg.what) {
                    case REQUEST_HOT_VIDEO_LIST:
                        hotVideoResult = (Map<String, Object>) msg.obj;
                        if (hotVideoResult != null) {
                            LogUtil.i(TAG, hotVideoResult.toString());
                            handleHotVideoListResult();
                        }
                        break;

                    default:
                        break;
                    }
                } catch (Exception e) {
                    ExceptionUtil.handle(e);
                }
            }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            thisView = inflater.inflate(R.layout.fragment_new, container, false);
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
     * 初始化列表
     */
    private void initGridView() {
        useCarVideoList = new ArrayList<UseCarVideo>();
        list = new ArrayList<UseCarVideo>();
        
        // The adapter keeps the same list that later changes append to, and item clicks index this
        // list by position.
        useCarVideoAdapter = new UseCarVideoAdapter(context, useCarVideoList);
        
        gvNew.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        
        mGridView = gvNew.getRefreshableView();
        mGridView.setAdapter(useCarVideoAdapter);
    }
    
    
    /** 
     * 加载数据
     */
    private void loadData(int flag) {
        RequestParams requestParams = null;
        
        switch (flag) {
        case REQUEST_HOT_VIDEO_LIST://获取热点视频列表
            // Both branches send start, limit and order; only the tag branch adds tag_id and uses
            // the tag endpoint.
            if ("-1".equals(tagId) || StringUtils.isEmpty(tagId)) {
                requestParams = RequestUtils.getRequestParams("http://api.videos.example/index.php?r=v3_0/use/hotvideo/", biz, context);
                requestParams.addQueryStringParameter("start", StringUtils.toString(pageNo));
                requestParams.addQueryStringParameter("limit", StringUtils.toString(limit));
                requestParams.addQueryStringParameter("order", "pub_time");
                x.http().get(requestParams,new MyHttpRequestCallBack(handler, REQUEST_HOT_VIDEO_LIST));
            } else {
                requestParams = RequestUtils.getRequestParams("http://api.videos.example/index.php?r=v3_0/use/tag/", biz, context);
                requestParams.addQueryStringParameter("start", StringUtils.toString(pageNo));
                requestParams.addQueryStringParameter("limit", StringUtils.toString(limit));
                requestParams.addQueryStringParameter("tag_id", tagId);
                requestParams.addQueryStringParameter("order", "pub_time");
                x.http().get(requestParams,new MyHttpRequestCallBack(handler, REQUEST_HOT_VIDEO_LIST));
            }
            break;

        default:
            break;
        }
    }

    @Override
    protected void setData() {
        // A tag_id argument replaces the default "-1", otherwise the hot list is loaded.
        bundle = getArguments();
        if (bundle != null) {
            tagId = bundle.getString("tag_id");
        }
        // Every fresh view starts from page zero so the first reply replaces the list rather than
        // appending.
        pageNo = 0;
        
        initGridView();
        loadData(REQUEST_HOT_VIDEO_LIST);
    }
    
    /**
     * 处理热点视频列表
     */
    @SuppressWarnings("unchecked")
    private void handleHotVideoListResult(){
        try {
            // Stops the refresh indicator first, so it ends whether or not the code and data
            // checks below pass.
            gvNew.onRefreshComplete();
            // A missing or non-integer code throws and is handled by the catch below, leaving the
            // list as it was.
            int code = (Integer) hotVideoResult.get("code");
            if (code == 0) {
                Map<String, Object> data = (Map<String, Object>) hotVideoResult.get("data");
                if (data != null) {

                    // Page zero means a reload, so old items are dropped before the new page is
                    // added.
                    if (pageNo == 0) {
                        if (useCarVideoList != null) {
                            useCarVideoList.clear();
                        }
                    }
                    list = JSON.parseArray(data.get("data").toString(), UseCarVideo.class);
                    // With limit 10, a page of 10 items sets isMore true, while a page of 7 sets
                    // it false and ends paging.
                    if (list.size() < limit) {
                        isMore = false;
                    } else {
                        isMore = true;
                    }
                    if (pageNo == 0) {
                        useCarVideoList.addAll(list);
                        page = 0;
                    } else {
                        // Example: page is 1 and a reply for pageNo 1 arrives again; the guard
                        // skips it, while a reply for pageNo 2 is appended and page becomes 2.
                        if (page != pageNo) {
                            useCarVideoList.addAll(list);
                            page = pageNo;
                        }
                    }
                    
                    
                    // Refreshes the adapter with the merged list after either a replace or an
                    // append.
                    useCarVideoAdapter.updateData(useCarVideoList);
                }
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }
    

    @Override
    protected void addListeners() {
        gvNew.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down always restarts at page zero, which makes the reply clear and replace
                // the list.
                pageNo = 0;
                loadData(REQUEST_HOT_VIDEO_LIST);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                if (isMore) {
                    // The next page is derived from the last appended page, not from pageNo, so a
                    // failed request does not skip ahead.
                    pageNo = page + 1;
                    loadData(REQUEST_HOT_VIDEO_LIST);
                } else {
                    ToastUtils.show(context, "没有更多数据");
                    // Without a request no reply will arrive, so the refresh indicator has to be
                    // stopped here.
                    gvNew.onRefreshComplete();
                }
            }
        });
        
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                // The id, title and tag of the tapped item are passed to VideoDetailActivity under
                // video_id, title and tag.
                bundle.putString("video_id", useCarVideoList.get(position).getId());
                bundle.putString("title", useCarVideoList.get(position).getTitle());
                bundle.putString("tag", useCarVideoList.get(position).getTag());
                intent.putExtras(bundle);
                startActivity(intent);
            }
            
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound grid view so the fragment does not hold it after its view is
        // destroyed.
        ButterKnife.unbind(this);
    }
}
