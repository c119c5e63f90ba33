/*
 * Shows a paged grid of videos: either the most viewed overall or those under the tag given by the
 * "tag_id" argument. setData reads the tag, builds the grid and requests page 0. Replies come back
 * through the handler, which merges each page into useCarVideoList and refreshes the adapter.
 * Pulling up requests the page after the last one appended, while pulling down restarts from page
 * 0. Tapping a video opens VideoDetailActivity with its id, title and tag.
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

/**
 * description：用车达人--热门
 */
public class HotFragment extends BaseFragment {

    /**
     * Request code given to MyHttpRequestCallBack and matched against msg.what in the handler.
     */
    private static final int REQUEST_HOT_VIDEO_LIST = 1;
    public static final String TAG = "HotFragment";

    @Bind(R.id.gv_hot)
    PullToRefreshGridView gvHot;

    private Map<String, Object> hotVideoResult;

    /**
     * Items parsed from the latest reply; useCarVideoList accumulates all pages and is what the
     * adapter shows.
     */
    private List<UseCarVideo> list;

    private List<UseCarVideo> useCarVideoList;

    private UseCarVideoAdapter useCarVideoAdapter;

    private GridView mGridView;

    /**
     * 每页显示几条数据
     */
    private int limit = 10;

    /**
     * pageNo is the page last requested and is sent as start; page is the last page appended, so
     * pull-up asks for page + 1.
     */
    private int pageNo;
    private int page;

    //判断是否可以上拉刷新
    private boolean isMore = false;

    //Bundle对象
    private Bundle bundle;

    //标签id
    private String tagId = "-1";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            thisView = inflater.inflate(R.layout.fragment_hot, container, false);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
        ButterKnife.bind(this, thisView);
        return thisView;
    }

    private void initGridView() {
        useCarVideoList = new ArrayList<>();
        list = new ArrayList<>();
        useCarVideoAdapter = new UseCarVideoAdapter(context, useCarVideoList);
        // Only pulling up from the end is enabled; the refresh listener is set in addListeners.
        gvHot.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mGridView = gvHot.getRefreshableView();
        mGridView.setAdapter(useCarVideoAdapter);
    }

    private void loadData(int request) {
        // Both endpoints take the same start, limit and pv order; the tag endpoint also sends
        // tag_id. The current pageNo is read here, so callers set it first.
        switch (request) {
            case REQUEST_HOT_VIDEO_LIST:
                //为-1，表示请求热门
                if ("-1".equals(tagId) || StringUtils.isEmpty(tagId)) {
                    RequestParams params = RequestUtils.getRequestParams("http://api.appserver.example/index.php?r=v3_0/use/hotvideo/", biz, context);
                    params.addQueryStringParameter("start", StringUtils.toString(pageNo));
                    params.addQueryStringParameter("limit", StringUtils.toString(limit));
                    params.addQueryStringParameter("order", "pv");
                    x.http().get(params, new MyHttpRequestCallBack(handler, REQUEST_HOT_VIDEO_LIST));
                } else {//否则，按照传过来的标签id来做请求
                    RequestParams params = RequestUtils.getRequestParams("http://api.appserver.example/index.php?r=v3_0/use/tag/", biz, context);
                    params.addQueryStringParameter("start", StringUtils.toString(pageNo));
                    params.addQueryStringParameter("limit", StringUtils.toString(limit));
                    params.addQueryStringParameter("tag_id", tagId);
                    params.addQueryStringParameter("order", "pv");
                    x.http().get(params, new MyHttpRequestCallBack(handler, REQUEST_HOT_VIDEO_LIST));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void setData() {
        // When arguments exist, tagId takes the "tag_id" value and replaces the "-1" default, even
        // with null when the key is absent.
        bundle = getArguments();
        if (bundle != null) {
            tagId = bundle.getString("tag_id");
        }
        // Page 0 marks a fresh load, so the reply replaces the grid's items.
        pageNo = 0;
        initGridView();
        loadData(REQUEST_HOT_VIDEO_LIST);
    }


    /**
     * Logs and handles each reply by msg.what. A null msg.obj is ignored, and exceptions go to
     * ExceptionUtil.handle.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case REQUEST_HOT_VIDEO_LIST:
                        hotVideoResult = (Map) msg.obj;
                        if (hotVideoResult != null) {
                            LogUtil.i(TAG, hotVideoResult.toString());
                            handleHotVideoListResult();
                        }
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
        }
    };

    /**
     * Example with limit 10: page 0 returns 10 videos, so the list is replaced, page becomes 0 and
     * isMore becomes true. Pull-up requests page 1; if it returns 3 videos, they are appended,
     * page becomes 1 and isMore becomes false.
     */
    private void handleHotVideoListResult() {
        try {
            // Ends the refresh indicator before checking the reply, so it stops on every outcome.
            gvHot.onRefreshComplete();
            int code = (Integer) hotVideoResult.get("code");
            if (code == 0) {
                Map<String, Object> data = (Map) hotVideoResult.get("data");
                if (data != null) {
                    if (pageNo == 0 && useCarVideoList != null) {
                        useCarVideoList.clear();
                    }
                    // The items sit under data.data in the reply; a missing key throws and is
                    // passed to ExceptionUtil.handle.
                    list = JSON.parseArray(data.get("data").toString(), UseCarVideo.class);
                    if (list.size() < limit) {
                        isMore = false;
                    } else {
                        isMore = true;
                    }
                    if (pageNo == 0) {
                        useCarVideoList.addAll(list);
                        page = 0;
                    } else if (page != pageNo) {
                        useCarVideoList.addAll(list);
                        page = pageNo;
                    }
                    useCarVideoAdapter.updateData(useCarVideoList);
                }//end data !=null
            }//end code ==0
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void addListeners() {
        gvHot.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Restarting from page 0 makes the reply clear and replace the grid.
                pageNo = 0;
                loadData(REQUEST_HOT_VIDEO_LIST);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                if (isMore) {
                    pageNo = page + 1;
                    loadData(REQUEST_HOT_VIDEO_LIST);
                } else {
                    // No request is sent, so the indicator has to be ended here.
                    ToastUtils.show(context, "没有更多数据");
                    gvHot.onRefreshComplete();
                }
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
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
        // Releases the ButterKnife binding so gvHot is set back to null.
        ButterKnife.unbind(this);
    }


}
