/*
 * Shows the user's comments in two tabs, sent and received, as fragments in a view pager with
 * swiping turned off, so moving between them goes through the tab strip. setData builds the
 * fragment list and connects the pager to the tab strip with the two titles, whose order must
 * match the fragment order. Any page scroll hides the soft keyboard.
 */
package com.fenvilor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.adapter.FragmentPagerAdapter;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.base.BaseFragment;
import com.fenvilor.fragment.CommentAndRepeatInvitationFragment;
import com.fenvilor.fragment.CommentAndRepeatVideoFragment;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.widget.NoScrollViewPager;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 我的评论和回复
 */

public class MyCommentAndRepeatActivity extends BaseActivity {

    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.stl_guide_bar)
    SlidingTabLayout stlGuideBar;
    @ViewInject(R.id.vp_comment_repeat)
    NoScrollViewPager vpCommentRepeat;
    @ViewInject(R.id.tv_cancel)
    TextView tvCancel;
    @ViewInject(R.id.et_comment_content)
    EditText etCommentContent;
    @ViewInject(R.id.tv_send)
    TextView tvSend;
    @ViewInject(R.id.ll_comment_dialog)
    LinearLayout llCommentDialog;

    private FragmentPagerAdapter vpAdapter;
    /**
     * Titles in the same order as tabFragments: index 0 goes with the video fragment and index 1
     * with the invitation fragment, so the two must stay the same length.
     */
    private String[] tabContent = {"我发出的评论", "我收到的评论"};
    private List<BaseFragment> tabFragments;

    private CommentAndRepeatVideoFragment commentAndRepeatVideoFragment;
    private CommentAndRepeatInvitationFragment commentAndRepeatInvitationFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setData and addListeners use the view fields, so they run after setContentView and init;
        // any exception in setup goes to ExceptionUtil.
        try {
            setContentView(R.layout.activity_my_comment_and_repeat);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void setData() throws Exception {
        tvTitle.setText("我的评论");
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        /***关闭viewpager 左右滑动*/
        vpCommentRepeat.setNoScroll(true);

        initPage();
    }

    @Override
    protected void addListeners() {
        rlFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        vpCommentRepeat.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // peekDecorView gives null while the window has no decor yet, so the keyboard is
                // hidden only when there is a window token to pass.
                View mv = getWindow().peekDecorView();
                if (mv != null) {
                    InputMethodManager inputmanger = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputmanger.hideSoftInputFromWindow(mv.getWindowToken(), 0);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initPage() {
        tabFragments = new ArrayList<>();
        //我发出的评论
        commentAndRepeatVideoFragment = new CommentAndRepeatVideoFragment();
        tabFragments.add(commentAndRepeatVideoFragment);
        //我收到的评论
        commentAndRepeatInvitationFragment = new CommentAndRepeatInvitationFragment();
        tabFragments.add(commentAndRepeatInvitationFragment);
        vpAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), tabFragments);
        vpCommentRepeat.setAdapter(vpAdapter);
        // A limit of 2 with only two pages keeps both fragments alive, so switching tabs does not
        // rebuild either one.
        vpCommentRepeat.setOffscreenPageLimit(2);
        // The tab strip is given the pager after its adapter is set, with one title per page in
        // tabContent.
        stlGuideBar.setViewPager(vpCommentRepeat, tabContent);

    }
}
