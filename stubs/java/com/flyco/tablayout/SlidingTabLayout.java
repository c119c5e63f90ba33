/*
 * Stand-in for FlycoTabLayout, com.flyco.tablayout.SlidingTabLayout (not served for
 * android.support): own code written from the app's calls. A horizontally scrolling row of title
 * TextViews tied to a ViewPager: a click on a tab shows that page, a page change selects its tab
 * (dark bold text and a bar under it; the others grey) and scrolls it into view.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tabs are rebuilt on each setViewPager, and all selection runs through selectTab, whether it
 * starts from a tab click routed through the pager or from the pager's own page change. onDraw
 * paints the bar under the tab kept in mCurrentTab. Unlike the library, the styling attributes in
 * attrs are not read, so the colours, the 15sp text and the 2dp bar are fixed.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    private static final int SELECTED_COLOR = 0xFF222222;
    private static final int UNSELECTED_COLOR = 0xFF888888;
    private static final int INDICATOR_COLOR = 0xFFE64340;

    private LinearLayout mTabsContainer;
    private ViewPager mViewPager;
    private int mCurrentTab;
    private Paint mIndicatorPaint;

    private final ViewPager.OnPageChangeListener mPageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mIndicatorPaint.setColor(INDICATOR_COLOR);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || titles == null) {
            // This stub refuses only nulls, while the library also throws when titles is empty or
            // its length differs from the pager adapter's page count.
            throw new IllegalStateException("ViewPager and titles must not be null");
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
        }
        mViewPager = vp;
        mViewPager.addOnPageChangeListener(mPageListener);
        mTabsContainer.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(dp(12), 0, dp(12), 0);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager.getCurrentItem() != position) {
                        mViewPager.setCurrentItem(position);
                    }
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        selectTab(mViewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        mCurrentTab = position;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.setTypeface(Typeface.DEFAULT, selected ? Typeface.BOLD : Typeface.NORMAL);
        }
        View tab = mTabsContainer.getChildAt(position);
        if (tab != null) {
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        int left = mTabsContainer.getLeft() + tab.getLeft() + dp(12);
        int right = mTabsContainer.getLeft() + tab.getRight() - dp(12);
        int bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(left, bottom - dp(2), right, bottom, mIndicatorPaint);
    }
}
