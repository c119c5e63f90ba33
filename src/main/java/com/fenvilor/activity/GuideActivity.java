/*
 * Shows a swipeable introduction with one page per picture, then opens MainActivity. onCreate sets
 * the layout and runs init, setData and addListeners in that order inside one try block. setData
 * builds one full-screen page per drawable in picList and the same number of indicator dots. The
 * page-change listener keeps the dots and the start button in step with the visible page, and
 * currentIndex is the state it shares with the dot logic.
 */
package com.fenvilor.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.adapter.FirstEnterAppPagerAdapter;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.utils.ExceptionUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class GuideActivity extends BaseActivity {
    public static final String TAG = GuideActivity.class.getSimpleName();
    @ViewInject(R.id.vp_guide)
    ViewPager vpGuide;
    @ViewInject(R.id.ll_page_position)
    LinearLayout llPagePosition;
    @ViewInject(R.id.btn_start_use)
    Button btnStartUse;
    /**
     * Drawable resource ids, one per page; its size fixes both the page count and the dot count.
     */
    private List<Integer> picList;
    /**
     * Index of the dot currently shown as disabled, which marks the visible page; starts at 0 to
     * match the first dot set in initDots.
     */
    private int currentIndex = 0;

    @Override
    protected
    void onCreate(
            Bundle savedInstanceState
    ) {
        super.onCreate(savedInstanceState);
        // Any exception from layout, setup or listener wiring goes to ExceptionUtil.handle instead
        // of propagating, and the steps after the failing one are skipped.
        try {
            setContentView(R.layout.activity_guide);
            init();
            setData();
            addListeners();
        } catch (
                Exception e
        ) {
            ExceptionUtil.handle(e);
        }

    }

    @Override
    protected
    void setData(
    ) throws
            Exception {
        picList = new ArrayList<>();
        picList.add(R.mipmap.icon_guide_1);
        picList.add(R.mipmap.icon_guide_2);
        picList.add(R.mipmap.icon_guide_3);
        // createView must run after picList is filled, since it builds one view per entry.
        FirstEnterAppPagerAdapter adapter = new FirstEnterAppPagerAdapter(createView());
        vpGuide.setAdapter(adapter);
        // Dots are added after the adapter so their count equals the pages just created.
        initDots();
    }

    @Override
    protected
    void addListeners(
    ) {
        vpGuide.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public
            void onPageScrolled(
                    int position,
                    float positionOffset,
                    int positionOffsetPixels
            ) {
                
            }
            
            @Override
            public
            void onPageSelected(
                    int position
            ) {
                // Only the last page shows the start button; with three pictures that is position
                // 2. Swiping back from it hides the button again.
                if (position == picList.size()-1) {
                    btnStartUse.setVisibility(View.VISIBLE);
                } else {
                    btnStartUse.setVisibility(View.GONE);
                }
                setCurrentDot(position);
            }
            
            @Override
            public
            void onPageScrollStateChanged(
                    int state
            ) {
                
            }
        });
        
        btnStartUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(
                    View v
            ) {
                enterPage(MainActivity.class);
                // finish ends the guide, so it is not returned to from the main screen.
                finish();
            }
        });
        
    }
    
    
    private
    void initDots(
    ) {
        for (
                int i = 0;
                i < picList.size();
                i++
                ) {
            // The dot's look follows its enabled state through the selector drawable; the code
            // treats the disabled dot as the current page.
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.selector_exchange_dot_guide);
            // Size 16 by 16 and side margins of 10 are given in AutoUtils design units and scaled
            // to the screen.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AutoUtils
                    .getPercentWidthSize(16), AutoUtils.getPercentHeightSize(16));
            layoutParams.setMargins(AutoUtils.getPercentWidthSize(10), 0, AutoUtils
                    .getPercentWidthSize(10), 0);
            imageView.setLayoutParams(layoutParams);
            llPagePosition.addView(imageView);
            // The first dot starts disabled because the pager opens on page 0 and currentIndex is
            // 0.
            if (i == 0) {
                imageView.setEnabled(false);
            }
        }
    }
    
    private
    void setCurrentDot(
            int position
    ) {
        // Ignores positions outside the dot range and repeats of the current page. Moving from
        // page 0 to 1 re-enables dot 0, disables dot 1 and sets currentIndex to 1.
        if (position >= 0 && position <= llPagePosition.getChildCount() - 1 && currentIndex !=
                position
                ) {
            llPagePosition.getChildAt(currentIndex).setEnabled(true);
            llPagePosition.getChildAt(position).setEnabled(false);
            currentIndex = position;
        }
    }
    
    private
    List<View> createView(
    ) {
        List<View> viewList = new ArrayList<>();
        for (
                int i = 0;
                i < picList.size();
                i++
                ) {
            // Each page is a full-size LinearLayout wrapping a center-cropped ImageView, and Glide
            // loads the resource id into it asynchronously.
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                    .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Glide.with(context).load(picList.get(i)).into(imageView);
            linearLayout.addView(imageView);
            viewList.add(linearLayout);
        }
        return viewList;
    }
}
