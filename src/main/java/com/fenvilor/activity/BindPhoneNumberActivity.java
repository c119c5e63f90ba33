/*
 * Runs a screen that binds a phone number to the account, or changes it when the extra
 * "modifyType" is 1, using a picture captcha and an SMS code. Watchers on the phone, picture-code
 * and SMS-code fields recheck, on every edit, whether the get-code and confirm buttons are
 * enabled. The get-code button calls loadData(REQUEST_PHONE_CODE), which requests an SMS and
 * starts mTimeCount on that button. Confirm calls loadData(REQUEST_BIND_PHONE_NUMBER); on success
 * the number and a bound flag are saved through biz and the screen finishes. mTimeCount must exist
 * before any watcher fires, and onDestroy cancels it.
 */
package com.fenvilor.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.api.ApiManager;
import com.fenvilor.api.BaseHttpUrl;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.config.GoActivity;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.TimeCount;
import com.fenvilor.utils.ToastUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

import rx.Observable;

/**
 *     desc   :绑定手机号
 */
public class BindPhoneNumberActivity extends BaseActivity {


    /**
     * Request codes that pick the branch in loadData; REQUEST_PHONE_CODE is also the msg.what that
     * handler reacts to.
     */
    private static final int REQUEST_BIND_PHONE_NUMBER = 0;
    private static final int REQUEST_PHONE_CODE = 1;


    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;
    @ViewInject(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @ViewInject(R.id.tv_function_right)
    TextView tvFunctionRight;
    @ViewInject(R.id.iv_function_right)
    ImageView ivFunctionRight;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.et_phone_number)
    EditText etPhoneNumber;
    @ViewInject(R.id.rl_1)
    RelativeLayout rl1;
    @ViewInject(R.id.et_identifying_code)
    EditText etIdentifyingCode;
    @ViewInject(R.id.tv_get_code)
    TextView tvGetCode;
    @ViewInject(R.id.rl_2)
    RelativeLayout rl2;
    @ViewInject(R.id.tv_confirm)
    TextView tvConfirm;
    @ViewInject(R.id.tv_button_left)
    TextView tvButtonLeft;
    @ViewInject(R.id.tv_button_right)
    TextView tvButtonRight;

    //    修改
    private int mType;
    /**
     * Copies of the field text, refreshed by the watchers and read again on each click before
     * loadData sends them.
     */
    private String phoneNumber = "";
    private String identifyingCode = "";

