/*
 * Hosts the app's main screen: a bottom bar of five tabs that swaps fragments in one container,
 * plus a self-update flow. onCreate reads a start tab from the launching intent, adds the first
 * tab fragment, registers a receiver, asks for storage permission and fetches version info. Tab
 * clicks and "switchFramget" broadcasts both go through changBottomButtonState and showIndexPage,
 * which hide the cached fragment and show or create the one for the tag. When the fetched version
 * is newer, a MainHandler message shows DownloadApkDialog. "updateProgress" broadcasts update that
 * dialog's progress, and its install step may pass through permission request 105 or settings
 * result 106 before InstallApk.install runs.
 */
package com.fenvilor.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jzvd.Jzvd;

import com.fenvilor.R;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.base.BaseFragment;
import com.fenvilor.common.Constant;
import com.fenvilor.dialog.BaseDialog;
import com.fenvilor.dialog.DownloadApkDialog;
import com.fenvilor.fragment.BackHandleInterface;
import com.fenvilor.fragment.ChooseCarFragment;
import com.fenvilor.fragment.HuDongFragment;
import com.fenvilor.fragment.NewCommunityFragment;
import com.fenvilor.fragment.PersonCenterFragment;
import com.fenvilor.fragment.TodayReportFragment03;
import com.fenvilor.service.DownloadApkService;
import com.fenvilor.utils.DeviceConfig;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.InstallApk;
import com.fenvilor.utils.OkHttpRequest;
import com.fenvilor.utils.PermissionUtils;
import com.fenvilor.utils.PreUtils;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

/**
 * App入口界面
 */
public class MainActivity extends BaseActivity implements BackHandleInterface {
    public static final String TAG = "MainActivity";
    @ViewInject(R.id.rl_tab_layout)
    RelativeLayout rlTabLayout;
    @ViewInject(R.id.rl_today_report)
    RelativeLayout rlTodayReport;
    @ViewInject(R.id.rl_choose_car)
    RelativeLayout rlChooseCar;
    @ViewInject(R.id.rl_community)
    RelativeLayout rlCommunity;
    @ViewInject(R.id.rl_use_car)
    RelativeLayout rlUseCar;
    @ViewInject(R.id.rl_person_center)
    RelativeLayout rlPersonCenter;

    @ViewInject(R.id.iv_today_report)
    ImageView ivTodayReport;
    @ViewInject(R.id.iv_choose_car)
    ImageView ivChooseCar;
    @ViewInject(R.id.iv_use_car)
    ImageView ivUseCar;
    @ViewInject(R.id.iv_person_center)
    ImageView ivPersonCenter;

