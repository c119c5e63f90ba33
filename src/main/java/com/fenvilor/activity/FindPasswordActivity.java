/*
 * Runs the forgot-password screen, where the user enters a phone number, a picture captcha, an SMS
 * code and a new password twice. Each field's text watcher copies its text into a string field and
 * recomputes whether the confirm button is enabled. Tapping get-code checks the phone and captcha
 * fields, then requests an SMS code; on success it starts a 60-second countdown that keeps that
 * button disabled. Confirm compares the two passwords, then posts the phone, SMS code and new
 * password, and closes the screen on success. The countdown timer is created in setData, started
 * only after a successful code request, and cancelled in onDestroy.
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
import com.fenvilor.api.ApiManager;
import com.fenvilor.api.BaseHttpUrl;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.ToastUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;

import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

import rx.Observable;

public class FindPasswordActivity extends BaseActivity {
    @ViewInject(R.id.title_bar)
    LinearLayout titleBar;
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.tv_function_right)
    TextView tvFunctionRight;
    @ViewInject(R.id.iv_function_right)
    ImageView ivFunctionRight;
    @ViewInject(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;
    @ViewInject(R.id.et_input_code)
    EditText etInputCode;

    @ViewInject(R.id.et_input_password)
    EditText etInputPassword;
    @ViewInject(R.id.et_input_password_again)
    EditText etInputPasswordAgain;
    @ViewInject(R.id.et_input_phone)
    EditText etInputPhone;
    @ViewInject(R.id.tv_get_code)
    TextView tvGetCode;
    @ViewInject(R.id.tv_confirm)
    TextView tvConfirm;
    @ViewInject(R.id.et_pic_code)
    EditText etPicCode;
    @ViewInject(R.id.tv_button_left)
    TextView tvButtonLeft;
    @ViewInject(R.id.tv_button_right)
    TextView tvButtonRight;

    @ViewInject(R.id.iv_pic_code)
    SimpleDraweeView ivPicCode;


    /**
     * Cached copies of the five inputs, each written only by its field's afterTextChanged; they
     * stay null until that field is first edited.
     */
    private String strInputPassword;
    private String strInputPasswordAgain;
    private String strPhoneCode;
    private String strPhoneNumber;
    private String strShapeCode;
    /**
     * Created in setData and started by a successful SMS request; its ticks disable tvGetCode so a
     * new code cannot be requested until onFinish.
     */
    private CountDownTimer timer;

    private final static int REQUEST_FIND_PASSWORD = 0;
    private final static int REQUEST_PHONE_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The layout is set before init, setData and addListeners because those touch the
            // injected views; any exception from the three goes to ExceptionUtil.handle.
            setContentView(R.layout.activity_find_password);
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
        tvTitle.setText("忘记密码");
        // Loads the first captcha image from the token-bearing URL built by getCodeImageUrl.
        ivPicCode.setImageURI(Uri.parse(getCodeImageUrl()));
        timer=new CountDownTimer(60000,1000) {
            @Override
            public void onTick(long l) {
                // onTick gets the milliseconds left, so 45500 ms shows "45s"; re-disabling on
                // every tick keeps the button locked for the whole minute.
                tvGetCode.setText(l/1000+"s");
                tvGetCode.setEnabled(false);
            }

            @Override
            public void onFinish() {
                // Re-enables the button and restores its label once the minute ends.
                tvGetCode.setEnabled(true);
                tvGetCode.setText("获取验证码");
            }
        };
    }

    @Override
    protected void addListeners() {
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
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
                // Each watcher stores its field's text and rechecks all five cached values, so the
                // confirm button reflects the latest state of every field.
                strPhoneCode = editable.toString();
                changeConfirmState(strInputPassword, strInputPasswordAgain, strPhoneCode, strShapeCode, strPhoneNumber);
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
                strShapeCode =editable.toString();
                changeConfirmState(strInputPassword, strInputPasswordAgain, strPhoneCode, strShapeCode, strPhoneNumber);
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
                strInputPassword = editable.toString();
                changeConfirmState(strInputPassword, strInputPasswordAgain, strPhoneCode, strShapeCode, strPhoneNumber);
            }
        });

        etInputPasswordAgain.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                strInputPasswordAgain = editable.toString();
                changeConfirmState(strInputPassword, strInputPasswordAgain, strPhoneCode, strShapeCode, strPhoneNumber);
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
                strPhoneNumber = editable.toString();
                changeConfirmState(strInputPassword, strInputPasswordAgain, strPhoneCode, strShapeCode, strPhoneNumber);
            }
        });
        ivPicCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The captcha URL is the same on every call, so the image is evicted from the
                // memory cache, the disk cache and the combined cache to make Fresco fetch a new
                // captcha instead of showing the cached one.
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                Uri uri = Uri.parse(  getCodeImageUrl());
                imagePipeline.evictFromMemoryCache(uri);
                imagePipeline.evictFromDiskCache(uri);
                imagePipeline.evictFromCache(uri);
                ivPicCode.setImageURI(uri);
            }
        });
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The phone field and the picture-code field are checked in that order; only
                    // one toast appears, for the first empty field.
                    if(StringUtils.isEmpty(etInputPhone.getText().toString())){
                        ToastUtils.show(context,"请输入手机号");
                    }else if(StringUtils.isEmpty(etPicCode.getText().toString()))
                        ToastUtils.show(context,"请输入图形验证码");
                    else
                    requestPhoneCode();

            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                   // Compares the cached password strings; the request is sent only when both
                   // entries match.
                   if(!strInputPassword.equals(strInputPasswordAgain))
                    ToastUtils.show(context,"两次密码输入不一致，请检查");
                   else
                    questFindBackPsw();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends the cached phone number and the typed picture code, plus fixed type and page values,
     * to the SMS-code endpoint; the subscription is bound to the activity lifecycle.
     */
    private void requestPhoneCode() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("phone", strPhoneNumber);
        map.put("type", "1");
        map.put("page", "2");
        map.put("piccode", etPicCode.getText().toString());
        Observable<CheHttpResult<String>> observable = ApiManager.getInstance().getPhoneCode(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<String>() {
            @Override
            public void onNext(CheHttpResult<String> result) {
                // Only a successful result reaches onNext, which starts the countdown; error
                // handling is left to NetSubscriber.
                ToastUtils.show(context,"验证码发送成功");
                timer.start();
            }
        });
    }

    /**
     * Hides the keyboard, then posts the phone, SMS code and new password; it uses the same fixed
     * type and page values as the code request.
     */
    private void questFindBackPsw() {
        hiddenKeyBoard();
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("phone", strPhoneNumber);
        map.put("type", "1");
        map.put("page", "2");
        map.put("code", etInputCode.getText().toString());
        // After the equality check in the confirm listener, the second password field holds the
        // same text as the first.
        map.put("passwd", etInputPasswordAgain.getText().toString());
        Observable<CheHttpResult<List<String>>> observable = ApiManager.getInstance().findBackPsw(map);
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<List<String>>() {
            @Override
            public void onNext(CheHttpResult<List<String>> result) {

                ToastUtils.show(context, "恭喜您，新密码已生效，请牢记此密码并用于登录");
                // Closes the screen once the new password is accepted.
                FindPasswordActivity.this.finish();
            }
        });
    }

    private String getCodeImageUrl() {
        // Produces BASE_URL + "captcha/getcode?token=" + the token from biz; the captcha is
        // fetched with the session token as a query parameter.
        StringBuffer urlBuffer = new StringBuffer(BaseHttpUrl.BASE_URL);
        urlBuffer.append("captcha/getcode");
        // Log the address without the session token
        Log.e(TAG, "getCodeImageUrl: " +urlBuffer.toString());
        urlBuffer.append("?").append("token").append("=").append(biz.getToken());

        return urlBuffer.toString();
    }

    /**
     * Enables the confirm button with the usable background and dark text only when all five
     * values pass StringUtils.isNotEmpty; if any one fails, for example a cleared phone field, it
     * shows the unusable background with white text and disables the button.
     */
    private void changeConfirmState(String input, String input2, String input3, String input4, String input5) {
        if (StringUtils.isNotEmpty(input) && StringUtils.isNotEmpty(input2) && StringUtils.isNotEmpty(input3) && StringUtils.isNotEmpty(input4) && StringUtils.isNotEmpty(input5)) {
            tvConfirm.setBackgroundResource(R.drawable.background_save_button_can_use);
            tvConfirm.setTextColor(getResources().getColor(R.color.colorBigBlack));
            tvConfirm.setEnabled(true);
        } else {
            tvConfirm.setBackgroundResource(R.drawable.background_save_button_can_not_use);
            tvConfirm.setTextColor(getResources().getColor(R.color.colorWhite));
            tvConfirm.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so it stops updating tvGetCode after the activity is
        // destroyed.
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        super.onDestroy();
    }
}