    /**
     * Result map taken from a handler message and read by handleGetPhoneCodeResult.
     */
    private Map<String, Object> getPhoneCodeResult;
    private Map<String, Object> bindPhoneNumberResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If the intent has no extras, b is null and getInt throws, so the catch runs before
            // the layout is set.
            Bundle b = this.getIntent().getExtras();
            mType = b.getInt("modifyType");
            // The order is setContentView, then init, setData and addListeners. setData creates
            // mTimeCount, which the watchers added in addListeners read through
            // changeGetCodeState.
            setContentView(R.layout.activity_bind_phonenumber);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUtil.handle(e);
        }
    }

    @ViewInject(R.id.tv_image_code_edit)
    EditText tvImageCodeEdit;
    /**
     * Shows the captcha picture loaded from getCodeImageUrl; tapping it loads a new one.
     */
    @ViewInject(R.id.tv_image_code_text)
    SimpleDraweeView tvImageCodeText;

    @Override
    protected void setData() throws Exception {
        // Sets the first confirm state; with all three fields empty the button starts disabled.
        changeConfirmState();
        if (mType == 1) {
            tvTitle.setText("修改手机");
        } else {
            tvTitle.setText("绑定手机");
        }
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        tvImageCodeText.setImageURI(Uri.parse(getCodeImageUrl()));
        // Created here, before addListeners runs, because changeGetCodeState calls
        // mTimeCount.isTick() and would fail on a null field.
        mTimeCount = new TimeCount(60000, 1000, tvGetCode);
    }

    private void loadData(int postCode) {
        try {
            switch (postCode) {
                case REQUEST_PHONE_CODE:
                    HashMap<String, Object> map = HttpParameUttils.creactParamMap();
                    map.put("phone", phoneNumber);
                    // "type" and "page" are sent as the fixed strings "1" and "3"; the picture
                    // code goes without trimming.
                    map.put("type", "1");
                    map.put("page", "3");
                    map.put("piccode", tvImageCodeEdit.getText().toString());
                    Observable objectObservableCode = ApiManager.getInstance().getPhoneCode(map);
                    AbRxJavaUtils.toSubscribe(objectObservableCode, bindToLifecycle(), new NetSubscriber<String>() {
                        @Override
                        public void onNext(CheHttpResult<String> result) {
                            ToastUtils.show(context, "验证码发送成功");
                            mTimeCount.start();
                        }
                    });
                    break;
                case REQUEST_BIND_PHONE_NUMBER:
                    HashMap<String, Object> map1 = HttpParameUttils.creactParamMap();
                    map1.put("phone", phoneNumber);
                    map1.put("code", identifyingCode);
                    map1.put("piccode", tvImageCodeEdit.getText().toString().trim());
                    Observable objectObservable = ApiManager.getInstance().userBindPhone(map1);
                    AbRxJavaUtils.toSubscribe(objectObservable, bindToLifecycle(), new NetSubscriber<String>() {
                        @Override
                        public void onNext(CheHttpResult<String> result) {
                            int resultCode = result.getCode();
                            // Code 0 means success; any other code shows the server's message and
                            // leaves the screen open so the user can retry.
                            if (resultCode == 0) {
                                if (mType == 1) {
                                    ToastUtils.show(context, "修改成功");
                                } else {
                                    ToastUtils.show(context, "绑定成功");
                                    // In bind mode, which is any modifyType other than 1, the
                                    // password-setting screen opens before this one finishes;
                                    // modify mode only shows a toast.
                                    GoActivity.goSettingPassword(BindPhoneNumberActivity.this, 0);
                                }
                                // Saves the current field text, not the phoneNumber copy, along
                                // with the bound flag, before finish.
                                biz.saveUserPhone(etPhoneNumber.getText().toString());
                                biz.savaIsBindedPhone(true);
                                finish();
                            } else {
                                ToastUtils.show(context, result.getMessage());
                            }
                        }
                    });
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUtil.handle(e);
        }
    }


    @Override
    protected void addListeners() {
        tvImageCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Editing the picture code affects both buttons, since both requests send it.
                changeGetCodeState();
                changeConfirmState();
            }
        });
        tvImageCodeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captcha URL never changes while the token stays the same. Without clearing
                // the memory, disk and combined caches, Fresco would show the cached picture again
                // instead of fetching a new captcha.
                ImagePipeline imagePipeline = Fresco.getImagePipeline();
                Uri uri = Uri.parse(getCodeImageUrl());
                imagePipeline.evictFromMemoryCache(uri);  //内存缓存清除
                imagePipeline.evictFromDiskCache(uri); //图片硬盘缓存清除
                imagePipeline.evictFromCache(uri);
                tvImageCodeText.setImageURI(uri);
            }
        });
        rlFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The phone number also feeds both button states; the SMS-code watcher below
                // changes only the confirm button.
                phoneNumber = editable.toString();
                changeGetCodeState();
                changeConfirmState();
            }
        });

        etIdentifyingCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                identifyingCode = editable.toString();
                changeConfirmState();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in the order phone, picture code, then SMS code, and stop at the
                // first empty one with a toast. They repeat changeConfirmState's rule, but the
                // phone and SMS checks use untrimmed text.
                if (StringUtils.isEmpty(etPhoneNumber.getText().toString())) {
                    ToastUtils.show(context, "请输入手机号");
                    return;
                } else {
                    phoneNumber = etPhoneNumber.getText().toString();
                }
                String imageCode = tvImageCodeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(imageCode)) {
                    ToastUtils.show(context, "请输入图形校验码");
                    return;
                }
                if (StringUtils.isEmpty(etIdentifyingCode.getText().toString())) {
                    ToastUtils.show(context, "请输入验证码");
                    return;
                } else {
                    identifyingCode = etIdentifyingCode.getText().toString();
                }
                loadData(REQUEST_BIND_PHONE_NUMBER);
            }
        });

        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the phone and picture code are needed to ask for an SMS; the SMS-code field
                // is not checked.
                if (StringUtils.isEmpty(etPhoneNumber.getText().toString())) {
                    ToastUtils.show(context, "请输入手机号");
                    return;
                } else {
                    phoneNumber = etPhoneNumber.getText().toString();
                }
                String imageCode = tvImageCodeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(imageCode)) {
                    ToastUtils.show(context, "请输入图形校验码");
                    return;
                }
                loadData(REQUEST_PHONE_CODE);
            }
        });


    }


    /**
     * While the countdown runs, the get-code button is left alone so its countdown state is not
     * overwritten. Otherwise it is enabled only when both the image code and the phone number are
     * non-empty.
     */
    private void changeGetCodeState() {
        if(!mTimeCount.isTick()){
            String imageCode = tvImageCodeEdit.getText().toString();
            String phoneNumber = etPhoneNumber.getText().toString();
            if (!TextUtils.isEmpty(imageCode) && !TextUtils.isEmpty(phoneNumber)) {
                tvGetCode.setBackgroundColor(getResources().getColor(R.color.color_ffd946));
                tvGetCode.setTextColor(getResources().getColor(R.color.color_323232));
                tvGetCode.setEnabled(true);
            } else {
                tvGetCode.setBackgroundColor(getResources().getColor(R.color.colorSmallBlack));
                tvGetCode.setTextColor(getResources().getColor(R.color.colorWhite));
                tvGetCode.setEnabled(false);
            }
        }
    }

    /**
     * Enabled only when all three trimmed fields are non-empty. For example, an SMS code of "  "
     * trims to "" and keeps the button disabled. Unlike changeGetCodeState, this ignores the
     * countdown.
     */
    private void changeConfirmState() {
        String phone = etPhoneNumber.getText().toString().trim();
        String identiCode = etIdentifyingCode.getText().toString().trim();
        String imageCode = tvImageCodeEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(identiCode) && !TextUtils.isEmpty(imageCode)) {
            tvConfirm.setBackgroundColor(getResources().getColor(R.color.color_ffd946));
            tvConfirm.setTextColor(getResources().getColor(R.color.colorWhite));
            tvConfirm.setEnabled(true);
        } else {
            tvConfirm.setBackgroundColor(getResources().getColor(R.color.colorSmallBlack));
            tvConfirm.setTextColor(getResources().getColor(R.color.colorWhite));
            tvConfirm.setEnabled(false);
        }
    }

    /**
     * Builds BASE_URL followed by "captcha/getcode?token=" and the token from biz. The URL is
     * identical on every call while the token is unchanged, which is why the refresh click clears
     * the caches.
     */
    private String getCodeImageUrl() {
        StringBuffer buffer = new StringBuffer(BaseHttpUrl.BASE_URL);
        buffer.append("captcha/getcode").append("?").append("token").append("=").append(biz.getToken());
        return buffer.toString();
    }

    /**
     * A message whose what is REQUEST_PHONE_CODE carries a result map in obj; a null map is
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // 点击获取验证码
                    case REQUEST_PHONE_CODE:
                        // Unchecked cast: obj is expected to be a Map<String, Object>, and any
                        // ClassCastException goes to the catch below.
                        getPhoneCodeResult = (Map<String, Object>) msg.obj;
                        if (getPhoneCodeResult != null) {
                            handleGetPhoneCodeResult();
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ExceptionUtil.handle(e);
            }
        }

    };

    private TimeCount mTimeCount;

    private void handleGetPhoneCodeResult() {
        try {
            // Code 0 shows the sent toast and starts the countdown; otherwise the "msg" value is
            // shown. A missing "code" key unboxes null and lands in the catch.
            int code = (Integer) getPhoneCodeResult.get("code");
            String msg = (String) getPhoneCodeResult.get("msg");
            if (code == 0) {
                ToastUtils.show(context, "验证码已发送至您的手机");
                mTimeCount.start();
            } else {
                ToastUtils.show(context, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUtil.handle(e);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mTimeCount can be null if onCreate threw before setData. Cancelling stops it from
        // updating tvGetCode after the screen is gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
    }
}
