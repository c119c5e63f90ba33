/*
 * Shows the two video tabs, hottest and newest, for one tag with no header picture. The title and
 * "tag_id" come from the intent extras, and initPage passes the tag id to both fragments inside a
 * ViewPager bound to a SlidingTabLayout. The back arrow closes the screen.
 */
package com.fenvilor.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.adapter.FragmentPagerAdapter;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.base.BaseFragment;
import com.fenvilor.fragment.HotFragment;
import com.fenvilor.fragment.NewFragment;
import com.fenvilor.utils.ExceptionUtil;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 用车更多视频
 */
public class UseCarVideoMoreActivity extends BaseActivity {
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
    @ViewInject(R.id.vp_comment_more_video)
    ViewPager vpCommentMoreVideo;
    @ViewInject(R.id.stl_guide_bar)
    SlidingTabLayout stlGuideBar;
    private String[] tabContent = new String[]{"热度最高", "最新发布"};
    private List<BaseFragment> tabFragments;
    private HotFragment hotFragment;
    private NewFragment newFragment;
    private FragmentPagerAdapter vpAdapter;
    /**
     * title and tagId are read from the extras and stay null when their keys are missing.
     */
    private String title, tagId,flag;
    private Bundle bundle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setData must run before addListeners, and an exception from either is passed to
        // ExceptionUtil rather than ending onCreate.
        try {
            setContentView(R.layout.activity_use_car_video_more);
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
        // When extras exist but have no "title", the text keeps its layout default; the fallback
        // title is used only when there are no extras at all.
        if (bundle != null) {
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
                tvTitle.setText(title);
            }
            if (bundle.containsKey("tag_id")) {
                // A missing key leaves tagId null, and that null is passed to both fragments.
                tagId = bundle.getString("tag_id");
            }
        } else {
            tvTitle.setText("更多视频");
        }
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        // Runs after tagId is read, because the fragments' arguments are built from it.
        initPage();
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
        // Each fragment gets its own arguments Bundle carrying the same tag_id.
        Bundle bundle = new Bundle();
        bundle.putString("tag_id", tagId);
        hotFragment.setArguments(bundle);
        tabFragments.add(hotFragment);
        newFragment = new NewFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("tag_id", tagId);
        newFragment.setArguments(bundle1);
        tabFragments.add(newFragment);
        vpAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), tabFragments);
        vpCommentMoreVideo.setAdapter(vpAdapter);
        // Both pages stay attached, since there are only two.
        vpCommentMoreVideo.setOffscreenPageLimit(2);
        // The labels are paired with pages by index: the first label with hotFragment and the
        // second with newFragment.
        stlGuideBar.setViewPager(vpCommentMoreVideo, tabContent);
    }

}
