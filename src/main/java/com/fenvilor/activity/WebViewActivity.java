/*
 * Shows a web page in an embedded WebView under a title bar with back and share buttons. setData
 * configures the view through initWebView and then loads the url extra. While the user browses,
 * the client callbacks keep shareTitle and shareUrl set to the latest page title and intercepted
 * link, and the share button passes both to a dialog. Back steps through page history first. Once
 * history is empty, destroyWebView tears down and nulls the WebView and the screen leaves through
 * finishMain.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.dialog.ShareDialog;
import com.fenvilor.entity.ShareInfo;
import com.fenvilor.share.ShareType;
import com.fenvilor.share.ShareUtils;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.UIUtils;

import org.xutils.view.annotation.ViewInject;

public class WebViewActivity extends BaseActivity {

    @ViewInject(R.id.wv_ad)
    WebView wvAd;

    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.tv_button_left)
    TextView tvButtonLeft;
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.iv_function_right)
    ImageView ivFunctionRight;
    @ViewInject(R.id.iv_function_right_share)
    ImageView ivShare;
    @ViewInject(R.id.tv_button_right)
    TextView tvButtonRight;
    @ViewInject(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;
    @ViewInject(R.id.tv_function_right)
    TextView tvFunctionRight;
    @ViewInject(R.id.title_bar)
    LinearLayout titleBar;
    @ViewInject(R.id.ll_root_view)
    LinearLayout llRootView;
    private WebSettings webSettings;
    private Bundle bundle;

    private String title = "";
    private String url = "";
    /**
     * Both stay null until an extra or a WebView callback sets them, while title and url default
     * to empty strings.
     */
    private String shareUrl;
    private String shareTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception from building the screen goes to ExceptionUtil.handle instead of leaving
        // onCreate, so a failure partway through skips the remaining steps.
        try {
            setContentView(R.layout.activity_webview);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void setData() throws Exception {
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        ivShare.setImageResource(R.mipmap.webview_share);
        ivShare.setVisibility(View.VISIBLE);

        // Settings and clients are installed before loadUrl below, so the first page load already
        // uses them.
        initWebView();

        // Both extras are optional. Without url nothing is loaded, and without title the bar text
        // is set only when the page reports a title.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
                Log.e("WebView", "\ttitle:" + title);
                tvTitle.setText(title);
                shareTitle = title;
            }
            if (bundle.containsKey("url")) {
                url = bundle.getString("url");
                Log.e("WebView", "\turl:" + url);
                wvAd.loadUrl(url);
                shareUrl = url;
            }
        }
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        wvAd.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webSettings = wvAd.getSettings();
        // The default user agent is read so the token below is appended to it rather than
        // replacing it. Of the two layout algorithm calls that follow, the later SINGLE_COLUMN
        // replaces NARROW_COLUMNS.
        String ua = webSettings.getUserAgentString();
        //设置ua
        webSettings.setUserAgentString(ua + "; 30SCHE");
        //设置自适应
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //设置支持缩放
        webSettings.setSupportZoom(true);
        //设置广泛视口（支持html viewport 元标签）
        webSettings.setUseWideViewPort(true);
        //缩放至屏幕的大小
        webSettings.setLoadWithOverviewMode(true);
        //支持js
        webSettings.setJavaScriptEnabled(true);
        //允许js自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 允许加载网络图片
        webSettings.setBlockNetworkImage(false);
        //启用 DOM 存储的支持
        webSettings.setDomStorageEnabled(true);
        // 设置缓存模式：不使用缓存，只从网络获取数据
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //不启用缓存
        webSettings.setAppCacheEnabled(false);

        //设置排版
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // mixed-content behaviour.
        if(Build.VERSION.SDK_INT >= 21){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //开启WebViewClient
        wvAd.setWebViewClient(new WebViewClient(){
            //网页加载结束
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            //网页开始加载
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            //webView访问连接
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                /**
                 * 此处如果不这么设置，则每次点击链接都会在系统自带的浏览器中打开
                 */

                shareUrl = url;

                // Only http and https links are loaded in this view and reported as handled with
                // true. Any other scheme is handed to the system as an ACTION_VIEW intent, and the
                // method returns false. shareUrl is set before the check, so it also follows
                // non-web links.
                boolean isURL = false;
                if(!url.startsWith("http:")&&!url.startsWith("https:")) {
                    try {
                        final Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        // startActivity throws when no app can handle the scheme; the exception is
                        // handled here, so the page stays open.
                        ExceptionUtil.handle(e);
                    }

                }else{
                    view.loadUrl(url);
                    isURL = true;
                }

                return isURL;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling refuses the connection on any certificate error, so such pages do not
                // load.
                handler.cancel();
            }
        });
        //获取网页标题
        wvAd.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page's own title overwrites both the title extra shown in the bar and the
                // title used for sharing.
                shareTitle = title;
                tvTitle.setText(shareTitle);
            }
        });
    }

    @Override
    protected void addListeners() {
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (wvAd != null && wvAd.canGoBack()) {
                    wvAd.goBack();
                } else {
                    // Teardown runs before finishMain, so wvAd is already null when onDestroy
                    // calls destroyWebView again.
                    destroyWebView();
                    finishMain();
                }
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**分享相关**/
                ShareInfo shareInfo = new ShareInfo();
                // Uses the title and url current at the moment of the tap; both can be null if no
                // extra was given and no page has reported a title or link.
                shareInfo.setTitle(shareTitle);
                shareInfo.setUrl(shareUrl);
                shareInfo.setDesc(shareTitle);
                ShareDialog dialog = new ShareDialog(context, shareInfo, ShareType.WEBVIEW);
                dialog.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareUtils.close();
        destroyWebView();
    }

    public void destroyWebView() {
        if (wvAd != null) {

            wvAd.clearHistory();
            wvAd.clearCache(true);
            wvAd.clearFormData();
            // Loading about:blank and pausing stop the current page before the view is detached
            // from llRootView. destroy comes last because the view must not be used afterwards.
            wvAd.loadUrl("about:blank");
            wvAd.freeMemory();
            wvAd.onPause();
            llRootView.removeView(wvAd);
            wvAd.destroy();
            // Nulling the field makes later calls, such as the one from onDestroy, skip the whole
            // block.
            wvAd = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)){
            if (wvAd != null && wvAd.canGoBack()) {
                wvAd.goBack();
                // Returning true consumes the key, so the activity stays open while history
                // remains.
                return true;
            } else {
                destroyWebView();
                // With no history left, the key still reaches super.onKeyDown below after the
                // WebView is gone.
                finishMain();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void finishMain() {
        UIUtils.finishMain(this);
    }
}
