/*
 * Shows one column's videos in a pull-to-refresh list, under a header with the column image and
 * "newest" and "hottest" tabs. setData reads the intent extras, builds the header and the adapter
 * over the shared list, then requests the first page. loadListData asks for 10 items at offset
 * page * 10 in order isType. Its callback drops replies whose page or tab is no longer current,
 * and passes the rest to handleVideoListResult, which replaces or extends the list and sets isMore
 * for pull-up. Scrolling, tab switches and onPause release the playing video, and like taps play
 * an animation and send a like request.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.adapter.HomeAdapter;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.BaseVo;
import com.fenvilor.entity.HomeVideoVo;
import com.fenvilor.entity.HomeVideolistVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.AbDisplayUtil;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.utils.http.XHttpRequest;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

import rx.Observable;
import rx.functions.Action1;

/**
 * Serves as the click listener for the back button and both tab headers, and routes those clicks
 * through onClick.
 */
public class ColumnVideoListActivity extends BaseActivity implements View.OnClickListener,Action1{

    private static final int REQUEST_PHONE_CODE = 2;
    private String pic_url;
    private SimpleDraweeView imagePic;
    private ImageView imageBack;
    private LinearLayout llNewest, llHottest;
    private TextView tvNewest, tvHottest, viewNewest, viewHottest;
    private MyHandler handler;
    private List<HomeVideolistVo> list;
    private HomeAdapter homeAdapter;
    private View header;
    /**
     * Sort order sent as "order": 0 when the newest tab is selected and 1 for hottest, as set in
     * onClick.
     */
    private int isType = 0;
    /**
     * Zero-based page index with 10 items per page; it is advanced by pull-up, reset to 0 by
     * pull-down and tab switches, and stepped back on a failed request.
     */
    private int page = 0;
    private Map<String, Object> getPhoneCodeResult;
    /**
     * Written only by handleVideoListResult from the last successful reply and read by the pull-up
     * handler.
     */
    private boolean isMore = false;//是否有更多
    private ListView listViews;
    private RelativeLayout rlHeaderRoot;
    private String tag_id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // addListeners runs after setData because it uses imageBack, the tab layouts and
        // homeAdapter, which setData creates; any exception is only printed, so a failure leaves
        // the screen partly built.
        super.onCreate(savedInstanceState);
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_column_video_list);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ViewInject(R.id.lv_today_report)
    PullToRefreshListView listView;

    @Override
    protected void setData() throws Exception {
        pic_url = getIntent().getStringExtra("pic_url");
        tag_id = getIntent().getStringExtra("tag_id");
        handler = new MyHandler();

        header = View.inflate(context, R.layout.activity_column_video_list_head, null);
        rlHeaderRoot = (RelativeLayout) header.findViewById(R.id.rl_header_root);
        // The header height comes from the screen width divided by a fixed ratio, so the header
        // keeps the same proportions on every screen; a width of 1080 gives 1080 / 1.8844221 ≈
        // 573.1, cast down to 573.
        float bi = 1.8844221F;
        int height = (int) (AbDisplayUtil.getScreenWidth() / bi);
        ViewGroup.LayoutParams params = rlHeaderRoot.getLayoutParams();
        params.height = height;
        rlHeaderRoot.setLayoutParams(params);
        imagePic = (SimpleDraweeView) header.findViewById(R.id.image_pic);
        imageBack = (ImageView) header.findViewById(R.id.iv_back);
        llNewest = (LinearLayout) header.findViewById(R.id.ll_newest);
        tvNewest = (TextView) header.findViewById(R.id.tv_newest);
        viewNewest = (TextView) header.findViewById(R.id.view_newest);
        llHottest = (LinearLayout) header.findViewById(R.id.ll_hottest);
        tvHottest = (TextView) header.findViewById(R.id.tv_hottest);
        viewHottest = (TextView) header.findViewById(R.id.view_hottest);
        listViews = listView.getRefreshableView();
        // The header goes into the inner ListView, so it scrolls with the rows and moves item
        // positions, which the item click handler allows for.
        listViews.addHeaderView(header);
        Glide.with(context).load(pic_url).error(R.mipmap.icon_default_today_report_list).into(imagePic);
        // The same list instance is shared with homeAdapter and only changed in place, so
        // notifyDataSetChanged is enough to show new data.
        list = new ArrayList<>();
        homeAdapter = new HomeAdapter(context, list, "1");
        listView.setAdapter(homeAdapter);
        loadListData();
    }

    @Override
    protected void addListeners() {
        imageBack.setOnClickListener(this);
        llNewest.setOnClickListener(this);
        llHottest.setOnClickListener(this);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Going back to page 0 makes handleVideoListResult clear the list rather than
                // append to it.
                page = 0;
                loadListData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                Log.e("todayPage加载", "result002:" + page + "\t" + isMore);
                if (isMore) {
                    // page is raised before the request; onError lowers it again if the request
                    // fails, so the next pull-up retries the same page.
                    page++;
                    loadListData();
                } else {
                    ToastUtils.show(context, "没有更多数据");
                    // Stops the pull-up indicator here, since no request will finish it.
                    listView.onRefreshComplete();
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 are the pull-to-refresh header and the column header; items
                // are read at position - 2.
                if (position > 1) {
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The tapped row's video id, title and tag are passed to the detail screen.
                    bundle.putString("video_id", homeAdapter.getItem(position - 2).getVideo_id());
                    bundle.putString("title", homeAdapter.getItem(position - 2).getTitle());
                    bundle.putString("tag", homeAdapter.getItem(position - 2).getTag());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        homeAdapter.setOnZanClickListener(new HomeAdapter.OnZanClickListener() {
            @Override
            public void onZanClick(String video_id, boolean iszan) {

                if (iszan) {
                    // The animation plays only when iszan is true, but the like request is sent in
                    // both cases.
                    showZanAnimation();
                }

                questZan(video_id);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The code treats a negative value as no video playing and skips the release
                // check.
                int currentPlayPosition = JZMediaManager.instance().positionInList;
                Log.e("JZVD", "first:" + firstVisibleItem + "\tvisible:" + visibleItemCount + "\ttotal:" + totalItemCount
                        + "\tcurrent:" + currentPlayPosition + "\tlast:" + lastPostion);

                int first = (firstVisibleItem);
                // release the playing video once it is scrolled two or more items away, unless it is fullscreen
                if (currentPlayPosition >= 0) {
                    // The gap between the playing row and the first visible row is measured in
                    // either direction; for example, playing row 5 with first visible row 2 gives
                    // a gap of 3 and releases the video, while first visible row 4 gives 1 and
                    // keeps it.
                    if (currentPlayPosition > first && (Math.abs(currentPlayPosition - first) >= 2)) {
                        if (JzvdMgr.getCurrentJzvd().currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                            Jzvd.releaseAllVideos();
                        }
                    } else if (currentPlayPosition < first && (Math.abs(currentPlayPosition - first) >= 2)) {
                        if (JzvdMgr.getCurrentJzvd().currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                            Jzvd.releaseAllVideos();
                        }
                    }
                }
                lastPostion = first;

            }
        });

    }

    private int lastPostion;

    @Override
    public void call(Object o) {

    }


    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_PHONE_CODE:
                    Map<String, Object> result = (Map<String, Object>) msg.obj;
                    break;
            }
        }
    }

    private void handleVideoListResult(String data) {
        try {
            HomeVideoVo homeVideoVo = JSON.parseObject(data, HomeVideoVo.class);
            // The refresh indicator is stopped before the count is parsed, so it stops even when
            // parsing the count or appending items throws.
            listView.onRefreshComplete();
            // More pages are assumed while the total count exceeds this page's end. With count
            // 25, page 1 gives 25 > 20, so isMore is true.
            if (Integer.parseInt(homeVideoVo.getCount()) > (page + 1) * 10) {
                isMore = true;
            } else {
                isMore = false;
            }
            // Page 0 replaces the contents and later pages append, so a pull-down or tab switch
            // never mixes old rows with new ones.
            if (page == 0) {
                list.clear();
            }
            list.addAll(homeVideoVo.getList());
            homeAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUtil.handle(e);
        }
    }

    private void loadListData() {
        int offset = page * 10;
        // The page and tab are captured at request time so the callbacks can see whether the user
        // has refreshed or switched tabs since; for example, if the user switches to hottest while
        // newest page 1 is loading, page and isType are now 0 and 1, so the old reply is ignored.
        final int requestPage = page;
        final int requestType = isType;

        HashMap<String, Object> mapVideolist = HttpParameUttils.creactParamMap();
        // Offset is the page times the page size; page 2 asks for items 20 to 29.
        mapVideolist.put("offset", page * 10);
        mapVideolist.put("limit", 10);
        mapVideolist.put("tag_id", tag_id);
        mapVideolist.put("order", isType);
        XHttpRequest.get(this, "g/videolist", mapVideolist, new XHttpRequest.OnXHttpCallbak() {
            @Override
            public void onSuccess(int code, String msg, JSONObject jsonObject) {
                if (requestPage != page || requestType != isType) {
                    return;
                }
                handleVideoListResult(jsonObject.toString());
            }

            @Override
            public void onError(int code, String msg, JSONObject jsonObject) {
                if (requestPage != page || requestType != isType) {
                    return;
                }
                // Undoes the pull-up increment; page 0 is left as is, so it never goes negative.
                if (page > 0) {
                    page--;
                }
                listView.onRefreshComplete();
            }
        });
        Log.e("todayPage加载", "request00 以前：" + offset + "\tpageNo:" + page + "\tmenuid:" + tag_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.ll_newest://最新
                tvNewest.setTextColor(getResources().getColor(R.color.colorBigMiddleBlack));
                tvNewest.getPaint().setFakeBoldText(true);
                viewNewest.setVisibility(View.VISIBLE);
                tvHottest.setTextColor(getResources().getColor(R.color.colorMiddleBlack));
                tvHottest.getPaint().setFakeBoldText(false);
                viewHottest.setVisibility(View.INVISIBLE);
                // A tab switch resets to page 0 and releases any playing video before reloading,
                // so the new order's first page replaces the list.
                isType = 0;
                page = 0;
                Jzvd.releaseAllVideos();
                loadListData();

                break;
            case R.id.ll_hottest://最热
                tvNewest.setTextColor(getResources().getColor(R.color.colorMiddleBlack));
                tvNewest.getPaint().setFakeBoldText(false);
                viewNewest.setVisibility(View.INVISIBLE);
                tvHottest.setTextColor(getResources().getColor(R.color.colorBigMiddleBlack));
                tvHottest.getPaint().setFakeBoldText(true);
                viewHottest.setVisibility(View.VISIBLE);
                isType = 1;
                page = 0;
                Jzvd.releaseAllVideos();
                loadListData();

                break;
        }
    }

    @ViewInject(R.id.iv_anima_view)
    ImageView ivZanAnimView;

    private void showZanAnimation() {
        // A new one-shot frame animation is taken from resources on each tap and set as the
        // overlay image's background, so every like replays it from the first frame.
        AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.zan_frame_anim);
        animationDrawable.setOneShot(true);
        ivZanAnimView.setBackground(animationDrawable);
        animationDrawable.start();
    }

    private void questZan(String id) {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("doc_id", id);
        // The video id is sent as doc_id with type fixed at 2; the reply is not read.
        map.put("type", 2);
        Observable observable = ApiManager.getInstance().questZan(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<BaseVo>() {
            @Override
            public void onNext(CheHttpResult<BaseVo> result) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // When the player handles Back itself, for example to leave fullscreen, the activity stays
        // open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing in onPause stops playback whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }
}
