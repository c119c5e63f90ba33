/*
 * Opens an external web page in a WebView under a matching title, choosing the page from the flag
 * extra. onCreate sets the layout, then runs init, setData and addListeners in that order. setData
 * reads the flag and calls initWebView, and the left toolbar area closes the activity.
 */
package com.fenvilor.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.utils.ExceptionUtil;

import org.xutils.view.annotation.ViewInject;

public class PeccancyInquiryAndFineActivity extends BaseActivity {
    private static final String TAG = "PeccancyInquiryActivity";
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @ViewInject(R.id.tv_button_left)
    TextView tvButtonLeft;
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.wv_peccancy_inquiry)
    WebView wvPeccancyInquiry;
    @ViewInject(R.id.tv_function_right)
    TextView tvFunctionRight;
    @ViewInject(R.id.tv_button_right)
    TextView tvButtonRight;
    @ViewInject(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;
    @ViewInject(R.id.iv_function_right)
    ImageView ivFunctionRight;
    /**
     * 0：违章查询，1：代缴罚款
     */
    private int flag;

    private Bundle mBundle;

    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before init and setData so that their views exist; any exception
        // from these steps goes to ExceptionUtil.handle instead of propagating.
        super.onCreate(savedInstanceState);
        try {
// 设置主视图文件R.layout.activity_peccancy_inquiry_and_fine
            setContentView(R.layout.activity_peccancy_inquiry_and_fine);
// 实例化对象
            init();
// 设置数据
            setData();
// 设置监听事件
            addListeners();

        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void setData() throws Exception {
        mBundle = getIntent().getExtras();

        // With no extras or no flag key, flag keeps its default of 0 and the first page is shown.
        if (mBundle != null && mBundle.containsKey("flag")) {
            flag = mBundle.getInt("flag");
        }

        // A flag other than 0 or 1 leaves the title unchanged.
        if (flag == 0) {
            tvTitle.setText("违章查询");
        } else if (flag == 1) {
            tvTitle.setText("代缴罚款");
        }

        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);

        initWebView(flag);

    }

    private void initWebView(int flag) {

        // The URL is picked by flag; the parameter shadows the field of the same name.
        if (flag == 0) {
            url = "http://m.cheshouye.com/api/weizhang/";
        } else if (flag == 1) {
            url = "http://m.wz.qichecdn.com/fddaijiao/fine.aspx?platformid=YOUR_PLATFORM_ID&openid=YOUR_OPEN_ID";
        }
        WebSettings setting = wvPeccancyInquiry.getSettings();
        // Cached resources are used whenever present, even when expired, and the network is used
        // only otherwise.
        setting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        wvPeccancyInquiry.setWebChromeClient(new WebChromeClient());
        wvPeccancyInquiry.setWebViewClient(new WebViewClient());
        wvPeccancyInquiry.getSettings().setJavaScriptEnabled(true);
        wvPeccancyInquiry.loadUrl(url);
        // This client replaces the one set above, so links tapped after the first load are loaded
        // inside this same WebView through loadUrl, with true returned to mark them handled.
        wvPeccancyInquiry.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void addListeners() {
        // Tapping the left toolbar area closes the activity.
        rlFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

}
