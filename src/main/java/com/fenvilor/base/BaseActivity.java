/*
 * Base for activities that share setup, navigation, keyboard helpers, device info, analytics and a
 * permission flow. Nothing in this class calls init, so subclasses must call it before they use
 * context, loadDialog or the request dialog. init also registers the activity with MyApplication,
 * and onDestroy unregisters it. The request dialog is built in checkRequestDialog, and cancelling
 * it unsubscribes the request stored under the dialog's tag. requestPermissions stores a callback,
 * and onRequestPermissionsResult later reports granted or denied to it for request code 1024.
 */
package com.fenvilor.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fenvilor.MyApplication;
import com.fenvilor.activity.LoginActivity;
import com.fenvilor.dialog.LoadingDialog;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.RequestDialogInterface;
import com.fenvilor.rxjava.RxAppCompatActivity;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.LogUtil;
import com.fenvilor.utils.RequestPermissionCallBack;
import com.fenvilor.utils.StatusRecordBiz;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.utils.Utils;
import com.fenvilor.widget.DialogLoad;
import com.trello.rxlifecycle.LifecycleTransformer;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.x;

public abstract class BaseActivity extends RxAppCompatActivity implements IRequestDialogHandler {
    /**
     * Set to this in init; it stays null until init runs.
     */
    protected Activity context;
    protected Dialog needLoginDialog;
    public DialogLoad loadDialog;
    /**
     * Static, so all activities share it; each init overwrites it with the simple name of the most
     * recently initialised activity.
     */
    public static String TAG_LOG;
    public String TAG = this.getClass().getSimpleName();
    /**
     * Supplies the user info that isNeedLogin checks.
     */
    protected StatusRecordBiz biz = new StatusRecordBiz();

    /**
     * 初始化公共设置
     */
    protected void init() {
        TAG_LOG=getClass().getSimpleName();
        context = this;
        this.screenShotSave = Utils.getDiskCacheDir(context, "ScreenShot");
        loadDialog = new DialogLoad(this);
        // Binds this activity's annotated fields through xUtils.
        x.view().inject(this);
        MyApplication.getInstance().addActivity(this);
        // Runs last so that the request dialog and its cancel listener exist once init returns.
        checkRequestDialog();
    }

    protected abstract void setData() throws Exception;

