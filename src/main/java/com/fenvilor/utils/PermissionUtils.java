/*
 * Wraps Android runtime permission checks and requests for phone state, external storage, camera,
 * unknown-app installs and notifications. Every request method first passes isSdk, so it does
 * nothing below Android 6.0 or when the context is not an Activity. Most of them then hand their
 * permission list, request code and listener to AndPermission through permisstion. The check
 * methods read state directly: isSDPermisstion asks PackageManager, isUnkonwPermission asks about
 * package installs from Android 8.0 on, and isNotificationEnabled queries AppOpsManager by
 * reflection. Request results arrive through the given PermissionListener, or for the unknown-app
 * settings screen, through the Activity's onActivityResult with code 110.
 */
package com.fenvilor.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;

public class PermissionUtils {

    /**
     * 第一次获取权限
     * @param activity
     */
    public static void requestPermisstion(Context activity){
        // Requests phone state, both storage permissions and camera under request code 100, with
        // no listener attached; the cast to Activity holds because isSdk has already checked the
        // type.
        if(isSdk(activity)){
            //获取手机的权限
            AndPermission.with((Activity)activity)
                    .requestCode(100)
                    .permission(
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    )
                    .start();
        }
    }

    /**
     * 第一次获取SD卡 手机权限
     * @param context
     */
    public static void requestPermission(final Context context,PermissionListener permissionListener){
        if(isSdk(context)){
        // Same three permissions as requestAllPermission in a different order; the request code
        // defaults to 100 through the three-argument permisstion.
        permisstion(context,permissionListener,Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * True only from Android 6.0 (API 23) and only for an Activity context; a null, Application or
     * Service context gives false, which turns every request method into a no-op.
     */
    private static boolean isSdk(Context mContext){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&mContext instanceof Activity){
            return true;
        }
        return false;
    }

    public static void requestSDPermission(final Context context,
                                           PermissionListener permissionListener){
        if(isSdk(context)){
        permisstion(context,permissionListener,Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
       }
    }

    public static void requestAllPermission(final Context context,PermissionListener
            permissionListener){
        if(isSdk(context)){
        permisstion(context,permissionListener,Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
         }
    }

    public static void requestMobilePermission(final Context context,
                                               PermissionListener permissionListener){
        if(isSdk(context)){
        permisstion(context,permissionListener,Manifest.permission.READ_PHONE_STATE);
        }
    }

    /**
     * Fixes the request code at 100, so all wrapper methods share one code and a listener cannot
     * tell their requests apart by code alone.
     */
    public static void permisstion(Context context, PermissionListener permissionListener, final
                                   String ... permi){
        permisstion(context,permissionListener,100,permi);
    }

    public static void permisstion(final Context context, PermissionListener permissionListener, int
            requestCode,
                                   final String ... permi){
        // isVersition repeats the API-level test inside isSdk, so only the Activity check adds
        // anything here.
        if(isVersition() && isSdk(context)){
         AndPermission.with(context).requestCode(requestCode)
                .callback(permissionListener).permission(permi).start();
        }
    }

    /**
     * 判断有SD卡的权限没
     */
    public static boolean isSDPermisstion(Context context){
        // Starts true so that below Android 6.0, where permissions are granted at install time,
        // storage is reported as granted without asking PackageManager.
        boolean isPer = true;
        if(isVersition()){
            if(context != null) {
                PackageManager pm = context.getPackageManager();
                boolean sdCardWritePermission = pm.checkPermission(Manifest.permission.
                        WRITE_EXTERNAL_STORAGE, context.getPackageName()) == PackageManager
                        .PERMISSION_GRANTED;
                boolean readCardWritePermission = pm.checkPermission(Manifest.permission
                        .READ_EXTERNAL_STORAGE, context
                        .getPackageName()) == PackageManager.PERMISSION_GRANTED;
                // Both read and write must be granted; write granted but read denied gives false.
                if(!sdCardWritePermission || !readCardWritePermission){
                    isPer = false;
                }
            }else{
                // From Android 6.0 on, a null context reports storage as not granted.
                isPer = false;
            }
        }
        return isPer;
    }

    public static boolean isUnkonwPermission(Context context){
        // Stays false below Android 8.0 (API 26), where canRequestPackageInstalls is unavailable.
        boolean canInstall = false;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            PackageManager pm = context.getPackageManager();
            canInstall = pm.canRequestPackageInstalls();
        }
        return canInstall;
    }

    public static void requestUnknownAppPermission(Context context,PermissionListener
            permissionListener){
        // Installing unknown apps is no runtime permission: it is allowed on its own settings screen.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isSdk(context)){
            // Already allowed: success is reported at once with code 110, the same code the
            // settings screen result would carry.
            if (isUnkonwPermission(context)) {
                permissionListener.onSucceed(110, Collections.singletonList(Manifest.permission.REQUEST_INSTALL_PACKAGES));
            } else {
                ((Activity) context).startActivityForResult(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + context.getPackageName())), 110);
            }
        }
    }


    /**
     * 判断手机有6.0
     */
    public static boolean isVersition(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
           return true;
        }
        return false;
    }

    /**
     * Names looked up by reflection on AppOpsManager: the field holding the notification op code
     * and the method that checks an op without throwing.
     */
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";

    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {

        int version = Build.VERSION.SDK_INT;
        boolean check = false;
        // Below Android 5.0 no check is made and false is returned.
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            AppOpsManager mAppOps = (AppOpsManager)
                    context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;
            Class appOpsClass = null;
            try {
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                int value = 0;
                Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW,
                        Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);

                // The field is static, so the argument to get is ignored; its value is the op code
                // passed to checkOpNoThrow.
                value = (Integer) opPostNotificationValue.get(Integer.class);
                // checkOpNoThrow returns an AppOpsManager mode, and 0 is MODE_ALLOWED, so any
                // other mode counts as disabled.
                check = ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == 0);
            } catch (ClassNotFoundException e) {
                // Any reflection failure is printed and leaves check false, so notifications are
                // then reported as disabled.
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return check;
    }

}
