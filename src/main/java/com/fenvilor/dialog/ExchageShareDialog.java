/*
 * Shows a full-screen dialog whose WebView loads a share page for the current user and a gift
 * name, with a title bar whose left area closes it. The constructor configures the WebView and
 * starts loading at once, so exchageWeb must already be bound when it runs. initViews only sets
 * the title and the close handler. Downloads started by the page are handed to an external
 * ACTION_VIEW intent through the stored context.
 */
package com.fenvilor.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvilor.R;
import com.fenvilor.utils.StatusRecordBiz;

public class ExchageShareDialog extends BaseDialog{

    @Bind(R.id.tv_button_left)
    TextView tvButtonLeft;
    @Bind(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @Bind(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @Bind(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_button_right)
    TextView tvButtonRight;
    @Bind(R.id.iv_function_right)
    ImageView ivFunctionRight;
    @Bind(R.id.tv_function_right)
    TextView tvFunctionRight;
    @Bind(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;
    @Bind(R.id.title_bar_white)
    LinearLayout titleBarWhite;
    @Bind(R.id.exchageWeb)
    WebView exchageWeb;

    private Context mContext;
    /**
     * Supplies the user id placed in the page URL.
     */
    protected StatusRecordBiz biz=new StatusRecordBiz();
    public ExchageShareDialog(Context context,String name) {
        super(context);
        this.mContext=context;
        setDate(name);
    }

    private void setDate(String name) {
        WebSettings webSettings = exchageWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置支持javascript
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);//允许https 加载http素材
        }
        // Download links in the page are not handled inside the WebView; each URL is passed to
        // downloadByBrowser instead.
        exchageWeb.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                downloadByBrowser(url);
            }
        });
        // Only %, space, & and # in the gift name are escaped, with % first so the escapes added
        // afterwards are not escaped again. For example "A&B 1" becomes "A%26B%201". A null name
        // throws here.
        String url = "http://m.giftshare.example/coin/share.html?user_id=" + biz.getUserId()+"&giftname="+name.replace("%", "%25").replace(" ", "%20").replace("&", "%26").replace("#", "%23");
        exchageWeb.loadUrl(url);
    }
    @Override
    public int layoutId() {
        return R.layout.dialog_exchage_share;
    }

    @Override
    public void initViews() {
        tvTitle.setText("分享成功");
        rlFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void setWindowParam() {
        setWindowParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    }
    private void downloadByBrowser(String url) {
        // CATEGORY_BROWSABLE limits the choice to activities that accept links; if none handles
        // the URL, startActivity throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        mContext.startActivity(intent);
    }
}