    protected abstract void addListeners();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer drops any pending keyboard task, so it cannot run against a
        // destroyed activity.
        if (this.showSofuKeyBoardTimer != null) {
            this.showSofuKeyBoardTimer.cancel();
            this.showSofuKeyBoardTimer = null;
        }
        MyApplication.getInstance().finishActivity(this);
    }

    /**
     * 延迟显示键盘的定时器
     */
    private Timer showSofuKeyBoardTimer;
    private File screenShotSave;

    /**
     * 根据类名页面跳转
     */
    public void enterPage(Class<?> cla) {
        // A null class is ignored here and in every enterPage variant.
        if (cla != null) {
            enterPage(cla, (Bundle) null);
        }
    }

    /**
     * Returns false and opens LoginActivity when there is no stored user info; returns true when
     * user info exists.
     */
    public boolean isNeedLogin() {
        if (biz.getUserInfo() == null) {
            startActivity(new Intent(this, LoginActivity.class));
            return false;
        } else {
            return true;
        }
    }

    /**
     * 根据bundle页面跳转
     */
    public void enterPage(Class<?> cla, Bundle bundle) {
        if (cla != null) {
            // Request code 0 routes to plain startActivity in enterPageForResult.
            enterPageForResult(cla, bundle, 0);
        }

    }

    /**
     * 根据类名页面跳转
     */
    public void enterPageForResult(Class<?> cla, int requestCode) {
        if (cla != null) {
            enterPageForResult(cla, null, requestCode);
        }
    }

    /**
     * 根据bundle页面跳转
     */
    public void enterPageForResult(Class<?> cla, Bundle bundle, int requestCode) {
        if (cla != null) {
            Intent intent = new Intent(context, cla);
            if (bundle != null) {
                // The bundle travels under the key "initValues", so target pages must read it from
                // that key.
                intent.putExtra("initValues", bundle);
            }
            // Only positive codes get a result; 0 or a negative code falls back to startActivity,
            // which is how enterPage avoids a result callback.
            if (requestCode > 0) {
                startActivityForResult(intent, requestCode);
            } else {
                startActivity(intent);
            }
        }
    }

    /**
     * 隐藏键盘
     */
    public void hiddenKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused view there is nothing to hide, and calling getWindowToken would fail on
        // null.
        if (getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏指定键盘
     */
    public void hiddenKeyBoard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (editText != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 延迟显示键盘
     */
    public void showSoftKeyBoard(final EditText editText) {
        editText.setFocusable(true);
        editText.requestFocus();
        // The timer is created once and reused; the true flag makes it a daemon thread, so it does
        // not keep the process alive.
        if (this.showSofuKeyBoardTimer == null) {
            this.showSofuKeyBoardTimer = new Timer(true);
        }
        // The task runs on the timer's own thread 300 ms after focus is requested, which gives the
        // view time to take focus before the keyboard is asked for.
        this.showSofuKeyBoardTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);

            }
        }, 300L);
    }

    /**
     * 获取手机型号
     */
    public String getPhonneCode() {

        // Returns an empty string if reading the model throws; this variant also shows a toast,
        // which the static one below cannot do because it has no context.
        String phoneCode = "";
        try {
            phoneCode = android.os.Build.MODEL;
        } catch (Exception e) {
            ExceptionUtil.handle(e);
            ToastUtils.show(context, "获取手机型号失败，暂无权限");
        }

        return phoneCode;
    }

    /**
     * 获取手机型号
     */
    public static String getPhoneCode() {
        String phoneCode = "";
        try {
            phoneCode = android.os.Build.MODEL;
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
        return phoneCode;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so that share and login flows started from this
        // activity receive their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取手机制造商
     */
    public String getPhonneFactory() {

        String phoneFactory = "";
        try {
            phoneFactory = android.os.Build.MANUFACTURER;
        } catch (Exception e) {
            ExceptionUtil.handle(e);
            ToastUtils.show(context, "获取手机制造商失败，暂无权限");
        }
        return phoneFactory;
    }

    /**
     * 获取版本号
     */
    public String getVersion() {
        String version = "";
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the caller receives this fixed message text instead of a version name.
            version = "获取版本号失败";
        }
        return version;
    }

    /**
     * 获取系统版本号
     */
    public String getSystemVersion() {
        String version = "";
        try {
            version = android.os.Build.VERSION.RELEASE;
        } catch (Exception e) {
            ExceptionUtil.handle(e);
            ToastUtils.show(context, "获取系统版本号，暂无权限");
        }
        return version;
    }
    /*
     * 封装友盟页面统计
     */

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so that page time is recorded between resume and
        // pause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only results carrying this code reach the callback in onRequestPermissionsResult.
     */
    private final int mRequestCode = 1024;//权限申请自定义码
    private RequestPermissionCallBack mRequestPermissionCallBack;


    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean hasAllGranted = true;
        // Lists every requested permission one per line, for the message of the settings dialog.
        StringBuilder permissionName = new StringBuilder();
        for (String p : permissions) {
            permissionName.append(p + "\r\n");
        }
        switch (requestCode) {
            case mRequestCode: {
                // Without a stored callback the result is ignored.
                if (mRequestPermissionCallBack == null) {
                    break;
                }
                // The loop stops at the first denial. For example, results [granted, denied,
                // denied] handle index 1 only, so the user sees one dialog or denied() is called
                // once.
                for (int i = 0; i < grantResults.length; ++i) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        //在用户已经拒绝授权的情况下，如果shouldShowRequestPermissionRationale返回false则
                        // 可以推断出用户选择了“不在提示”选项，在这种情况下需要引导用户至设置页手动授权
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                                permissions[i])) {
                            //重点不让提醒后，引导用户去设置页授权
                            new AlertDialog.Builder(this).setTitle("PermissionTest")
                                    .setMessage("需要如下权限才能正常使用" + permissionName)
                                    .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            // Opens this app's details page in system settings,
                                            // addressed by a package URI.
                                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                }
                            }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {

                                    // denied() fires only from this cancel listener, which Android
                                    // calls on back or an outside tap; dismiss() from either
                                    // button does not trigger it.
                                    mRequestPermissionCallBack.denied();
                                }
                            }).show();
                        } else {
                            mRequestPermissionCallBack.denied();
                        }
                        hasAllGranted = false;
                        break;
                    }
                }
                // Reached with hasAllGranted still true when nothing was denied, including when
                // grantResults is empty.
                if (hasAllGranted) {
                    mRequestPermissionCallBack.granted();
                }
                break;
            }
            default:
                break;
        }


    }


    public void requestPermissions(Context context, String[] permissions, RequestPermissionCallBack call) {

        // Stored before the check so the result handler can reach it; each call overwrites it, so
        // only the latest request's callback is answered.
        mRequestPermissionCallBack = call;
        StringBuilder permissionName = new StringBuilder();
        for (String p : permissions) {
            permissionName.append(p + "\r\n");
        }
        // 检查是否已经给了权限
        boolean hasAllGranted = true;
        // The first denied permission triggers a request for the whole array, and the loop then
        // stops; both branches below make the same request.
        for (String permission : permissions) {
            int state = ContextCompat.checkSelfPermission(context, permission);
            if (state == PackageManager.PERMISSION_DENIED) {
                hasAllGranted = false;
                // context must be an Activity, otherwise this cast throws ClassCastException.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                    ActivityCompat.requestPermissions((Activity) context, permissions, mRequestCode);
                } else {
                    ActivityCompat.requestPermissions((Activity) context, permissions, mRequestCode);
                }
                break;
            }
        }
        // When everything is already granted, or the array is empty, the callback runs at once
        // with no system prompt.
        if (hasAllGranted) {
            mRequestPermissionCallBack.granted();
        }
    }
    /**
     * 获取OkHttp请求destroy的Lifecycle    判断Activity销毁
     */
    @Override
    public LifecycleTransformer getLifecycleDestroy() {
        // Ends bound Rx subscriptions when the activity is destroyed.
        return bindToLifecycleDestroy();
    }

    public RequestDialogInterface mRequestDialog;

    public void checkRequestDialog() {
        if (mRequestDialog == null) {
            // Subclasses supply a custom dialog through initRequestDialog; the default returns
            // null, which selects LoadingDialog.
            mRequestDialog = initRequestDialog();
            if (mRequestDialog == null) {
                mRequestDialog = new LoadingDialog(this);
            }
        }
        // The listener is set again on every call, even when the dialog already existed.
        // Cancelling the dialog unsubscribes the request registered in AbRxJavaUtils under the
        // dialog's current tag.
        getRequestDialog().getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LogUtil.i(TAG_LOG,"cancelOkHttpCall:" +getRequestDialog().getTag());
                cancelOkHttpCall(getRequestDialog().getTag());
            }
        });
    }

    @Override
    public void cancelOkHttpCall(int requestTag) {
        AbRxJavaUtils.unSubscribe(requestTag);
    }

    /**
     * 显示加载中dialog
     */
    @Override
    public void showRequestDialog() {
        if (getRequestDialog() != null) {
            getRequestDialog().showDialog();
        }
    }

    /**
     * 取消加载中的dialog
     */
    @Override
    public void dismissRequestDialog() {
        if (getRequestDialog() != null) {
            getRequestDialog().dismissDialog();
        }
    }

    /**
     * 在请求之前显示加载中dialog
     */
    @Override
    public void call() {
        // Because IRequestDialogHandler extends Action0, this activity can be passed wherever an
        // Action0 is expected, and invoking it shows the same dialog as showRequestDialog.
        if (getRequestDialog() != null) {
            getRequestDialog().showDialog();
        }
    }

    /**
     * 初始化加载中的对话框
     */
    @Override
    public RequestDialogInterface initRequestDialog() {
        // Default hook that returns null; override it to supply a custom request dialog.
        return null;
    }

    /**
     * 获取对话框
     */
    @Override
    public RequestDialogInterface getRequestDialog() {
        return mRequestDialog;
    }
}
