/*
 * Shows the privacy terms in a WebView under a title bar whose left arrow closes the screen. Views
 * arrive through ButterKnife field binding, the layout comes from layoutId, and all setup happens
 * in initViews, while initData does nothing.
 */
package com.fenvilor.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvilor.R;
import com.fenvilor.base.CheBaseActivity;

public class PrivacyActivity extends CheBaseActivity {

    @Bind(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @Bind(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @Bind(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.webview)
    WebView webview;

    @Override
    public int layoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    public View layoutView() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tvTitle.setText("隐私条款");
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // JavaScript is turned on before the page loads, so the page's scripts run.
        webview.getSettings().setJavaScriptEnabled(true);
        webview.loadUrl("https://m.forum.example/statics/msite/privacyagreement/index.html");
    }

    @Override
    public void initData() {

    }
}
