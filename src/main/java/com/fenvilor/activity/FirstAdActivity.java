/*
 * Shows a splash ad passed in the "ad_info" extra, loading its special_2 image with Glide and
 * closing itself after a short countdown. A java.util.Timer fires on a background thread and only
 * posts messages to a Handler created with the activity, and that Handler decrements the counter
 * and updates the skip label. The skip label closes the screen at once, and tapping the image
 * opens WebViewActivity with special_2 as the url before closing. onDestroy cancels the Timer.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvilor.R;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.AdInfo;
import com.fenvilor.utils.ExceptionUtil;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ViewInject;

public class FirstAdActivity extends BaseActivity {
    private static final int TIME_SECOND = 0 ;
    @ViewInject(R.id.tv_jump)
    TextView tvJump;
    @ViewInject(R.id.iv_ad_img)
    ImageView ivAdImg;
    @ViewInject(R.id.tv_scan_detail)
    TextView tvScanDetail;

    private AdInfo adInfo;
    /**
     * Seconds left before auto-close; each TIME_SECOND message lowers it by one.
     */
    private int second = 3;
    private Timer pauseTime;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_first_ad);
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
        if (bundle != null)
            if (bundle.containsKey("ad_info")) {
                adInfo = (AdInfo) bundle.getSerializable("ad_info");
            }
        // Loads the ad image from special_2; the same value is later passed to WebViewActivity as
        // the page url.
        Glide.with(context).load(adInfo.getSpecial_2()).into(ivAdImg);
        startPauseTime();
    }

    @Override
    protected void addListeners() {
        tvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FirstAdActivity.this.finish();
            }
        });

        ivAdImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", adInfo.getSpecial_2());
                bundle.putString("title", "广告");
                intent.putExtras(bundle);
                startActivity(intent);
                FirstAdActivity.this.finish();
            }
        });
    }

    /**
     * Created in a field initializer while the activity is constructed, so the no-argument Handler
     * is bound to that thread's looper and the view updates run there rather than on the Timer
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    //倒计时
                    case TIME_SECOND:
                        // Starting from 3, the messages at about 300, 1300 and 2300 ms set second
                        // to 2, 1 and 0; the third one calls closePage.
                        second--;
                        tvJump.setText("跳过 " + second + "s");
                        if (second == 0) {
                            closePage();
                        }
                        break;
                }
            } catch (Exception e) {
                ExceptionUtil.handle(e);
            }
        }
    };

    private void closePage() throws InterruptedException {
        // Waits 300 ms on the calling thread before finishing.
        Thread.sleep(300);
        this.finish();
    }

    private void startPauseTime() {
        // Reuses an existing Timer; the task first runs after 300 ms and then every 1000 ms until
        // the Timer is cancelled.
        if (pauseTime == null) {
            pauseTime = new Timer();
        }
        pauseTime.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(TIME_SECOND);
            }
        }, 300, 1000);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Timer is not stopped when the countdown reaches zero, so this cancel is what stops
        // further messages after the activity closes by any path.
        if (pauseTime != null) {
            pauseTime.cancel();
            pauseTime = null;
        }
    }
}
