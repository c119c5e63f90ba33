/*
 * A ScrollView that fades a title view in as its content scrolls and passes each scroll position
 * to an optional list scroll listener.
 */
package com.fenvilor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

public class CustomChangeTitleAlphaScroolView extends ScrollView{

    private View mTitleView;//这个view是指想要改变透明度的title View对象
    private View mByWhichView;//这个scrollview滚动到什么程度时候，改变指定view（一般是title）的透明
    private AbsListView.OnScrollListener mListener;
    private boolean shouldSlowlyChange = true;

    public CustomChangeTitleAlphaScroolView(Context context) {
        super(context);
    }

    public CustomChangeTitleAlphaScroolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomChangeTitleAlphaScroolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * setupTitleView and setupByWhichView must both be called before the first scroll, since this
     * method dereferences both views.
     */
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);

        //处理渐变
        if (scrollY >= 0) {
            // Alpha is the scroll offset over the bottom edge of mByWhichView: with top 100 and
            // height 200, scrollY 150 gives 0.5 and scrollY 300 gives 1.
            float persent = (float) scrollY / (mByWhichView.getTop() + mByWhichView.getMeasuredHeight());
            mTitleView.setAlpha(persent);
        }

        if (mListener != null) {
            // The listener gets no view, and the scroll offsets in the slots meant for item
            // positions and counts.
            mListener.onScroll(null, scrollX, scrollY, scrollY);
        }


    }

    public void setListener(AbsListView.OnScrollListener listener){
        mListener = listener;
    }


    public void setShouldSlowlyChange(boolean slowlyChange){
        shouldSlowlyChange = slowlyChange;
    }

    public void setupTitleView(View view) {
        this.mTitleView = view;
    }

    public void setupByWhichView(View view) {
        this.mByWhichView = view;
    }

}
