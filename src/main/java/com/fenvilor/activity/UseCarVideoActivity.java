/*
 * Shows the videos of one tag. A serialized RecommendVideo from the "top_data" extra supplies the
 * title, a header picture that opens that video's detail, and the tag id given to two tab
 * fragments. The fragments sit in a ViewPager whose tabs come from a SlidingTabLayout. A separate
 * handler path parses a TagVideoHeader list from a request reply and normalises the first picture
 * URL.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.adapter.FragmentPagerAdapter;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.base.BaseFragment;
import com.fenvilor.entity.RecommendVideo;
import com.fenvilor.entity.TagVideoHeader;
import com.fenvilor.fragment.HotFragment;
import com.fenvilor.fragment.NewFragment;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.LogUtil;
import com.fenvilor.utils.MyHttpRequestCallBack;
import com.fenvilor.utils.RequestUtils;
import com.fenvilor.utils.StringUtils;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 用车视频
 */
public class UseCarVideoActivity extends BaseActivity {
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.title_bar)
    LinearLayout titleBar;
    @ViewInject(R.id.tv_button_left)
    TextView tvButtonLeft;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.tv_button_right)
    TextView tvButtonRight;
    @ViewInject(R.id.iv_function_right)
    ImageView ivFunctionRight;
    @ViewInject(R.id.tv_function_right)
    TextView tvFunctionRight;
    @ViewInject(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;
    @ViewInject(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.iv_top)
    ImageView ivTop;
    @ViewInject(R.id.vp_comment_more_video)
    ViewPager vpCommentMoreVideo;
    @ViewInject(R.id.stl_guide_bar)
    SlidingTabLayout stlGuideBar;
    /**
     * Request code, reused as the msg.what value for the reply.
     */
    private static final int REQUEST_HEADER_PIC = 0;
    /**
     * Tab titles in the same order as tabFragments (index 0 is hotFragment, index 1 is
     * newFragment), because setViewPager pairs them by position.
     */
    private String[] tabContent = new String[]{"热度最高", "最新发布"};
    private List<BaseFragment> tabFragments;
    private HotFragment hotFragment;
    private NewFragment newFragment;
    private FragmentPagerAdapter vpAdapter;
    /**
     * videoId, videoTag, videoTagId and videoThumb are copied from the extra and stay null when
     * "top_data" is absent.
     */
    private String tag, videoTagId, videoId;
    private String videoThumb;
    private String videoTag;
    private String videoTitle;
    private Map<String, Object> data;
    private RecommendVideo recommendVideo;
    private Map<String, Object> dataResult;
    private List<TagVideoHeader> tagVideoHeaderList;
    private Bundle bundle;
    private String tagId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setData creates the page and header views' content before addListeners attaches the back
        // arrow, and any failure here is handed to ExceptionUtil instead of ending onCreate.
        try {
            setContentView(R.layout.activity_use_car_video);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void setData() throws Exception {
        bundle = getIntent().getExtras();
        // Without this extra recommendVideo stays null, so the header, the detail launch and both
        // fragments get null values.
        if (bundle != null && bundle.containsKey("top_data")) {
            recommendVideo = (RecommendVideo) bundle.getSerializable("top_data");
            videoThumb = recommendVideo.getTag_pic_url();
            videoId = recommendVideo.getId();
            videoTag = recommendVideo.getTag();
            videoTagId = recommendVideo.getTag_id();
        }
        // Falls back to the generic title when there is no extra or its tag is empty.
        if (recommendVideo != null && StringUtils.isNotEmpty(recommendVideo.getTag())) {
            tvTitle.setText(recommendVideo.getTag());
        } else {
            tvTitle.setText("更多视频");
        }
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        initTop();
        initPage();
    }

    private void initTop() {
        // Glide loads the tag picture in the background, and the default tag image is shown if the
        // load fails.
        Glide.with(context).load(videoThumb).error(R.mipmap.icon_tag_video_default).into(ivTop);
        ivTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, VideoDetailActivity.class);
                // This local bundle hides the bundle field. The title is passed as an empty
                // string, and video_id is null when there was no extra.
                Bundle bundle = new Bundle();
                bundle.putString("video_id", videoId);
                bundle.putString("title", "");
                bundle.putString("tag", videoTag);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    private void loadData(int flag) {
        RequestParams params;
        switch (flag) {
            case REQUEST_HEADER_PIC:
                params = RequestUtils.getRequestParams("http://api.example/index.php?r=v3_0/use/TagTop/", biz, context);
                x.http().get(params, new MyHttpRequestCallBack(handler, REQUEST_HEADER_PIC));
                break;
        }
    }

    /**
     * Bound to the thread that creates the activity, so replies are handled where the views live.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case REQUEST_HEADER_PIC:
                        dataResult = (Map<String, Object>) msg.obj;
                        if (dataResult != null) {
                            LogUtil.i(TAG, dataResult.toString());
                            handleDataResult();
                        }
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
        }
    };

    private void handleDataResult() {
        try {
            if (dataResult != null) {
                // "code" must be an Integer, and any non-zero value skips parsing.
                int code = ((Integer) dataResult.get("code")).intValue();
                if (code == 0) {
                    tagVideoHeaderList = JSON.parseArray(dataResult.get("data").toString(), TagVideoHeader.class);
                    // get(0) throws on an empty list, and the catch below handles that.
                    String thumb = tagVideoHeaderList.get(0).getPic_url();
                    // A relative picture path is prefixed with the image host, while a value
                    // starting with "http" is kept as it is.
                    if (!thumb.startsWith("http")) {
                        thumb = "http://img.example/" + thumb;
                    }
                }
            }
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void addListeners() {
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initPage() {
        tabFragments = new ArrayList<>();
        hotFragment = new HotFragment();
        // Each fragment gets its own Bundle that carries the same tag_id.
        Bundle bundle = new Bundle();
        bundle.putString("tag_id", videoTagId);
        hotFragment.setArguments(bundle);
        tabFragments.add(hotFragment);
        newFragment = new NewFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("tag_id", videoTagId);
        newFragment.setArguments(bundle1);
        tabFragments.add(newFragment);
        vpAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), tabFragments);
        vpCommentMoreVideo.setAdapter(vpAdapter);
        // With only two pages, a limit of 2 keeps both attached, so neither is destroyed when the
        // other is shown.
        vpCommentMoreVideo.setOffscreenPageLimit(2);
        stlGuideBar.setViewPager(vpCommentMoreVideo, tabContent);
    }

}
