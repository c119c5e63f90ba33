/*
 * Shows the signed-in user's phone number with its middle digits masked and offers links to change
 * the number and, in password mode, to change the password. initViews reads the mode from the
 * "changePasswordType" extra. initData then fills in the number and shows the confirm button only
 * when that mode is non-zero. onRestart refreshes the number so a change made on the binding
 * screen appears on return.
 */
package com.fenvilor.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvilor.R;
import com.fenvilor.base.CheBaseActivity;
import com.fenvilor.config.GoActivity;
import com.fenvilor.utils.StatusRecordBiz;

public class ConfirmPhoneActivity extends CheBaseActivity {
    @Bind(R.id.tv_button_left)
    TextView tvButtonLeft;
    @Bind(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @Bind(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @Bind(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_button_right)
    TextView tvButtonRight;
    @Bind(R.id.iv_function_right)
    ImageView ivFunctionRight;
    @Bind(R.id.tv_function_right)
    TextView tvFunctionRight;
    @Bind(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;
    @Bind(R.id.title_bar_white)
    LinearLayout titleBarWhite;
    @Bind(R.id.tvPhone)
    TextView tvPhone;
    @Bind(R.id.tvChagentPhone)
    TextView tvChagentPhone;
    @Bind(R.id.tvChagentText)
    TextView tvChagentText;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Source of the stored user phone number read by setPhone.
     */
    protected StatusRecordBiz biz = new StatusRecordBiz();

    @Override
    public int layoutId() {
        return R.layout.activity_confirm_phone;
    }

    @Override
    public View layoutView() {
        return null;
    }

    private int mType;

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Binds the @Bind fields through the generated binder before any of them is used below.
        ButterKnife.bind(this);
        mType = getIntent().getExtras().getInt("changePasswordType", 0);
        Log.e("confirm", "执行:" + mType);
        tvTitle.setText("手机号");
        initOper();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        tvPhone.setText(setPhone());
    }

    @Override
    public void initData() {
        tvPhone.setText(setPhone());
        // Mode 0 hides the password button; any other value, for example 1, shows it.
        if (mType == 0) {
            tvConfirm.setVisibility(View.GONE);
        } else {
            tvConfirm.setVisibility(View.VISIBLE);
        }
    }

    private void initOper() {
        tvChagentPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoActivity.goBindingPhone(ConfirmPhoneActivity.this, 1);
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更换新密码
                enterPage(ChangePasswordActivity.class);
            }
        });
        rlFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private String setPhone() {
        String phoneNum = biz.getUserPhone();
        Log.e("phone", "" + biz.getUserPhone());
        // Keeps the first three characters and everything from index 7 onward, so "12345678901"
        // becomes "123****8901". The stored number must be non-null and at least seven characters
        // long, or the substring calls throw.
        String phoneNumNew = phoneNum.substring(0, 3) + "****" + phoneNum.substring(7, phoneNum
                .length());
        return phoneNumNew;
    }
}
