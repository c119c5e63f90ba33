/*
 * Asks the server for a token, sending the device type, screen resolution and network type, and
 * stores a non-empty returned token.
 */
package com.fenvilor.service;

import android.text.TextUtils;

import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.TokenInfoVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.DeviceConfig;
import com.fenvilor.utils.StatusRecordBiz;

import java.util.HashMap;

import rx.Observable;

public class TokenUtils {
    /**
     * Subscribes with the activity's bindToLifecycle transformer, which ends the subscription when
     * the matching lifecycle event arrives.
     */
    public static void requestToken(BaseActivity context, final String token) {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("device", "android");
        map.put("screen",DeviceConfig.getDisplayResolution(context));
        map.put("wifi",DeviceConfig.GetNetworkType(context));
        Observable<CheHttpResult<TokenInfoVo>> observable = ApiManager.getInstance().getToken(map).doOnSubscribe(context);
        AbRxJavaUtils.toSubscribe(observable,context.<CheHttpResult<TokenInfoVo>>bindToLifecycle(), new NetSubscriber<TokenInfoVo>() {
            @Override
            public void onNext(CheHttpResult<TokenInfoVo> tokenInfoVoCheHttpResult) {
                 // A null result, null data, or null or empty token leaves the saved token
                 // unchanged.
                 if (tokenInfoVoCheHttpResult!=null&&tokenInfoVoCheHttpResult.getData()!=null
                         &&!TextUtils.isEmpty(tokenInfoVoCheHttpResult.getData().getToken())){
                     StatusRecordBiz biz = new StatusRecordBiz();
                     biz.saveToken(tokenInfoVoCheHttpResult.getData().getToken());
                 }
            }
        });
    }

}
