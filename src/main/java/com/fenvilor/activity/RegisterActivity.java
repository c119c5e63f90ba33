/*
 * Registration screen that collects a phone number, an image captcha, an SMS code and a password,
 * then submits them to the server. onCreate runs setContentView, init, setData and addListeners in
 * that order. setData loads the captcha image from the URL built by getCodeImageUrl and creates
 * the 60-second timer. The listeners keep the string fields in step with the inputs, check
 * required fields and call requestPhoneCode or requestRegister. A successful SMS request starts
 * the timer, a successful registration closes the screen, and onDestroy cancels the timer.
 */
package com.fenvilor.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.api.BaseHttpUrl;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.OkHttpRequest;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.utils.UIUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;

import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

/**
 * Description: 注册页面
 */
public class RegisterActivity extends BaseActivity {
    //注册
    private static final int REQUEST_REGISTER = 0x00;
    //手机验证码
    private static final int REQUEST_PHONE_CODE = 0x01;

    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.iv_function_right)
    ImageView ivFunctionRight;
    @ViewInject(R.id.title_bar)
    LinearLayout titleBar;
    @ViewInject(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @ViewInject(R.id.tv_function_right)
    TextView tvFunctionRight;
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.tv_button_left)
    TextView tvButtonLeft;
    @ViewInject(R.id.tv_button_right)
    TextView tvButtonRight;
    @ViewInject(R.id.view_input_phone_number)
    View viewInputPhoneNumber;
    @ViewInject(R.id.et_input_phone)
    EditText etInputPhone;
    @ViewInject(R.id.view_input_shape_code)
    View viewInputShapeCode;
    @ViewInject(R.id.et_pic_code)
    EditText etPicCode;
    @ViewInject(R.id.iv_pic_code)
    SimpleDraweeView ivPicCode;
    @ViewInject(R.id.view_input_phone_code)
    View viewInputPhoneCode;
    @ViewInject(R.id.et_input_code)
    EditText etInputCode;
    @ViewInject(R.id.tv_get_code)
    TextView tvGetCode;
    @ViewInject(R.id.view_input_password)
    View viewInputPassword;
    @ViewInject(R.id.et_input_password)
    EditText etInputPassword;
    @ViewInject(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Copies of the input texts, refreshed on every edit by the watchers in addListeners; both
     * requests read the phone number from strPhoneNumber, while the other values they send are
     * read straight from the EditTexts.
     */
    private String strPhoneNumber;
    private String strShapeCode;
    private String strphoneCode;
    private String strPassword;
    /**
     * Created in setData, started only by a successful requestPhoneCode, and cancelled and set to
     * null in onDestroy.
     */
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setData and addListeners work on the injected views, so they must follow setContentView
        // and init. An exception in any step goes to ExceptionUtil.handle and skips the steps
        // after it, which can leave timer null.
        try {
            setContentView(R.layout.activity_regester);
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
        tvTitle.setText("注册");
        // The first captcha image is requested as soon as the screen opens; the URL carries the
        // current token from biz.
        ivPicCode.setImageURI(Uri.parse(getCodeImageUrl()));
        // Counts down 60 000 ms, ticking about once per 1 000 ms.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division turns the milliseconds left into whole seconds, e.g. 42 700 ms
                // left shows "42s".
                tvGetCode.setText(l / 1000 + "s");
                // Disabling on every tick keeps the button unusable until onFinish re-enables it
                // and restores the label.
                tvGetCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText("获取验证码");
            }
        };
    }

    @Override
    protected void addListeners() {
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etInputPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The underline turns dark once the field has text; it is not changed back when
                // the field is emptied again.
                strPhoneNumber = editable.toString();
                if (StringUtils.isNotEmpty(strPhoneNumber)) {
                    viewInputPhoneNumber.setBackgroundColor(getResources().getColor(R.color.color_light_black2));
                }
            }
        });
        etInputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same pattern as the phone watcher, for the SMS code field and its underline.
                strphoneCode = editable.toString();
                if (StringUtils.isNotEmpty(strphoneCode)) {
                    viewInputPhoneCode.setBackgroundColor(getResources().getColor(R.color.color_light_black2));
                }
            }
        });
        etPicCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same pattern again, for the image-code field and its underline.
                strShapeCode = editable.toString();
                if (StringUtils.isNotEmpty(strShapeCode)) {
                    viewInputShapeCode.setBackgroundColor(getResources().getColor(R.color.color_light_black2));
                }
            }
        });
        etInputPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Same pattern, for the password field and its underline.
                strPassword = editable.toString();
                if (StringUtils.isNotEmpty(strPassword)) {
                    viewInputPassword.setBackgroundColor(getResources().getColor(R.color.color_light_black2));
                }
            }
        });
        ivPicCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the image reloads the captcha. The URL is unchanged between loads (same
                // token), so the cached copy is evicted from Fresco's memory and disk caches
                // first; otherwise setImageURI would show the old image instead of fetching a new
                // one.
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                Uri uri = Uri.parse(getCodeImageUrl());
                imagePipeline.evictFromMemoryCache(uri);
                imagePipeline.evictFromDiskCache(uri);
                imagePipeline.evictFromCache(uri);
                ivPicCode.setImageURI(uri);
            }
        });
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new SMS code needs both the phone number and the typed image code, because
                // requestPhoneCode sends the image code as piccode; the first empty field found is
                // reported and nothing is sent.
                if (StringUtils.isEmpty(etInputPhone.getText().toString())) {
                    ToastUtils.show(context, "请输入手机号");
                    return;
                }
                if (StringUtils.isEmpty(etPicCode.getText().toString())) {
                    ToastUtils.show(context, "请输入图形验证码");
                    return;
                }
                requestPhoneCode();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks the phone, SMS code and password in that order and reports only the first
                // empty one. The image-code field is not checked here, although requestRegister
                // sends it.
                if (StringUtils.isEmpty(etInputPhone.getText().toString())) {
                    ToastUtils.show(context, "请输入手机号");
                    return;
                }
                if (StringUtils.isEmpty(etInputCode.getText().toString())) {
                    ToastUtils.show(context, "请输入短信验证码");
                    return;
                }
                if (StringUtils.isEmpty((etInputPassword.getText().toString()))) {
                    ToastUtils.show(context, UIUtils.getString(R.string.setting_password));
                    return;
                }
                requestRegister();

            }
        });
    }

    private String getCodeImageUrl() {
        // Builds BASE_URL + "captcha/getcode?token=" + token. The same token gives the same URL,
        // which is why the refresh handler has to clear the caches.
        StringBuffer sBuffer = new StringBuffer(BaseHttpUrl.BASE_URL);
        sBuffer.append("captcha/getcode")
                .append("?")
                .append("token")
                .append("=")
                .append(biz.getToken());
        // The logged URL leaves out the token query part.
        Log.e(TAG, "getCodeImageUrl: " + BaseHttpUrl.BASE_URL + "captcha/getcode");
        return sBuffer.toString();
    }

    /**
     * 发送验证码
     */
    private void requestPhoneCode() {

        // Sends phone, type "1", page "1" and the typed image code as a GET to user/smscode.
        // Server code 0 means the SMS was sent; any other code shows the server's message, and the
        // countdown does not start.
        HashMap<String, Object> params = HttpParameUttils.creactParamMap();
        params.put("phone", strPhoneNumber);
        params.put("type", "1");
        params.put("page", "1");
        params.put("piccode", etPicCode.getText().toString());
        new OkHttpRequest<>().get(this, "user/smscode", params, new OkHttpRequest.OnReqeust02() {
            @Override
            public void onFailure(String tag, int errCode, String errMessage, JSONObject jsonObject) {

            }

            @Override
            public void onResponse(int code, String msg, JSONObject jsonObject) {
                if (code == 0) {
                    ToastUtils.show(context, "验证码发送成功");
                    // Starting the timer here, not on click, means a rejected request leaves the
                    // button available. The first tick disables it.
                    timer.start();
                } else {
                    ToastUtils.show(context, msg);
                }
            }
        });

    }

    /**
     * 注册
     */
    private void requestRegister() {
        // POSTs phone, type "1", page "1", SMS code, image code and password to user/regist. Code
        // 0 shows a success toast and finish() closes this screen; any other code shows the
        // server's message and keeps the form filled in.
        HashMap<String, Object> params = HttpParameUttils.creactParamMap();
        params.put("phone", strPhoneNumber);
        params.put("type", "1");
        params.put("page", "1");
        params.put("code", etInputCode.getText().toString());
        params.put("piccode", etPicCode.getText().toString());
        params.put("passwd", etInputPassword.getText().toString());
        new OkHttpRequest<>().post(this, "user/regist", params, new OkHttpRequest.OnReqeust02() {
            @Override
            public void onFailure(String s, int i, String s1, JSONObject jsonObject) {

            }

            @Override
            public void onResponse(int code, String msg, JSONObject jsonObject) {
                if (code == 0) {
                    ToastUtils.show(context, "注册成功");
                    finish();
                } else {
                    ToastUtils.show(context, msg);
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // The null check covers an onCreate that failed before setData created the timer.
        // Cancelling stops ticks from updating tvGetCode after the screen is gone.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }
}
