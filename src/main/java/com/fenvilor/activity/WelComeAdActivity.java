/*
 * Shows a full-screen ad image with a three-second countdown and then opens the main screen.
 * getIntentData reads the ad from the intent and starts the timer. initViews shows the image and
 * wires two taps: the countdown label skips straight to MainActivity, and the image opens a
 * destination chosen by the ad's type string. The timer's onFinish opens MainActivity when the
 * time runs out, and onDestroy cancels the timer.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvilor.R;
import com.fenvilor.base.CheBaseActivity;
import com.fenvilor.common.Constant;
import com.fenvilor.config.GoActivity;
import com.fenvilor.entity.WelComeAdVo;
import com.fenvilor.utils.ThreeLibUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class WelComeAdActivity extends CheBaseActivity {

    @Bind(R.id.sdv_ad_image)
    SimpleDraweeView sdvAdImage;
    @Bind(R.id.tv_down_text)
    TextView tvDownText;
    @Bind(R.id.tv_version_text)
    TextView tvVersionText;

    private WelComeAdVo adInfo;
    private MyCountDownTimer countDownTimer;

    @Override
    public int layoutId() {
        return R.layout.activity_welcome_ad;
    }

    @Override
    public void getIntentData(Intent intent) {
        adInfo = (WelComeAdVo) intent.getSerializableExtra("ad_info");

        // Runs for 3000 ms with a tick every 1000 ms, matching the "03" label set in initViews.
        countDownTimer = new MyCountDownTimer(3000, 1000);
        countDownTimer.start();
    }

    @Override
    public View layoutView() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tvVersionText.setText("v " + getVersion());
        // initViews relies on adInfo already read from the intent; a missing ad_info extra makes
        // this line throw.
        sdvAdImage.setImageURI(adInfo.getPic_url());
        tvDownText.setText("03 跳过");

        tvDownText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling stops onFinish from opening MainActivity a second time after this
                // tap.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                startActivity(new Intent(WelComeAdActivity.this, MainActivity.class));
                finish();
            }
        });

        sdvAdImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = adInfo.getType();
                Constant.IS_ADVER_FIRST = true;
                // Switching on a String requires type to be non-null. Unknown values fall to the
                // default branch, which opens web_url the same way as type "3".
                switch (type) {
                    case "0"://首页
                        GoActivity.goMain02(mContext, 3);
                        break;
                    case "1"://视频
                        Intent intent_video = new Intent(mContext, VideoDetailActivity.class);
                        Bundle b = new Bundle();
                        b.putString("video_id", adInfo.getDoc_id());
                        intent_video.putExtras(b);
                        mContext.startActivity(intent_video);
                        break;
                    case "2"://文章
                        Intent intent_article = new Intent(mContext, NewsDetailsActivity.class);
                        intent_article.putExtra("article_id", adInfo.getDoc_id());
                        startActivity(intent_article);
                        break;
                    case "3"://h5
                        Intent intent = new Intent(mContext, WebViewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", adInfo.getWeb_url());
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case "4"://话题
                        // A doc_id of "0" goes to goMain02 instead of a detail screen. For
                        // example, type "4" with doc_id "0" calls goMain02(mContext, 3), while
                        // doc_id "12" opens TopicDetailsActivity with thread_id "12".
                        if (adInfo.getDoc_id().equals("0")) {
                            GoActivity.goMain02(mContext, 3);
                        } else {
                            Intent intent_topic = new Intent(mContext, TopicDetailsActivity.class);
                            intent_topic.putExtra("thread_id", adInfo.getDoc_id());
                            startActivity(intent_topic);
                        }
                        break;
                    case "5"://提问
                        if (adInfo.getDoc_id().equals("0")) {
                            GoActivity.goMain02(mContext, 2);
                        } else {
                            Intent intent_ask = new Intent(mContext, QuestionDetailActivity.class);
                            intent_ask.putExtra("ask_id", adInfo.getDoc_id());
                            mContext.startActivity(intent_ask);
                        }
                        break;
                    case "6"://小程序
                        ThreeLibUtils.goWXSmallApp(mContext, adInfo.getWeb_url());
                        break;
                    default:
                        Intent intent_defult = new Intent(mContext, WebViewActivity.class);
                        Bundle bundle_defult = new Bundle();
                        bundle_defult.putString("url", adInfo.getWeb_url());
                        intent_defult.putExtras(bundle_defult);
                        startActivity(intent_defult);
                        break;
                }
                // Runs after every branch, so the ad screen closes whichever destination opened.
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }


    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {   //计时完毕时触发
            startActivity(new Intent(WelComeAdActivity.this, MainActivity.class));
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // (millis + 999) / 1000 rounds up to whole seconds, so 2999 ms left shows "03" and
            // 1001 ms shows "02". The leading "0" gives two digits only for single-digit counts.
            tvDownText.setText("0" + (millisUntilFinished + 999) / 1000 + " 跳过");
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels before super.onDestroy, so a pending onFinish cannot start MainActivity while
        // this screen is closing.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
