/*
 * Lets the user enter a new password twice and submit it to the server. After ButterKnife binds
 * the views in initViews, initData attaches watchers to both fields so that every edit re-runs
 * showColor. showColor enables the confirm button only while the two trimmed entries are non-empty
 * and equal. Pressing confirm checks the entries again and sends the trimmed value as "newPasswd".
 * On a result it stores that value through biz and closes the screen. The intent extra
 * "modifyType" only affects the title here.
 */
package com.fenvilor.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.CheBaseActivity;
import com.fenvilor.entity.BaseVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.ToastUtils;
import com.fenvilor.widget.ClearEditText;

import java.util.HashMap;

import rx.Observable;

public class SettingPasswordActivity extends CheBaseActivity {
    @Bind(R.id.tv_button_left)
    TextView tvButtonLeft;// 左边第一个按钮
    @Bind(R.id.iv_function_left)
    ImageView ivFunctionLeft;// 左边第一个按钮（图片形式）
    @Bind(R.id.tv_function_left)
    TextView tvFunctionLeft;// 左边第一个按钮（文字形式）
    @Bind(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;// 左边第一个按钮（组合形式）包含图片和文字
    @Bind(R.id.tv_title)
    TextView tvTitle;// 头部标题
    @Bind(R.id.tv_button_right)
    TextView tvButtonRight;// 右边第一个按钮
    @Bind(R.id.iv_function_right)
    ImageView ivFunctionRight;// 右边第一个按钮（图片形式）
    @Bind(R.id.tv_function_right)
    TextView tvFunctionRight;// 右边第一个按钮（文字形式）
    @Bind(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;// 右边第一个按钮（组合形式）
    @Bind(R.id.title_bar_white)
    LinearLayout titleBarWhite;

    /**
     * First entry; its trimmed value is the one sent and stored.
     */
    @Bind(R.id.et_phone_password)
    ClearEditText etPhonePassword;
    /**
     * Second entry, compared with the first after trimming.
     */
    @Bind(R.id.et_phone_password_or)
    ClearEditText etPhonePasswordOr;
    /**
     * Starts disabled through the first showColor call and is toggled again on each edit.
     */
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;

    private int mType;//没有默认值的说明是设置密码

    @Override
    public int layoutId() {
        return R.layout.activity_modify_password;
    }

    @Override
    public View layoutView() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Must run first, because the fields used below, including tvTitle, stay null until bound.
        ButterKnife.bind(this);
        // Requires the launching intent to carry extras. A missing "modifyType" reads as 0, which
        // sets the title, while any other value keeps the layout's title.
        this.mType = getIntent().getExtras().getInt("modifyType", 0);
        if(mType == 0 ){
            tvTitle.setText("输入密码");
        }
    }

    @Override
    public void initData() {
        initoper();
    }

    private void initoper() {
        // Sets the button's state from the current field contents before any typing, so with two
        // empty fields it starts gray and disabled.
        showColor(0);
        // Both watchers act only after a change is applied, so showColor sees the final text of
        // each edit.
        etPhonePassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                showColor(1);
            }
        });
        etPhonePasswordOr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                showColor(0);
            }
        });

        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPassword();
            }
        });

    }

    /**
     * The type argument is not read. Both fields are compared after trimming. The button turns
     * yellow and enabled when both are non-empty and equal, and gray and disabled otherwise.
     */
    private void showColor(int type) {
        String trim = etPhonePassword.getText().toString().trim();
        String trim1 = etPhonePasswordOr.getText().toString().trim();

        // Example: " abc" and "abc " both trim to "abc" and enable the button; "" and "" fail the
        // emptiness test and disable it.
        if (!TextUtils.isEmpty(trim) && trim.equals(trim1)) {
            if (!TextUtils.isEmpty(trim) && !TextUtils.isEmpty(trim1) && trim.equals(trim1)) {
                tvConfirm.setBackgroundColor(getResources().getColor(R.color.color_ffd946));
                tvConfirm.setTextColor(getResources().getColor(R.color.colorWhite));
                tvConfirm.setEnabled(true);
            }
        } else {
            tvConfirm.setBackgroundColor(getResources().getColor(R.color.colorSmallBlack));
            tvConfirm.setTextColor(getResources().getColor(R.color.colorWhite));
            tvConfirm.setEnabled(false);
        }
    }

    private void confirmPassword() {
        // Declared final because the success callback below captures it.
        final String pass = etPhonePassword.getText().toString().trim();
        String pass02 = etPhonePasswordOr.getText().toString().trim();
        // These checks repeat showColor's rule so a tap still gives a message: an empty entry
        // shows the empty-input toast, and different entries show the mismatch toast.
        if (!TextUtils.isEmpty(pass02) && !TextUtils.isEmpty(pass)) {
            if (!pass.equals(pass02)) {
                ToastUtils.showToast(this, "两次密码输入不一致");
            } else {
                // The new password goes in under "newPasswd" alongside whatever common parameters
                // creactParamMap supplies.
                HashMap<String, Object> map = HttpParameUttils.creactParamMap();
                map.put("newPasswd", pass);
                Observable observable = ApiManager.getInstance().userSetPasswd(map);
                // bindToLifecycle() ties the request to this activity's lifecycle. Only onNext is
                // overridden, so other outcomes are left to NetSubscriber's own handling.
                AbRxJavaUtils.toSubscribe(observable,bindToLifecycle(),new NetSubscriber<BaseVo>() {
                    @Override
                    public void onNext(CheHttpResult<BaseVo> result) {
                        ToastUtils.showToast(SettingPasswordActivity.this,"修改成功");
                        // The trimmed value that was sent is stored locally before the screen
                        // closes.
                        biz.saveUserPassWord(pass);
                        finish();
                    }
                });
            }
        } else {
            ToastUtils.showToast(this, "输入密码不能为空");
        }
    }

}
