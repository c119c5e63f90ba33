/*
 * Shows an about screen. onCreate sets the layout, then runs init, setData and addListeners in
 * that order, and hands any exception to ExceptionUtil.handle. setData labels the title and
 * version text. The back arrow finishes the activity, and repeated taps on the version text reveal
 * the channel name in a toast. A static helper reads one string from the application's manifest
 * meta-data.
 */
package com.fenvilor.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.utils.AbSystemUtils;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.ToastUtils;

import org.xutils.view.annotation.ViewInject;

public class AboutUsActivity extends BaseActivity {
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.iv_function_right)
    ImageView ivFunctionRight;
    @ViewInject(R.id.tv_function_right)
    TextView tvFunctionRight;
    @ViewInject(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;
    @ViewInject(R.id.tv_button_right)
    TextView tvButtonRight;
    @ViewInject(R.id.title_bar)
    LinearLayout titleBar;
    @ViewInject(R.id.tv_button_left)
    TextView tvButtonLeft;
    @ViewInject(R.id.tv_app_version)
    TextView tvAppVersion;
    private Context context;
    /**
     * Taps counted in the current window; a delayed runnable scheduled on the first tap sets it
     * back to 0.
     */
    private int index;
    /**
     * Start of the current tap window in milliseconds, recorded on the first tap and zeroed along
     * with index.
     */
    private long time;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            context = this;
            setContentView(R.layout.activity_about_us);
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
        tvTitle.setText("关于我们");
        tvAppVersion.setText("应用程序版本：" + getVersion());
    }

    @Override
    protected void addListeners() {
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 10秒内连续点击版本号超过10次时显示渠道名
        tvAppVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap opens a window and schedules a reset after 15 seconds. Because the
                // check below allows only 10 seconds, taps between 10 and 15 seconds count for
                // nothing until the reset.
                if (index == 0) {
                    time = System.currentTimeMillis();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            time = 0;
                            index = 0;
                        }
                    }, 15 * 1000);
                }
                if (System.currentTimeMillis() - time <= 10 * 1000) {
                    // index is compared before it is incremented, so the toast first shows on the
                    // 11th tap: that tap sees index 10. Every later tap inside the window shows it
                    // again.
                    if (index >= 10) {
                        String umeng_channel = AbSystemUtils.getChannel(AboutUsActivity.this);
                        ToastUtils.showToast(context, "chnnel:" + umeng_channel);
                    }
                    index++;
                }
            }
        });
    }

    /**
     * 获取 AndroidManifest.xml 中 metadata 标签的数据
     * @param context 上下文
     * @param key 键名
     * @return 获取到的结果，可以为 null
     */
    public static String getAppMetaData(Context context, String key) {
        // Null context or empty key returns null before the package manager is queried.
        if (context == null || TextUtils.isEmpty(key)) {
            return null;
        }
        String resultData = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),
                                                                                    PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        // Yields null when the key is absent from the manifest meta-data.
                        resultData = applicationInfo.metaData.getString(key);
                    }
                }

            }

        } catch (PackageManager.NameNotFoundException e) {
            // A lookup failure is only logged, and null is returned.
            e.printStackTrace();
        }

        return resultData;
    }
}
