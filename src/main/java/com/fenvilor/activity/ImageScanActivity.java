/*
 * Shows a list of image paths in a swipeable pager that opens at a chosen index, with a page
 * counter and a top bar that tapping an image hides or shows. getIntentData reads the list and
 * start index from the extras. initViews then builds the adapter, the indicator and the listeners
 * from them.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvilor.R;
import com.fenvilor.adapter.PhotoPagerAdapter;
import com.fenvilor.base.CheBaseActivity;

import java.util.List;

/**
 * 图片浏览
 */

public class ImageScanActivity extends CheBaseActivity {
    @Bind(R.id.vp_photos)
    ViewPager vpPhotos;
    @Bind(R.id.tv_indicator)
    TextView tvIndicator;
    @Bind(R.id.tv_back_btn)
    ImageView tvBackBtn;
    @Bind(R.id.rl_top_layout)
    RelativeLayout rlTopLayout;
    private List<String> datas;
    private int currentPosition;
    private PhotoPagerAdapter mPagerAdapter;

    @Override
    public void getIntentData(Intent intent) {
        // Reads extras from getIntent() rather than from the intent parameter; without extras,
        // datas and currentPosition keep their defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            datas = bundle.getStringArrayList("images");
            currentPosition = bundle.getInt("current_position");
        }
    }

    @Override
    public int layoutId() {
        return R.layout.activity_image_scan;
    }

    @Override
    public View layoutView() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tvBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Addition runs left to right, so currentPosition + 1 is computed as an int before the
        // string is joined: index 2 of 5 images shows "3/5".
        tvIndicator.setText(currentPosition + 1 + "/" + datas.size());
        mPagerAdapter = new PhotoPagerAdapter(datas);
        vpPhotos.setAdapter(mPagerAdapter);
        // Called after the adapter is attached so the pager has pages to move to.
        vpPhotos.setCurrentItem(currentPosition);
        vpPhotos.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position is zero-based, so the counter shows one more than it.
                tvIndicator.setText(position + 1 + "/" + datas.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mPagerAdapter.setOnItemClickListener(new PhotoPagerAdapter.OnItemClickListener() {
            @Override
            public void onClick() {
                // Each tap on an image flips the top bar between VISIBLE and GONE.
                if (rlTopLayout.getVisibility() == View.VISIBLE) {
                    rlTopLayout.setVisibility(View.GONE);
                } else {
                    rlTopLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initData() {

    }
}