    /**
     * The fragment now shown in fl_container; switchPage hides it before picking the next one, so
     * only one tab fragment is visible at a time.
     */
    private BaseFragment cacheFragment;
    private FragmentManager fragmentManager;
    /**
     * Index of the tab to open at start, 0 to 4, read by onCreate from the "switchFramgetData"
     * extra.
     */
    int mType = 0;
    /**
     * Set through onSelectedFragment; when non-null, onBackPressed gives it the first chance to
     * consume a back press.
     */
    private ChooseCarFragment chooseCarFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A launch without extras makes getExtras() null; the exception is caught, so the activity
        // still starts on tab 0.
        try {
            mType = getIntent().getExtras().getInt("switchFramgetData", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // The layout is set first because setData and addListeners use the tab views.
            // initPermi runs before requestDownload because it creates mHandler, which the
            // download response posts to.
            setContentView(R.layout.activity_main);
            Constant.IS_FIRST = PreUtils.getFirst(this);
            init();
            setData();
            addListeners();
            initPermi();
            requestDownload();
            findViewById(R.id.mainDownload).setVisibility(View.GONE);
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }


    /**
     * Besides asking for SD-card permission, this creates mHandler; a denial finishes the
     * activity, so the screen does not stay open without that permission.
     */
    private void initPermi() {
        mHandler = new MainHandler(this);
        if (!PermissionUtils.isSDPermisstion(context)) {
            PermissionUtils.requestSDPermission(context, new PermissionListener() {
                @Override
                public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                }

                @Override
                public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                    finish();
                }
            });
        }

    }

    //未知服务请求安装权限code大于26


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 105 is the REQUEST_INSTALL_PACKAGES request made in showUpdateDialog. If it is
        // granted, mInstallFile is installed at once; otherwise the unknown-sources settings
        // screen opens, and its return under 106 is handled in onActivityResult.
        switch (requestCode) {
            case 105:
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
    protected void setData() throws Exception {
        // initFragments must run first so that fragmentManager and cacheFragment are set before
        // showFragment switches pages.
        initFragments();
        initConfig();
        // showFragment calls changBottomButtonState again, so the icons for mType are set twice
        // here.
        changBottomButtonState(mType);
        showFragment(mType);
    }

    private void initConfig() {
        // Two app-defined actions plus connectivity changes; the connectivity branch in mReceiver
        // does nothing. This registration is paired with the unregister in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("switchFramget");
        filter.addAction("updateProgress");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void addListeners() {
        //今日报价
        rlTodayReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changBottomButtonState(0);
                showIndexPage(0);
            }
        });
        //选车
        rlChooseCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changBottomButtonState(1);
                showIndexPage(1);
            }
        });


        //社区
        rlCommunity.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showIndexPage(2);
                changBottomButtonState(2);

            }
        });

        //用车
        rlUseCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changBottomButtonState(3);
                showIndexPage(3);
            }
        });

        //个人中心
        rlPersonCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changBottomButtonState(4);
                showIndexPage(4);
            }
        });
    }

    /**
     * Adds TodayReportFragment03 under tag "TodayReportFragment" and makes it cacheFragment.
     * executePendingTransactions runs the add right away, so a later findFragmentByTag with that
     * tag finds it instead of creating a second instance.
     */
    private void initFragments() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        cacheFragment = new TodayReportFragment03();
        transaction.add(R.id.fl_container, cacheFragment, "TodayReportFragment");
        transaction.commit();
        fragmentManager.executePendingTransactions();
    }

    //替换fragment
    private void switchPage(FragmentTransaction transaction, Class<? extends BaseFragment> cls, String TAG) {
        try {
            if (cacheFragment != null) {
                transaction.hide(cacheFragment);
            }
            cacheFragment = (BaseFragment) fragmentManager.findFragmentByTag(TAG);
            if (cacheFragment != null) {
                transaction.show(cacheFragment);
                cacheFragment.onResume();
            } else {
                cacheFragment = cls.getConstructor().newInstance();
                transaction.add(R.id.fl_container, cacheFragment, TAG);
                cacheFragment.onResume();
            }
            // Stops any video still playing in the page being left.
            Jzvd.releaseAllVideos();
        } catch (Exception ex) {
            ExceptionUtil.handle(ex);
        }
    }

    /**
     * Shared by onCreate and the "switchFramget" broadcast. An index outside 0 to 4 changes
     * nothing on screen, but showIndexPage still commits an empty transaction.
     */
    public void showFragment(int type) {
        Log.e(TAG_LOG, "maintype:" + type);
        changBottomButtonState(type);
        showIndexPage(type);
    }

    private void showIndexPage(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (index) {
            case 0:// 今日报价
                switchPage(transaction, TodayReportFragment03.class, "TodayReportFragment");
                break;
            case 1:// 选车
                switchPage(transaction, ChooseCarFragment.class, "ChooseCarFragment");
                break;
            case 2:
                switchPage(transaction, HuDongFragment.class, "HuDongFragment");
                break;
            case 3:// 社区
                switchPage(transaction, NewCommunityFragment.class, "NewCommunityFragment");
                break;
            case 4:// 个人
                switchPage(transaction, PersonCenterFragment.class, "PersonCenterFragment");
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets a switch triggered from the receiver go through even after
        // the activity's state was saved, though such a change is not kept if the activity is
        // recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 更改底部按钮的状态
     *
     * @param type 当前选择的type
     */
    private void changBottomButtonState(int type) {

        // Index 2 has no icon of its own, so all four icons show unchecked; any value outside 0 to
        // 4 leaves the icons as they were.
        switch (type) {
            case 0:
                ivTodayReport.setImageResource(R.mipmap.icon_today_report_check);
                ivChooseCar.setImageResource(R.mipmap.icon_choose_car_uncheck);
                ivUseCar.setImageResource(R.mipmap.icon_use_car_uncheck);
                ivPersonCenter.setImageResource(R.mipmap.icon_person_center_uncheck);
                break;
            case 1:
                ivTodayReport.setImageResource(R.mipmap.icon_today_report_uncheck);
                ivChooseCar.setImageResource(R.mipmap.icon_choose_car_check);
                ivUseCar.setImageResource(R.mipmap.icon_use_car_uncheck);
                ivPersonCenter.setImageResource(R.mipmap.icon_person_center_uncheck);
                break;
            case 2:
                ivTodayReport.setImageResource(R.mipmap.icon_today_report_uncheck);
                ivChooseCar.setImageResource(R.mipmap.icon_choose_car_uncheck);
                ivUseCar.setImageResource(R.mipmap.icon_use_car_uncheck);
                ivPersonCenter.setImageResource(R.mipmap.icon_person_center_uncheck);
                break;
            case 3:
                ivTodayReport.setImageResource(R.mipmap.icon_today_report_uncheck);
                ivChooseCar.setImageResource(R.mipmap.icon_choose_car_uncheck);
                ivUseCar.setImageResource(R.mipmap.icon_use_car_check);
                ivPersonCenter.setImageResource(R.mipmap.icon_person_center_uncheck);
                break;
            case 4:
                ivTodayReport.setImageResource(R.mipmap.icon_today_report_uncheck);
                ivChooseCar.setImageResource(R.mipmap.icon_choose_car_uncheck);
                ivUseCar.setImageResource(R.mipmap.icon_use_car_uncheck);
                ivPersonCenter.setImageResource(R.mipmap.icon_person_center_check);
                break;
            default:
                break;
        }
    }

    /**
     * Registered in initConfig and unregistered in onDestroy. It runs on the main thread, so it
     * can switch fragments and update the dialog directly.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("switchFramget")) {//跳转
                // This local mType hides the field, so a broadcast switch leaves the stored start
                // tab unchanged.
                int mType = intent.getIntExtra("switchFramgetData", 0);
                showFragment(mType);
            } else if (action.equals("updateProgress")) {//升级界面
                int downloadingProgress = intent.getIntExtra("progressing", 0);
                String DownloadingPath = intent.getStringExtra("updateProgressPath");
                // Progress is dropped until showUpdateDialog has created the dialog.
                if (mDownloadDialog != null) {
                    mDownloadDialog.setProgress(downloadingProgress, DownloadingPath);
                }
            } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the unknown-sources settings screen retries the install whatever
        // resultCode is; mInstallFile was set in onApkInstall.
        if (requestCode == 106) {
            InstallApk.install(this, mInstallFile);
        }
    }

    @Override
    public void onSelectedFragment(ChooseCarFragment backHandleFragment) {
        chooseCarFragment = backHandleFragment;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Jzvd.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: a full-screen video first, then an open popup in the
        // choose-car page, then the fragment back stack. The activity itself only handles back
        // when the stack is empty.
        if (Jzvd.backPress()) {
            return;
        }
        //判断是否有弹框需要被消除,有则弹框消失不执行finish方法
        if (chooseCarFragment != null && chooseCarFragment.onBackPressed()) {
            return;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * APK handed over by the dialog's onApkInstall; kept so the install can be retried after
     * permission result 105 or settings return 106.
     */
    private File mInstallFile;
    /**
     * The "data" object of the version response; it supplies the version, the dialog content and
     * the download url.
     */
    private JSONObject mJsonDownLoadData;

    //检查有没有新的app
    private void requestDownload() {
        String url = "https://update.example/statics/msite/autoupdate/version.json";
        new OkHttpRequest<String>().get(this, url, new OkHttpRequest.OnReqeust() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    // Only code 0 counts as success; a failed request, other codes and JSON errors
                    // all end without any message to the user.
                    if (code == 0) {
                        mJsonDownLoadData = jsonObject.optJSONObject("data");
                        String codeCurrent = DeviceConfig.getAppVersionName(context);
                        String version = mJsonDownLoadData.optString("version");
                        // The logged compareTo values are plain string order and serve only the
                        // log. The decision uses DeviceConfig.compareVersion, and the dialog is
                        // shown only when the server version ranks above the installed
                        // versionName.
                        Log.e("download", codeCurrent.compareTo(version) + "\t" + version.compareTo(codeCurrent) + "\tcodeCurrent:" + codeCurrent + "\t" + version + "\t");
                        if (DeviceConfig.compareVersion(version, codeCurrent) > 0) {
                            // What 1 is the only message MainHandler acts on; it calls
                            // showUpdateDialog if the activity is still alive.
                            mHandler.sendEmptyMessage(1);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("download", e.getMessage());
                }
            }
        });
    }


    private void showUpdateDialog() {
        // Kept in mDownloadDialog so mReceiver can forward download progress to it.
        mDownloadDialog = new DownloadApkDialog(context, mJsonDownLoadData);
        mDownloadDialog.setOnDownloadListner(new DownloadApkDialog.OnDownloadListner() {
            @Override
            public void onOk(BaseDialog dialog) {
                // Starts the download service with the url from the version data; progress comes
                // back as "updateProgress" broadcasts.
                DownloadApkService.startDownLoadService(context, 0, mJsonDownLoadData.optString("url"), "updateTest.apk");
            }

            @Override
            public void onApkInstall(final File file) {
                mInstallFile = file;
                // The callback receives a code. For 26 and up, the install happens here only if
                // canRequestPackageInstalls allows it; otherwise permission request 105 is sent
                // and the retry continues in onRequestPermissionsResult. Below 26 the callback
                // does nothing.
                InstallApk.install(context, file, new InstallApk.OnInstall() {
                    @Override
                    public void onInstall(int code) {
                        /**
                         *Android 8.0在未知应用来源权限的授权界面有了较大的改变
                         */
                        if (code >= 26) {
                            boolean installAllowed = getPackageManager().canRequestPackageInstalls();
                            if (installAllowed) {
                                InstallApk.install(MainActivity.this, mInstallFile);
                            } else {
                                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 105);
                            }
                        }
                    }
                });
            }
        });
        mDownloadDialog.show();
    }

    private MainHandler mHandler;
    private DownloadApkDialog mDownloadDialog;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initConfig; without it the registered receiver would keep
        // referring to the destroyed activity.
        unregisterReceiver(mReceiver);
    }


    /**
     * Holds the activity weakly so a queued message does not keep a destroyed activity in memory.
     * A message is dropped once the activity is gone or finishing.
     */
    private static class MainHandler extends Handler {
        WeakReference<MainActivity> weak;

        public MainHandler(MainActivity act) {
            weak = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity act = weak.get();
            if (act != null && !act.isFinishing()) {
                switch (msg.what) {
                    case 1:
                        act.showUpdateDialog();
                        break;
                }
            }
        }
    }

}
