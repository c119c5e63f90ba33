/*
 * A vertical picker built on a ScrollView. It holds one LinearLayout of fixed-height text rows,
 * padded with OFFSET blank rows at each end, and shows them through a window OFFSET*2+1 rows tall
 * so that the selected item sits in the middle row. The highlight follows the scroll position as
 * it changes. After a touch ends, a polling runnable waits for scrolling to stop, then snaps to
 * the nearest item and reports it to the listener. setItems rebuilds the rows and defers the first
 * scroll to the next layout.
 */
package com.fenvilor.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器: 竖直滚动的文字列表, 中间一行为选中项, 停止滚动时对齐到最近的一项.
 * 点击某一项也会滚动到该项. 选中项变化时回调 OnWheelViewListener.
 */
public class WheelView extends ScrollView {
    /** 选中项上下各显示的项数 */
    private static final int OFFSET = 1;
    private static final int COLOR_SELECTED = Color.parseColor("#333333");
    private static final int COLOR_NORMAL = Color.parseColor("#BBBBBB");

    private LinearLayout container;
    private List<String> items = new ArrayList<>();
    private int itemHeight;
    private int selectedIndex = 0;
    private boolean needScrollToSelected;
    private OnWheelViewListener onWheelViewListener;

    /**
     * Polls every 50 ms. When two polls see the same scrollY, scrolling has ended and the wheel
     * snaps to the nearest row: with itemHeight 120 and scrollY 190, 1.58 rounds to index 2. lastY
     * is reset so the next check starts fresh.
     */
    private final Runnable scrollStopCheck = new Runnable() {
        private int lastY = -1;

        @Override
        public void run() {
            int y = getScrollY();
            if (y == lastY) {
                lastY = -1;
                scrollToIndex(Math.round((float) y / itemHeight));
            } else {
                lastY = y;
                postDelayed(this, 50);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
        // Rows are 40 dp tall. onMeasure and every conversion between index and scroll offset
        // depend on this value.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    public void setItems(List<String> list) {
        items = new ArrayList<>(list);
        container.removeAllViews();
        // The blank rows let item 0 and the last item reach the middle. With one blank row above,
        // scrollY = index * itemHeight puts item index in the centre row.
        for (int i = 0; i < OFFSET; i++) {
            container.addView(createItemView("", -1));
        }
        for (int i = 0; i < items.size(); i++) {
            container.addView(createItemView(items.get(i), i));
        }
        for (int i = 0; i < OFFSET; i++) {
            container.addView(createItemView("", -1));
        }
        selectedIndex = 0;
        // The scroll waits for onLayout because the new rows are not laid out yet.
        needScrollToSelected = true;
        refreshItemColor();
        requestLayout();
    }

    public void setOnWheelViewListener(OnWheelViewListener onWheelViewListener) {
        this.onWheelViewListener = onWheelViewListener;
    }

    private TextView createItemView(String text, final int index) {
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tv.setSingleLine(true);
        tv.setText(text);
        if (index >= 0) {
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollToIndex(index);
                }
            });
        }
        return tv;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is forced to exactly 3 rows whatever the parent asks (OFFSET 1 with 40 dp
        // rows gives 120 dp).
        int height = itemHeight * (OFFSET * 2 + 1);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (needScrollToSelected) {
            needScrollToSelected = false;
            scrollTo(0, selectedIndex * itemHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the end of a touch starts the stop check. Removing the pending check first keeps a
        // single poll chain running.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(scrollStopCheck);
            postDelayed(scrollStopCheck, 50);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (itemHeight > 0 && !items.isEmpty()) {
            // Finds the row nearest the offset, clamped to the item range. This only recolours
            // rows; the listener is called only from scrollToIndex.
            int index = Math.max(0, Math.min(items.size() - 1, Math.round((float) t / itemHeight)));
            if (index != selectedIndex) {
                selectedIndex = index;
                refreshItemColor();
            }
        }
    }

    private void scrollToIndex(int index) {
        if (items.isEmpty()) {
            return;
        }
        // The index is clamped, and the listener is notified on every call, even when the index
        // has not changed.
        index = Math.max(0, Math.min(items.size() - 1, index));
        selectedIndex = index;
        refreshItemColor();
        smoothScrollTo(0, index * itemHeight);
        if (onWheelViewListener != null) {
            onWheelViewListener.onSelected(index, items.get(index));
        }
    }

    private void refreshItemColor() {
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView tv = (TextView) container.getChildAt(i);
            // Child i shows item i - OFFSET, so a blank row never matches the selected index.
            tv.setTextColor(i - OFFSET == selectedIndex ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }
}
