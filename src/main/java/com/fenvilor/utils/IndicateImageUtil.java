/*
 * Drives a ViewPager banner: builds a row of indicator dots, highlights the dot for the page
 * shown, and turns pages on a main-thread timer. initPointView must run before onPagerSelected,
 * which uses the dot count and drawables it stores. The timer is a Runnable that posts itself
 * again while the running flag is set. startRepeat removes any pending post before scheduling a
 * new one, and stopTask clears both the flag and the post.
 */
package com.fenvilor.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 轮播图的指示点和自动翻页
 */
public class IndicateImageUtil {
    private Activity activity;
    private ViewPager viewPager;
    private LinearLayout pointLayout;
    private int pointCount;
    private int selectedRes;
    private int unSelectedRes;
    /**
     * Wait in ms before the first page turn. startRepeat() without arguments reuses it.
     */
    private long delay;
    private long period;
    private Handler handler;
    private Runnable task;
    /**
     * The task reads this flag and stops posting itself again once it is false.
     */
    private boolean running;

    public IndicateImageUtil(Activity activity, ViewPager viewPager, LinearLayout pointLayout) {
        this.activity = activity;
        this.viewPager = viewPager;
        this.pointLayout = pointLayout;
    }

    /**
     * 添加指示点
     *
     * @param margin        点之间的间距(px)
     * @param count         图片数量
     * @param selectedRes   选中的点
     * @param unSelectedRes 未选中的点
     */
    public void initPointView(int margin, int count, int selectedRes, int unSelectedRes) {
        this.pointCount = count;
        this.selectedRes = selectedRes;
        this.unSelectedRes = unSelectedRes;
        // Old dots are removed first, so a second call for a new image count does not add a second
        // row.
        pointLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The first dot gets no margin, so the spacing sits only between dots.
            if (i > 0) {
                params.leftMargin = margin;
            }
            point.setLayoutParams(params);
            point.setImageResource(i == 0 ? selectedRes : unSelectedRes);
            pointLayout.addView(point);
        }
    }

    /**
     * 页面变化时更新指示点
     */
    public void onPagerSelected(int position) {
        if (pointCount <= 0) {
            return;
        }
        // The modulo maps positions beyond the count back onto a dot. For example, position 7 with
        // 5 dots lights dot 2.
        int index = position % pointCount;
        for (int i = 0; i < pointLayout.getChildCount(); i++) {
            ((ImageView) pointLayout.getChildAt(i)).setImageResource(i == index ? selectedRes : unSelectedRes);
        }
    }

    /**
     * 初始化翻到下一页的任务
     */
    public void initTask() {
        handler = new Handler(Looper.getMainLooper());
        task = new Runnable() {
            @Override
            public void run() {
                if (!running) {
                    return;
                }
                if (viewPager.getAdapter() != null && viewPager.getAdapter().getCount() > 1) {
                    int next = viewPager.getCurrentItem() + 1;
                    // Wraps from the last page to the first. With one page or none, nothing turns,
                    // but the task keeps posting itself.
                    if (next >= viewPager.getAdapter().getCount()) {
                        next = 0;
                    }
                    viewPager.setCurrentItem(next);
                }
                // Posts itself again every period for as long as running stays true.
                handler.postDelayed(this, period);
            }
        };
    }

    /**
     * 开始自动翻页
     *
     * @param delay  首次翻页的延时(毫秒)
     * @param period 翻页间隔(毫秒)
     */
    public void startRepeat(long delay, long period) {
        this.delay = delay;
        this.period = period;
        startRepeat();
    }

    /**
     * 按上次的延时和间隔重新开始自动翻页
     */
    public void startRepeat() {
        if (task == null) {
            initTask();
        }
        // Stopping first removes any pending post, so repeated starts never run two timers at
        // once.
        stopTask();
        running = true;
        // If delay and period were never set, both are 0, so the task runs at once and then posts
        // itself again with no wait.
        handler.postDelayed(task, delay);
    }

    /**
     * 停止自动翻页
     */
    public void stopTask() {
        running = false;
        if (handler != null) {
            handler.removeCallbacks(task);
        }
    }
}
