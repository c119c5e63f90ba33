/*
 * Launch screen that clears saved preferences, makes sure permissions are held, then fetches an
 * access token and routes onward. Control runs onCreate, setData, getToken. A token response sends
 * a first-time user to GuideActivity. Otherwise it starts two requests: loadAdvertHome, which
 * caches home-page adverts, and getWelComeAd, which opens either the start-ad screen or
 * MainActivity. A permission refusal or a token failure finishes the activity without opening
 * another screen.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.fenvilor.R;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.TokenInfoVo;
import com.fenvilor.entity.WelComeAdVo;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.utils.DeviceConfig;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.OkHttpRequest;
import com.fenvilor.utils.PermissionUtils;
import com.fenvilor.utils.PreUtils;
import com.yanzhenjie.permission.PermissionListener;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * App欢迎页
 */

public class WelcomeActivity extends BaseActivity {
    public static final String TAG = "WelComeActivity";
    /**
     * Start-ad data from g/startad; it stays null until that request answers, and a null body
     * sends the user to MainActivity instead.
     */
    private WelComeAdVo adInfo;
    /**
     * Position sent to ad/homepage/; it starts at 1, and loadAdvertHome raises it to 2 and stops
     * once position 2 has answered.
     */
    private int indexAdvert = 1;
    /**
     * Collects the first advert of each home-page position and is saved as a JSON string at the
     * end of the chain.
     */
    private JSONArray advertArray = new JSONArray();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_welcome);

            //清除之前的保存状态的Preference
            PreUtils.clearPre(this);

            init();
            setData();
            addListeners();

        } catch (Exception ex) {
            ExceptionUtil.handle(ex);
        }
    }

    @Override
    protected void setData() throws Exception {

        // With storage permission already granted the token is fetched at once; otherwise all
        // permissions are requested, and a refusal closes the screen.
        if (PermissionUtils.isSDPermisstion(context)) {
            getToken();
        } else {
            PermissionUtils.requestAllPermission(context, new PermissionListener() {
                @Override
                public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                    getToken();
                }

                @Override
                public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void addListeners() {

    }

    /**
     * 获取token
     */
    private void getToken() {

        // Adds device type, screen resolution and network type to the common parameter map.
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("device", "android");
        map.put("screen", DeviceConfig.getDisplayResolution(this));
        map.put("wifi", DeviceConfig.GetNetworkType(this));
        OkHttpRequest.newInstance().get(this, "token/get", map, TokenInfoVo.class, false, new OkHttpRequest.OnReqeust03<TokenInfoVo>() {

            @Override
            public void onFailure(String tag, int code, String msg, JSONObject jsonObject) {
                // OkHttpRequest has already shown a server's msg; a network failure comes with no JSON.
                if (jsonObject == null) {
                    Toast.makeText(WelcomeActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
                finish();
            }

            @Override
            public void onResponse(int code, String msg, JSONObject jsonObject, TokenInfoVo tokenInfoVo) {
                biz.saveToken(tokenInfoVo.getToken());
                // First launch goes to GuideActivity and clears the first-entry flag, so later
                // launches take the advert path.
                if (biz.isFirstEnterApp()) {
                    enterPage(GuideActivity.class);
                    biz.setFitstEnterApp(false);
                    finish();
                } else {
                    // Both requests start together; only getWelComeAd finishes this activity,
                    // while loadAdvertHome just fills the advert cache.
                    loadAdvertHome();
                    getWelComeAd();
                }
            }
        });
    }

    /**
     * 获取启动广告
     */
    private void getWelComeAd() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        OkHttpRequest.newInstance().get(context, "g/startad", map, WelComeAdVo.class, false, new OkHttpRequest.OnReqeust03<WelComeAdVo>() {
            @Override
            public void onFailure(String tag, int code, String msg, JSONObject jsonObject) {
                enterPage(MainActivity.class);
                finish();
            }

            @Override
            public void onResponse(int code, String msg, JSONObject jsonObject, WelComeAdVo welComeAdVo) {
                // adInfo is passed to WelComeAdActivity as the ad_info extra; in both branches
                // this activity finishes after starting the next screen.
                adInfo = welComeAdVo;
                if (adInfo != null) {
                    Intent intent = new Intent(context, WelComeAdActivity.class);
                    intent.putExtra("ad_info", adInfo);
                    startActivity(intent);
                } else {
                    enterPage(MainActivity.class);
                }
                finish();
            }
        });
    }

    /**
     * Each call fetches one position and then calls itself for the next, so positions 1 and 2 are
     * requested in sequence. Example: position 1 returns data [A, B] and position 2 returns an
     * empty array. A is appended, indexAdvert becomes 2, the second call adds nothing, and "[A]"
     * is saved.
     */
    private void loadAdvertHome() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("position", indexAdvert);
        OkHttpRequest.newInstance().get(context, "ad/homepage/", map, new OkHttpRequest.OnReqeust02() {
            @Override
            public void onFailure(String tag, int code, String msg, JSONObject jsonObject) {
                // A failure at position 1 stops the chain without saving; a failure at position 2
                // still saves what position 1 gave.
                if (indexAdvert == 2) {
                    PreUtils.saveAdHomePage(context, advertArray.toString());
                }
            }

            @Override
            public void onResponse(int code, String msg, JSONObject jsonObject) {
                // Only the first entry of data is kept; a missing or empty array adds nothing, but
                // the chain still advances.
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                if (jsonArray != null&&jsonArray.length()>0) {
                    advertArray.put(jsonArray.optJSONObject(0));
                }
                if(indexAdvert <2) {
                    indexAdvert += 1;
                    loadAdvertHome();
                }else {
                    PreUtils.saveAdHomePage(context,advertArray.toString());
                }
            }
        });
    }

}
