/*
 * Signs a user in with a phone number and password, or through a WeChat, QQ or Weibo account
 * obtained via the Umeng SDK, then stores the returned profile and closes. Account login runs from
 * the tvLogin click through the input checks to accountLogin. Third-party login starts in
 * loginByOtherPlatformClick, may revoke an old authorization in deleteAuth, and fetches the
 * profile in userInfoListener, which fills the third-party fields and type before thirdPartyLogin
 * sends them to the server. Both paths end in saveUserInfo and finish, but only when the response
 * carries data.
 */
package com.fenvilor.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.UserInfoVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.PreUtils;
import com.fenvilor.utils.SisterUtil;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.ToastUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import rx.Observable;

/**
 * 登录界面
 * <p/>
 */
public class LoginActivity extends BaseActivity {
    @ViewInject(R.id.iv_1)
    ImageView iv1;
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.tv_button_right)
    TextView tvButtonRight;
    @ViewInject(R.id.tv_button_left)
    TextView tvButtonLeft;
    @ViewInject(R.id.iv_function_right)
    ImageView ivFunctionRight;
    @ViewInject(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.title_bar)
    LinearLayout titleBar;
    @ViewInject(R.id.et_input_phone)
    EditText etInputPhone;
    @ViewInject(R.id.et_input_password)
    EditText etInputPassword;
    @ViewInject(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @ViewInject(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @ViewInject(R.id.tv_function_right)
    TextView tvFunctionRight;
    @ViewInject(R.id.tv_login)
    TextView tvLogin;
    @ViewInject(R.id.loginPrivacy)
    TextView loginPrivacy;
    @ViewInject(R.id.loginLine)
    View loginLine;
    /**
     * Created in setData; loginByOtherPlatformClick and deleteAuth use it, so it must exist before
     * any platform click.
     */
    private UMShareAPI mShareAPI;

    private String strPhoneNumber;//手机
    private String strPassWord;//密码

    /**
     * These third-party fields are shared state: userInfoListener writes them for the chosen
     * platform, and thirdPartyLogin reads them right after.
     */
    private String thirdOpenId = "";//第三方OpenId
    private String thirdHeadPicUrl = "";//第三方头像
    private String thirdUserName = "";//第三方用户名

    //1: wx,2: qq,3: weibo
    private int type;//类型：1:微信, 2:QQ, 3:微博
    /**
     * Not refreshed for Weibo, so it may hold an earlier platform's value; thirdPartyLogin sends
     * it only for types 1 and 2.
     */
    private String unionid = "";//用户ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_login);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void setData() throws Exception {
        mShareAPI = UMShareAPI.get(context);
        tvTitle.setText("登录");
        tvButtonRight.setText("注册");
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        // setFlags replaces the paint's whole flag set, leaving only the underline flag on the
        // privacy link.
        loginPrivacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

    }

    @Override
    protected void addListeners() {
        loginPrivacy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                enterPage(PrivacyActivity.class);
            }
        });
        //注册
        tvButtonRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The register and forgot-password screens open on top of this one; this activity
                // is not finished, so pressing back returns here.
                Intent intent = new Intent(context, RegisterActivity.class);
                startActivity(intent);
            }
        });
        //忘记密码
        tvForgetPassword.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FindPasswordActivity.class);
                startActivity(intent);
            }
        });
        //登录
        tvLogin.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                //开始登录
                /**验证账号*/
                if (StringUtils.isEmpty(etInputPhone.getText().toString())) {
                    ToastUtils.show(context, "请输入手机号");
                } else {
                    strPhoneNumber = etInputPhone.getText().toString();
                    if (StringUtils.isEmpty(etInputPassword.getText().toString())) {
                        ToastUtils.show(context, "请输入密码");
                    } else {
                        strPassWord = etInputPassword.getText().toString();
                        accountLogin();
                    }
                }
            }

        });

        // The back arrow only closes the screen; no result is set for the caller.
        ivFunctionLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //注释-------------------------------------------第三方登录--------------------------------------
    private UMAuthListener deleteAuth = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        // Runs after an existing authorization is revoked and then requests the profile again,
        // which leads to the same userInfoListener path as a first login.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.i("loginActivity", "删除授权成功");
            mShareAPI.getPlatformInfo(LoginActivity.this
                    , platform, userInfoListener);
        }

        // Failures and cancels here end the flow silently, and no profile request is made.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };
    private UMAuthListener userInfoListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int i, Map<String, String> data) {
            // Each platform names its fields differently: WeChat gives iconurl and name, QQ and
            // Weibo give profile_image_url and screen_name, and Weibo identifies the user by uid
            // instead of openid.
            switch (platform) {
                /**微信*/
                case WEIXIN:
                    type = 1;
                    thirdOpenId = data.get("openid");//第三方openid
                    thirdHeadPicUrl = data.get("iconurl");
                    thirdUserName = data.get("name");
                    unionid = data.get("unionid");

                    break;
                /**QQ*/
                case QQ:
                    type = 2;
                    thirdOpenId = data.get("openid");//第三方openid
                    thirdHeadPicUrl = data.get("profile_image_url");
                    thirdUserName = data.get("screen_name");
                    unionid = data.get("unionid");
                    Log.i("loginActivity", "uid:" + unionid + "\t"
                            + "thirdOpenId:" + thirdOpenId + "\t"
                            + "uniqueid:" + data.get("unionid") + "\n"
                            + "data:" + data.toString());
                    break;
                /**微博*/
                case SINA:
                    type = 3;
                    thirdOpenId = data.get("uid");
                    thirdHeadPicUrl = data.get("profile_image_url");
                    thirdUserName = data.get("screen_name");
                    break;
                // For any other platform, type keeps its last value, and thirdPartyLogin still
                // runs with whatever fields are already set.
                default:
                    break;
            }
            //第三方登录
            thirdPartyLogin();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int i, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int i) {
        }
    };

    /**
     * 第三方登录
     */
    private void thirdPartyLogin() {
        // Sends openid, type, username and head_pic_url on every third-party login; for type 3 the
        // unionid key is left out.
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("openid", thirdOpenId);
        map.put("type", type);
        if (type == 1 || type == 2) {
            map.put("unionid", unionid);
        }
        map.put("username", thirdUserName);
        map.put("head_pic_url", thirdHeadPicUrl);

        Observable observable = ApiManager.getInstance().thirdPartyLogin(map);
        // The subscription is tied to bindToLifecycle(). On success it saves the profile, shows a
        // toast and closes, just as account login does.
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<UserInfoVo>() {

            @Override
            public void onNext(CheHttpResult<UserInfoVo> result) {

                // A response without data is ignored: nothing is saved and the screen stays open.
                if (result == null || result.getData() == null) return;

                saveUserInfo(result.getData());
                ToastUtils.show(context, "登录成功");
                finish();
            }
        });
    }

    /**
     * Stores the whole profile, then stores each optional field only when it is non-null, so a
     * missing value leaves the separately stored one untouched. userInfo itself must not be null
     * because getUserid is called on it unconditionally.
     */
    private void saveUserInfo(UserInfoVo userInfo) {
        biz.saveUserInfo(userInfo);
        biz.saveUserId(userInfo.getUserid());

        if (userInfo.getToken() != null) {
            biz.saveToken(userInfo.getToken());
        }
        if (userInfo.getHead_pic_url() != null) {
            biz.saveUserImage(userInfo.getHead_pic_url());
        }
        if (userInfo.getLevel() != null) {
            biz.saveUserLevel(userInfo.getLevel());
        }
        if (userInfo.getUsername() != null) {
            biz.saveUserName(userInfo.getUsername());
        }
        // A phone of "0" is treated as absent and is not saved.
        if (userInfo.getPhone() != null && !userInfo.getPhone().equals("0")) {
            biz.saveUserPhone(userInfo.getPhone());
            Log.e("phone", biz.getUserPhone() + "\t" + userInfo.getPhone());
        }

        // Sets the first flag to true after every successful login.
        PreUtils.saveFirst(context, true);

    }

    //注释-------------------------------------------账号登录----------------------------------------
    public static final String TAG = "LoginActivity";
    public static final int REQUEST_LOGIN = 0;//请求登录
    public static final int REQUEST_THIRLD_LOGIN = 1;//第三方登录的请求


    /**
     * 账号登录
     */
    private void accountLogin() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("phone", strPhoneNumber);
        map.put("passwd", strPassWord);
        // Unlike the third-party call, this request hooks doOnSubscribe and hands mRequestDialog
        // to the subscriber.
        Observable observable = ApiManager.getInstance().accountLogin(map).doOnSubscribe(this);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<UserInfoVo>(mRequestDialog) {

            @Override
            public void onNext(CheHttpResult<UserInfoVo> result) {

                if (result == null || result.getData() == null) return;

                saveUserInfo(result.getData());
                //保存用户的密码和手机号
                biz.saveUserPassWord(strPassWord);
                biz.saveUserPhone(strPhoneNumber);
                ToastUtils.show(context, "登录成功");
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng SDK, which needs them to finish the authorization started
        // by a platform click.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 点击第三方登录
     */
    public void loginByOtherPlatformClick(View view) {
        // Nothing happens without a network connection. The clicked view's id picks the platform:
        // rl_wechat gives WEIXIN, rl_qq gives QQ and rl_sina gives SINA.
        if (SisterUtil.isNetworkAvailableAndShowNotise(this)) {
            SHARE_MEDIA platform = null;
            switch (view.getId()) {
                case R.id.rl_wechat:
                    platform = SHARE_MEDIA.WEIXIN;
                    break;
                case R.id.rl_qq:
                    platform = SHARE_MEDIA.QQ;
                    break;
                case R.id.rl_sina:
                    platform = SHARE_MEDIA.SINA;
                    break;
                default:
                    break;
            }
            boolean authorize = mShareAPI.isAuthorize(LoginActivity.this, platform);
            Log.i("loginActivity", "是否授权:" + authorize);
            // An already authorized platform is revoked first, and deleteAuth then requests the
            // profile, so each click goes through a fresh authorization; otherwise the profile is
            // requested directly.
            if (authorize) {
                mShareAPI.deleteOauth(LoginActivity.this, platform, deleteAuth);
            } else {
                mShareAPI.getPlatformInfo(LoginActivity.this, platform, userInfoListener);
            }
        }
    }
}
