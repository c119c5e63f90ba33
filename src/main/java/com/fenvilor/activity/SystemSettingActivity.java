/*
 * A settings screen that shows and clears the local cache size, opens related screens, logs the
 * user out and checks for an app update. An update check fetches a JSON file, and its callbacks
 * post code 1, 2 or 3 to MainHandler, which either shows DownloadApkDialog or shows a toast.
 * Download progress arrives as "updateProgress" broadcasts and is passed on to that dialog.
 * Installing the downloaded APK may need the install-unknown-apps permission, which is handled
 * through request code 105 and the settings screen with request code 106. setData must run before
 * any click, because it registers the receiver and creates mHandler.
 */
package com.fenvilor.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.dialog.BaseDialog;
import com.fenvilor.dialog.DownloadApkDialog;
import com.fenvilor.entity.TokenInfoVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.service.DownloadApkService;
import com.fenvilor.utils.DataCleanManager;
import com.fenvilor.utils.DeviceConfig;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.InstallApk;
import com.fenvilor.utils.OkHttpRequest;
import com.fenvilor.utils.PreUtils;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.widget.SwitchView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

import rx.Observable;

public class SystemSettingActivity extends BaseActivity {
    private static final String TAG = "SystemSettingActivity";
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.rl_update_version)
    RelativeLayout rl_update_version;
    @ViewInject(R.id.rl_guli_us)
    RelativeLayout rlGuliUs;
    @ViewInject(R.id.rl_about_us)
    RelativeLayout rlAboutUs;
    @ViewInject(R.id.rl_feedback)
    RelativeLayout rlFeedback;
    @ViewInject(R.id.tv_log_out)
    TextView tvLogOut;
    @ViewInject(R.id.rl_clean_cache)
    RelativeLayout rlCleanCache;

    @ViewInject(R.id.rl_push)
    RelativeLayout rlPush;
    @ViewInject(R.id.tv_cache_size)
    TextView tvCacheSize;

    @ViewInject(R.id.rl_jifen)
    RelativeLayout rlJifen;
    @ViewInject(R.id.sv_push_button)
    SwitchView svPushButton;

    /**
     * Rebuilt on each logout tap; getToken's success callback dismisses it, so it must already
     * exist when the token arrives.
     */
    private Dialog exitDialog;

    /**
     * Kept so that a later install attempt can still reach the downloaded file after the
     * permission result (105) or the return from settings (106).
     */
    private File mInstallFile;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_system_setting);
            // The order matters: setData creates mHandler and registers the receiver, and the
            // listeners added afterwards depend on both.
            init();//实例化
            setData();//设置数据
            addListeners();//添加监听器
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }


    @Override
    protected void setData() throws Exception {
        try {
            IntentFilter filter = new IntentFilter();
            // Progress broadcasts are matched by this action string; the matching
            // unregisterReceiver call is in onDestroy.
            filter.addAction("updateProgress");
            registerReceiver(mReceiver, filter);
            // Created here on the main thread, so it handles messages on the main looper;
            // requestDownload's callbacks depend on it already existing.
            mHandler = new MainHandler(this) ;
            //设置本地缓存的大小
            tvCacheSize.setText(DataCleanManager.getTotalCacheSize(context));
            ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
            tvTitle.setText("设置");

            // Both rows are hidden, but their click listeners are still attached in addListeners.
            rlPush.setVisibility(View.GONE);
            rlGuliUs.setVisibility(View.GONE);
            // Logout is offered only while a stored user exists.
            if (biz.getUserInfo() != null) {
                tvLogOut.setVisibility(View.VISIBLE);
            } else {
                tvLogOut.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void addListeners() {

        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rlJifen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context,IntegralRuleActivity.class));
            }
        });
        rlCleanCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cache is cleared first and the label is then recomputed, so it shows the
                // size after clearing.
                DataCleanManager.clearAllCache(context);
                ToastUtils.show(context, "缓存已清空");
                try {
                    tvCacheSize.setText(DataCleanManager.getTotalCacheSize(context));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rlGuliUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens this app's page in an app store through a market URI built from the
                // package name.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intentpf = new Intent(Intent.ACTION_VIEW, uri);
                intentpf.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intentpf);
            }
        });

        rlAboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AboutUsActivity.class);
                startActivity(intent);
            }
        });
        rlFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FeedBackActivity.class);
                startActivity(intent);
            }
        });

        //TODO(点击退出)
        tvLogOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showExitDialog();
            }
        });

        rl_update_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDownload();
            }
        });

    }

    //TODO(请求下载任务)
    private void requestDownload() {
        String url = "https://updates.example/statics/msite/autoupdate/version.json";
        new OkHttpRequest<>().get(this, url, new OkHttpRequest.OnReqeust() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure maps to message 3, which shows the connection-error toast.
                mHandler.sendEmptyMessage(3);
            }

            @Override
            public void onResponse(Call call, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    // Only code 0 is acted on; any other code posts no message, so the user gets
                    // no feedback.
                    if (code == 0) {
                        // Stored for later use: showUpdateDialog builds the dialog from it and
                        // onOk reads its "url".
                        mJsonDownLoadData = jsonObject.optJSONObject("data");
                        String codeCurrent = DeviceConfig.getAppVersionName(context);

                        String version = mJsonDownLoadData.optString("version");
                        // The logged String.compareTo values are plain lexicographic comparisons,
                        // e.g. "1.10".compareTo("1.9") is negative; the decision below uses
                        // DeviceConfig.compareVersion instead.
                        Log.e("download", codeCurrent.compareTo(version) + "\t" + version.compareTo(codeCurrent) + "\tcodeCurrent:" + codeCurrent + "\t" + version + "\t");
                        // A positive result means the server version is ahead, which posts 1 to
                        // show the update dialog; otherwise 2 posts the "already latest" toast.
                        if (DeviceConfig.compareVersion(version, codeCurrent) > 0) {
                            mHandler.sendEmptyMessage(1);
                        } else {
                            mHandler.sendEmptyMessage(2);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("download", e.getMessage());
                }
            }
        });
    }

    //TODO(点击退出时显示的dialog)
    private void showExitDialog() {
        exitDialog = new Dialog(context, R.style.exit_login_dialog);
        View view = View.inflate(context, R.layout.dialog_exit_login, null);
        TextView tv_exit_login_ok = (TextView) view.findViewById(R.id.tv_exit_login_ok);
        TextView tv_exit_login_cancle = (TextView) view.findViewById(R.id.tv_exit_login_cancle);
        tv_exit_login_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logout clears the stored user, resets the first-launch flag and then requests a
                // fresh token; the dialog closes only once that token arrives.
                biz.clearUserInfp();
                PreUtils.saveFirst(context, false);
                getToken();

            }
        });

        tv_exit_login_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog; no stored state has changed at that point.
                exitDialog.dismiss();
            }
        });

        exitDialog.setContentView(view);
        Window window = exitDialog.getWindow();
        // The dialog is anchored at the bottom and stretched to full width with MATCH_PARENT.
        window.setWindowAnimations(R.style.DatePickPopupAnimation);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        exitDialog.show();
    }

    //获取退出登录后的token值
    private void getToken() {
        // The token request sends the device type, screen resolution and network type together
        // with the shared base parameters.
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("device", "android");
        map.put("screen", DeviceConfig.getDisplayResolution(this));
        map.put("wifi", DeviceConfig.GetNetworkType(this));
        Observable observable = ApiManager.getInstance().getToken(map).doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<TokenInfoVo>() {
            @Override
            public void onNext(CheHttpResult<TokenInfoVo> tokenInfoVoCheHttpResult) {
                // Only a non-empty token is saved, and only then does the screen toast, dismiss
                // the dialog and finish; a null result or empty token leaves the dialog open.
                if (tokenInfoVoCheHttpResult != null && tokenInfoVoCheHttpResult.getData() != null && !TextUtils.isEmpty(tokenInfoVoCheHttpResult.getData().getToken())) {
                    biz.saveToken(tokenInfoVoCheHttpResult.getData().getToken());
                    ToastUtils.show(context, "您已成功退出");
                    exitDialog.dismiss();
                    finish();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Refreshes the label every time the screen returns to the foreground, e.g. after
            // other screens have written to the cache.
            tvCacheSize.setText(DataCleanManager.getTotalCacheSize(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Created only by showUpdateDialog; until then, progress broadcasts are ignored.
     */
    private DownloadApkDialog mDownloadDialog;

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("updateProgress")) {
                // The progress defaults to 0 when the "progressing" extra is missing; the path is
                // passed along with it so the dialog can use it.
                int i = intent.getIntExtra("progressing", 0);
                String updateProgressPath = intent.getStringExtra("updateProgressPath");
                if (mDownloadDialog != null) {
                    mDownloadDialog.setProgress(i, updateProgressPath);
                }
            }
        }
    };
    private MainHandler mHandler;
    private JSONObject mJsonDownLoadData;

    /**
     * Reads mJsonDownLoadData, so it must be called only after a successful check has stored it,
     * which is what message 1 guarantees.
     */
    private void showUpdateDialog() {
        mDownloadDialog = new DownloadApkDialog(context, mJsonDownLoadData);
        mDownloadDialog.setOnDownloadListner(new DownloadApkDialog.OnDownloadListner() {
            @Override
            public void onOk(BaseDialog dialog) {
                // Starts the background download of the server-supplied URL, saving it under the
                // fixed name "updateTest.apk".
                DownloadApkService.startDownLoadService(context, 0, mJsonDownLoadData.optString("url"), "updateTest.apk");
            }

            @Override
            public void onApkInstall(File file) {

                // Saved to the field before installing so the asynchronous permission paths can
                // reuse the same file.
                mInstallFile = file;
                InstallApk.install(context, file, new InstallApk.OnInstall() {
                    @Override
                    public void onInstall(int sdkInt) {
                        // On Android O and later, the app must be allowed to install packages; if
                        // it is, the install happens at once, otherwise a permission request with
                        // code 105 is made. Below O, this callback does nothing further here.
                        if (sdkInt >= Build.VERSION_CODES.O) {
                            boolean b = getPackageManager().canRequestPackageInstalls();
                            if (b) {
                                InstallApk.install(SystemSettingActivity.this, mInstallFile);
                            } else {
                                //请求安装未知应用来源的权限
                                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 105);
                            }
                        }
                    }
                });
            }
        });
        mDownloadDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 105:
                // If the permission is granted, the install goes ahead; if it is refused or the
                // result is empty, the system's unknown-sources settings screen opens with request
                // code 106.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("download", "有权限安装");
                    InstallApk.install(this, mInstallFile);
                } else {
                    Log.e("download", "没有申请权限");
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                    startActivityForResult(intent, 106);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // On return from that settings screen, the install is retried without checking
            // resultCode.
            case 106:
                InstallApk.install(this, mInstallFile);
                break;
        }
    }

    /**
     * Turns the network callback's outcome codes into UI actions: 1 shows the update dialog, 2
     * shows the up-to-date toast and 3 shows the failure toast.
     */
    private class MainHandler extends Handler {
        WeakReference<SystemSettingActivity> weak;

        public MainHandler(SystemSettingActivity act) {
            weak = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are dropped once the weakly held activity has been collected.
            if (weak.get() != null) {
                switch (msg.what) {
                    case 1:
                        showUpdateDialog();
                        break;
                    case 2:
                        ToastUtils.showToast(context, "已经是最新版");
                        break;
                    case 3:
                        ToastUtils.showToast(context, "检查更新失败，请检查网络");
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in setData, so the receiver is released along with
        // the activity.
        unregisterReceiver(mReceiver);
    }
}
