/*
 * Shows the car-use screen: a carousel of recommended videos over a large background picture, a
 * grid of hot videos, and a search bar whose hint comes from hot search words. setData starts
 * three GET requests through xUtils, each with a callback built from the shared handler and a
 * request flag. The handler switches on that flag, stores msg.obj in the matching result field and
 * calls the matching handle method. Each handle method checks for code 0, parses the data with
 * fastjson and updates the views. The carousel's adapter and transformer are set up only after the
 * recommended list arrives, and clicks open search, more-videos, detail and series screens with
 * Bundle extras.
 */
package com.fenvilor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.activity.SearchActivity;
import com.fenvilor.activity.UseCarVideoActivity;
import com.fenvilor.activity.UseCarVideoMoreActivity;
import com.fenvilor.activity.VideoDetailActivity;
import com.fenvilor.adapter.UseCarVideoAdapter;
import com.fenvilor.base.BaseFragment;
import com.fenvilor.entity.HotWords;
import com.fenvilor.entity.RecommendVideo;
import com.fenvilor.entity.UseCarVideo;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.LogUtil;
import com.fenvilor.utils.MyHttpRequestCallBack;
import com.fenvilor.utils.RequestUtils;
import com.fenvilor.widget.CustomGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class UseCarFragment extends BaseFragment {

    public static final String TAG = "UseCarFragment";
    /**
     * Scale for pages one page width or more from the centre; ZoomOutPageTransformer grows a page
     * from this value to 1.0 as it reaches the centre.
     */
    private static final float MIN_SCALE = 0.8f;//最小缩放的倍数
    private static final float MAX_SCALE = 1.0f;//最大缩放的倍数
    @Bind(R.id.iv_title)
    ImageView ivTitle;
    @Bind(R.id.iv_search)
    ImageView ivSearch;
    @Bind(R.id.tv_search)
    TextView tvSearch;
    @Bind(R.id.rl_search)
    RelativeLayout rlSearch;
    @Bind(R.id.iv_vp_pic)
    ImageView ivVpPic;
    @Bind(R.id.vp_recommend_video)
    ViewPager vpRecommendVideo;
    @Bind(R.id.rl_header)
    RelativeLayout rlHeader;
    @Bind(R.id.iv_bar)
    ImageView ivBar;
    @Bind(R.id.tv_1)
    TextView tv1;
    @Bind(R.id.tv_more)
    TextView tvMore;
    @Bind(R.id.gv_use_car)
    CustomGridView gvUseCar;
    /**
     * Holds the page most recently inflated by UseCarRecommendVideoAdapter; each instantiateItem
     * call overwrites it.
     */
    private View view;
    /**
     * Recommended videos behind the carousel. setData starts it empty and handleTopDataResult
     * replaces it with parsed data. The pager adapter, the background picture and the page click
     * handler all read it by position.
     */
    private List<RecommendVideo> recommendVideoList;
    private Map<String, Object> topResult;
    private UseCarRecommendVideoAdapter useCarRecommendVideoAdapter;
    /**
     * Request flags are passed to loadData and MyHttpRequestCallBack and matched against msg.what
     * in handler, so each must stay distinct.
     */
    private static final int REQUEST_TOP_DATA = 0;
    private Map<String, Object> hotVideoResult;
    private List<UseCarVideo> useCarVideoList;
    private UseCarVideoAdapter useCarVideoAdapter;
    private static final int REQUEST_HOT_VIDEO_LIST = 1;
    private static final int REQUEST_HOT_WORDS = 2;
    private Map<String, Object> hotWordsResult;
    private List<HotWords> hotWordsList;

    /**
     * Dispatches finished requests by msg.what and caches msg.obj in the matching result field
     * before the handle method reads it. A null result is skipped. Any exception, such as a failed
     * cast, goes to ExceptionUtil instead of escaping handleMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case REQUEST_TOP_DATA:
                        topResult = (Map<String, Object>) msg.obj;
                        if (topResult != null) {
                            LogUtil.i(TAG, topResult.toString());
                            handleTopDataResult();
                        }
                        break;
                    case REQUEST_HOT_VIDEO_LIST:
                        hotVideoResult = (Map<String, Object>) msg.obj;
                        if (hotVideoResult != null) {
                            LogUtil.i(TAG, hotVideoResult.toString());
                            handleHotVideoListResult();
                        }
                        break;
                    case REQUEST_HOT_WORDS:
                        hotWordsResult = (Map<String, Object>) msg.obj;
                        if (hotWordsResult != null) {
                            LogUtil.i(TAG, hotWordsResult.toString());
                            handleHotWordsResult();
                        }
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
        }
    };

    /**
     * Treats code 0 as success, parses data into HotWords and shows the first title as the search
     * hint. An empty list leaves the hint as it was, and a missing or non-integer code throws into
     * the catch.
     */
    private void handleHotWordsResult() {
        try {
            int code = (int) hotWordsResult.get("code");
            if (code == 0) {
                hotWordsList = JSON.parseArray(hotWordsResult.get("data").toString(), HotWords.class);
                if (hotWordsList.size() > 0) {
                    tvSearch.setHint(hotWordsList.get(0).getTitle());
                }
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            thisView = inflater.inflate(R.layout.fragment_use_car, container, false);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
        // Fills the @Bind fields from thisView through UseCarFragment$$ViewBinder; this line runs
        // even when the try block above failed.
        ButterKnife.bind(this, thisView);
        return thisView;
    }

    @Override
    protected void setData() {
        // Gives the pager adapter an empty list until the top data replaces it.
        recommendVideoList = new ArrayList<>();
        // The grid adapter must exist before the hot video result arrives, because
        // handleHotVideoListResult only hands it new data.
        initGridView();
        // The three requests are independent, so their results may reach the handler in any order.
        loadData(REQUEST_TOP_DATA);
        loadData(REQUEST_HOT_VIDEO_LIST);
        loadData(REQUEST_HOT_WORDS);
    }

    private void initGridView() {
        useCarVideoList = new ArrayList<>();
        useCarVideoAdapter = new UseCarVideoAdapter(context, useCarVideoList);
        gvUseCar.setAdapter(useCarVideoAdapter);
    }

    private void initViewPager() {
        // With clipping off on both the header and the pager, the neighbouring shrunken pages can
        // draw outside the pager's bounds, keeping the 100 px margin and the side pages visible.
        rlHeader.setClipChildren(false);
        vpRecommendVideo.setClipChildren(false);
        useCarRecommendVideoAdapter = new UseCarRecommendVideoAdapter();
        vpRecommendVideo.setAdapter(useCarRecommendVideoAdapter);
        vpRecommendVideo.setPageTransformer(true, new ZoomOutPageTransformer());
        // Keeps up to three pages on each side of the current one attached, so side pages are not
        // rebuilt during swipes.
        vpRecommendVideo.setOffscreenPageLimit(3);
        vpRecommendVideo.setPageMargin(100);
        vpRecommendVideo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Swaps the background to the selected item's big picture; position indexes the
                // same recommendVideoList the adapter counts.
                Glide.with(context).load(recommendVideoList.get(position).getBig_pic_url()).into(ivVpPic);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Forward touches on the header so the pager can be swiped outside its own bounds
        rlHeader.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return vpRecommendVideo.dispatchTouchEvent(event);
            }
        });

    }


    /**
     * Builds common request params from the endpoint, biz and context, then issues a GET whose
     * callback reports to handler with the same flag. An unknown flag sends nothing.
     */
    private void loadData(int flag) {
        switch (flag) {
            case REQUEST_TOP_DATA:
                RequestParams topParams = RequestUtils.getRequestParams(
                        "http://api.carvideo.example/index.php?r=v3_0/use/top/", biz, context);
                x.http().get(topParams, new MyHttpRequestCallBack(handler, REQUEST_TOP_DATA));
                break;
            case REQUEST_HOT_VIDEO_LIST:
                RequestParams hotVideoParams = RequestUtils.getRequestParams(
                        "http://api.carvideo.example/index.php?r=v3_0/use/hotvideo/", biz, context);
                // Requests the first page of hot videos: offset 0, six items.
                hotVideoParams.addQueryStringParameter("start", "0");
                hotVideoParams.addQueryStringParameter("limit", "6");
                x.http().get(hotVideoParams, new MyHttpRequestCallBack(handler, REQUEST_HOT_VIDEO_LIST));
                break;
            case REQUEST_HOT_WORDS:
                RequestParams hotWordsParams = RequestUtils.getRequestParams(
                        "http://api.carvideo.example/index.php?r=v3_0/search/hotsearch/", biz, context);
                x.http().get(hotWordsParams, new MyHttpRequestCallBack(handler, REQUEST_HOT_WORDS));
                break;
        }

    }

    /**
     * On code 0, replaces recommendVideoList, shows the first item's big picture as the
     * background, and only then creates the pager so getCount sees the parsed list. An empty list
     * makes get(0) throw into the catch before the pager is set up.
     */
    private void handleTopDataResult() {
        try {
            int code = (int) topResult.get("code");
            if (code == 0) {
                recommendVideoList = JSON.parseArray(topResult.get("data").toString(), RecommendVideo.class);
                Glide.with(context).load(recommendVideoList.get(0).getBig_pic_url()).into(ivVpPic);
                initViewPager();
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    /**
     * The video list sits one level deeper than in the other responses, under data.data. The
     * parsed list is kept in useCarVideoList and handed to the adapter, and the grid click handler
     * indexes that same field by position.
     */
    private void handleHotVideoListResult() {
        try {
            int code = (int) hotVideoResult.get("code");
            if (code == 0) {
                Map<String, Object> dataMap = (Map<String, Object>) hotVideoResult.get("data");
                useCarVideoList = JSON.parseArray(dataMap.get("data").toString(), UseCarVideo.class);
                useCarVideoAdapter.updateData(useCarVideoList);
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    /**
     * Wires three click handlers: the more text and the search bar each open a screen through
     * enterPage, and a grid item opens VideoDetailActivity.
     */
    @Override
    protected void addListeners() {
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterPage(UseCarVideoMoreActivity.class);
            }
        });
        gvUseCar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                Bundle bundle = new Bundle();
                // The video_id, title and tag extras come from the clicked item in
                // useCarVideoList, whose order matches the grid positions.
                bundle.putString("video_id", useCarVideoList.get(position).getId());
                bundle.putString("title", useCarVideoList.get(position).getTitle());
                bundle.putString("tag", useCarVideoList.get(position).getTag());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterPage(SearchActivity.class);
            }
        });
    }

    /**
     * Builds one carousel page per recommended video, reading the count and the content directly
     * from recommendVideoList.
     */
    private class UseCarRecommendVideoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return recommendVideoList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            view = View.inflate(context, R.layout.item_vp_recommend_video, null);
            ImageView ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            TextView tvDetail = (TextView) view.findViewById(R.id.tv_detail);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
            Glide.with(context).load(recommendVideoList.get(position).getSmall_pic_url()).into(ivPic);
            tvTitle.setText(recommendVideoList.get(position).getTitle());
            // The detail line reads "updated to issue N", with N taken from getTag_count.
            tvDetail.setText("已更新至" + recommendVideoList.get(position).getTag_count() + "期");
            tvContent.setText(recommendVideoList.get(position).getDescription());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, UseCarVideoActivity.class);
                    Bundle bundle = new Bundle();
                    // Passes the whole RecommendVideo under top_data as a serializable extra;
                    // position is captured as final for this page's listener.
                    bundle.putSerializable("top_data", recommendVideoList.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added and returned as the key object.
            container.removeView((View) object);
        }


    }


    /**
     * Scales each page by its distance from the centre, where position is in page widths: 0 for
     * the current page and ±1 for its neighbours.
     */
    private class ZoomOutPageTransformer implements ViewPager.PageTransformer {


        @Override
        public void transformPage(View view, float position) {

            // Pages more than one width out stay at MIN_SCALE, which matches the value the middle
            // branch reaches at ±1.
            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = MIN_SCALE + (1 - Math.abs(position)) * (1 - MIN_SCALE);
                // The scale runs linearly from 1.0 at position 0 down to MIN_SCALE at ±1. For
                // position 0.5 it is 0.8 + 0.5 × 0.2 = 0.9.
                view.setScaleX(scaleFactor);
                // Pages right of centre shift left and pages left of centre shift right, by twice
                // the scale in pixels; at position 0.5 that is -1.8 px. At exactly 0 the
                // translation is left unchanged.
                if (position > 0) {
                    view.setTranslationX(-scaleFactor * 2);
                } else if (position < 0) {
                    view.setTranslationX(scaleFactor * 2);
                }
                view.setScaleY(scaleFactor);
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            }

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields through the view binder's unbind, so the fragment does not
        // keep the destroyed views.
        ButterKnife.unbind(this);
    }
}
