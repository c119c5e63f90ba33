/*
 * Shows the user's collected items in three tabs backed by video, invitation and article
 * fragments, with one tab's fragment visible in the container at a time. initFragments adds the
 * video fragment at start and stores it in cacheFragment. Each tab tap restyles the header and
 * calls showIndexPage, which hides the current fragment and shows or creates the one for that tab
 * by tag. Earlier fragments stay alive in the fragment manager. Video playback from the Jzvd
 * player is released on leaving the video tab and on pause, and back presses go to the player
 * first.
 */
package com.fenvilor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.Jzvd;

import com.fenvilor.R;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.base.BaseFragment;
import com.fenvilor.fragment.MyCollectionArticleFragment;
import com.fenvilor.fragment.MyCollectionInvitationFragment;
import com.fenvilor.fragment.MyCollectionVideoFragment;
import com.fenvilor.utils.ExceptionUtil;

import org.xutils.view.annotation.ViewInject;

/**
 * 我的收藏
 */

public class MyCollectionActivity extends BaseActivity {

    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;

    @ViewInject(R.id.rl_video)
    RelativeLayout rlVideo;
    @ViewInject(R.id.tv_video)
    TextView tvVideo;
    @ViewInject(R.id.view_video)
    View viewVideo;
    @ViewInject(R.id.rl_invatition)
    RelativeLayout rlInvatition;
    @ViewInject(R.id.tv_invatition)
    TextView tvInvatition;
    @ViewInject(R.id.view_invitation)
    View viewInvitation;
    @ViewInject(R.id.rl_article)
    RelativeLayout rlArticle;
    @ViewInject(R.id.tv_tiezi)
    TextView tvTiezi;
    @ViewInject(R.id.view_article)
    View viewArticle;
    @ViewInject(R.id.fl_container)
    FrameLayout flContainer;

    /**
     * Fragment now shown in fl_container; switchPage hides it before swapping and then points it
     * at the newly shown one.
     */
    private BaseFragment cacheFragment;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setData and addListeners use the view fields, so they run after setContentView and init;
        // any exception in the three steps is handed to ExceptionUtil.
        try {
            setContentView(R.layout.activity_my_collection);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void setData() throws Exception {
        tvTitle.setText("我的收藏");
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);

        initFragments();
    }

    @Override
    protected void addListeners() {
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Each tab tap shows only its own underline and darkens only its own label, then switches
        // page; the three handlers differ only in which one is marked and the index passed (video
        // 0, invitation 1, article 2).
        rlVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewVideo.setVisibility(View.VISIBLE);
                viewInvitation.setVisibility(View.GONE);
                viewArticle.setVisibility(View.GONE);
                tvVideo.setTextColor(getResources().getColor(R.color.color_black));
                tvInvatition.setTextColor(getResources().getColor(R.color.colorSmallBlack));
                tvTiezi.setTextColor(getResources().getColor(R.color.colorSmallBlack));
                showIndexPage(0);
            }
        });

        rlInvatition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewVideo.setVisibility(View.GONE);
                viewInvitation.setVisibility(View.VISIBLE);
                viewArticle.setVisibility(View.GONE);
                tvVideo.setTextColor(getResources().getColor(R.color.colorSmallBlack));
                tvInvatition.setTextColor(getResources().getColor(R.color.color_black));
                tvTiezi.setTextColor(getResources().getColor(R.color.colorSmallBlack));
                showIndexPage(1);
            }
        });

        rlArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewVideo.setVisibility(View.GONE);
                viewInvitation.setVisibility(View.GONE);
                viewArticle.setVisibility(View.VISIBLE);
                tvVideo.setTextColor(getResources().getColor(R.color.colorSmallBlack));
                tvInvatition.setTextColor(getResources().getColor(R.color.colorSmallBlack));
                tvTiezi.setTextColor(getResources().getColor(R.color.color_black));
                showIndexPage(2);
            }
        });


    }


    private void initFragments() {
        // Start state matches the video tab: its underline shows, and its fragment is added under
        // the same tag switchPage looks up, so a later video tap finds it instead of making a
        // second one.
        viewVideo.setVisibility(View.VISIBLE);
        viewInvitation.setVisibility(View.GONE);
        viewArticle.setVisibility(View.GONE);
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        cacheFragment = new MyCollectionVideoFragment();
        transaction.add(R.id.fl_container, cacheFragment, "MyCollectionVideoFragment");
        transaction.commit();

    }


    @Override
    public void onBackPressed() {
        // The player gets the back press first; only when Jzvd.backPress returns false does the
        // activity take its normal back action.
        if (!Jzvd.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player instance whenever the screen pauses.
        Jzvd.releaseAllVideos();
    }

    private void switchPage(FragmentTransaction transaction, Class<? extends BaseFragment> cls, String TAG) {

        try {
            // The old fragment is hidden, not removed, so it keeps its state; the tag lookup then
            // decides between showing an existing one and creating a new one.
            if (cacheFragment != null)
                transaction.hide(cacheFragment);
            cacheFragment = (BaseFragment) fragmentManager.findFragmentByTag(TAG);
            if (cacheFragment != null) {
                transaction.show(cacheFragment);
                // onResume is called by hand on both show and add, so a tab fragment gets it each
                // time it is switched to, besides its normal lifecycle calls.
                cacheFragment.onResume();
            } else {
                // Creation needs a public no-argument constructor. If it throws, the exception
                // goes to ExceptionUtil, cacheFragment stays null from the lookup, and the caller
                // still commits a transaction holding only the hide.
                cacheFragment = (BaseFragment) cls.getConstructor().newInstance();
                transaction.add(R.id.fl_container, cacheFragment, TAG);
                cacheFragment.onResume();

            }

        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    private void showIndexPage(int index) {

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (index) {
            case 0:
                switchPage(transaction, MyCollectionVideoFragment.class, "MyCollectionVideoFragment");
                break;
            case 1:
                // Leaving for a non-video tab releases playing videos, since the video fragment is
                // only hidden, not removed.
                Jzvd.releaseAllVideos();
                switchPage(transaction, MyCollectionInvitationFragment.class, "MyCollectionInvitationFragment");
                break;
            case 2:
                Jzvd.releaseAllVideos();
                switchPage(transaction, MyCollectionArticleFragment.class, "MyCollectionArticleFragment");
                break;
        }
        // One commit covers the hide and the show or add; an index outside 0 to 2 commits an empty
        // transaction.
        transaction.commit();
    }
}
