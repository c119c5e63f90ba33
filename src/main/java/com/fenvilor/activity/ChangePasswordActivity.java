/*
 * Lets the user change their account password. Text watchers on the three fields copy each edit
 * into oldPassword, newPassword and newPasswordOr, then re-run changeConfirmState to enable or
 * disable the confirm button. Clicking confirm re-reads the views, shows a toast for a missing
 * value, and calls updataPassword only when the trimmed new password equals its confirmation.
 * updataPassword sends the old and new values through ApiManager; on a zero result code it saves
 * any returned token through biz and closes the screen. Any exception from setting the layout,
 * init, setData or addListeners goes to ExceptionUtil instead of leaving onCreate.
 */
package com.fenvilor.activity;

import android.os.Bundle;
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
import com.fenvilor.base.BaseActivity;
import com.fenvilor.entity.BaseVo;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.ToastUtils;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

import rx.Observable;

public class ChangePasswordActivity extends BaseActivity {

    private static final String TAG = "ChangePasswordActivity";

    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.tv_function_left)
    TextView tvFunctionLeft;
    @ViewInject(R.id.tv_button_left)
    TextView tvButtonLeft;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.rl_function_right)
    RelativeLayout rlFunctionRight;
    @ViewInject(R.id.iv_function_right)
    ImageView ivFunctionRight;
    @ViewInject(R.id.tv_function_right)
    TextView tvFunctionRight;
    @ViewInject(R.id.tv_button_right)
    TextView tvButtonRight;
    @ViewInject(R.id.tv_1)
    TextView tv1;
    @ViewInject(R.id.tv_2)
    TextView tv2;
    @ViewInject(R.id.et_old_password)
    EditText etOldPassword;
    @ViewInject(R.id.et_new_password)
    EditText etNewPassword;
    @ViewInject(R.id.et_new_password_or)
    EditText etNewPasswordOr;
    @ViewInject(R.id.tv_confirm)
    TextView tvConfirm;


    private int mType;

    /**
     * Latest text of each field as copied by the watchers; they start empty, so the first
     * changeConfirmState call in setData takes the disabling branch.
     */
    private String oldPassword = "";
    private String newPassword = "";
    private String newPasswordOr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            this.setContentView(R.layout.activity_change_password);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void setData() throws Exception {
        // Runs before any typing, with all three values empty, so the button starts grey and
        // disabled.
        changeConfirmState(oldPassword,newPassword,newPasswordOr);
        tvTitle.setText("修改密码");
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
    }

    @Override
    protected void addListeners() {
        rlFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etOldPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only afterTextChanged does work: it stores the full field text, then
                // re-evaluates the button with the other two stored values.
                oldPassword = s.toString();

                changeConfirmState(oldPassword,newPassword,newPasswordOr);
            }
        });

        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                newPassword = s.toString();

                changeConfirmState(oldPassword,newPassword,newPasswordOr);
            }
        });

        etNewPasswordOr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
               newPasswordOr = s.toString();

                changeConfirmState(oldPassword,newPassword,newPasswordOr);
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The old password is checked untrimmed, while both new-password fields are trimmed
               // before the empty and equality checks, so " abc " and "abc" count as equal.
               if (StringUtils.isEmpty(etOldPassword.getText().toString())){
                   ToastUtils.show(context,"请输入原密码");
               }else {
                   oldPassword = etOldPassword.getText().toString();

                   if (StringUtils.isEmpty(etNewPassword.getText().toString().trim())){
                       ToastUtils.show(context,"请输入新密码");
                   }else {
                       if (StringUtils.isEmpty(etNewPasswordOr.getText().toString().trim())){
                           ToastUtils.show(context,"请输入新密码");
                       }else {
                           // When the trimmed values differ, no request is sent and no toast is
                           // shown. The untrimmed text is what gets stored and sent, so in the
                           // example above " abc " goes to the server.
                           if (etNewPassword.getText().toString().trim().equals(etNewPasswordOr.getText().toString().trim())){
                               newPassword = etNewPassword.getText().toString();

                               //修改密码接口
                               updataPassword();
                           }
                       }
                   }
               }
            }
        });
    }


    /**
     * Three filled fields with new equal to confirmation enable the button; anything else disables
     * it.
     */
    private void changeConfirmState(String oldPass, String newPass, String newPasswordOr) {
        // Works on the values passed in, not on the views: old "a", new "b" and confirm "b" enable
        // the button, while confirm "bc" or an empty old value takes the else branch.
        if (StringUtils.isNotEmpty(oldPass) && StringUtils.isNotEmpty(newPass) && newPass.equals(newPasswordOr)) {
            if(!TextUtils.isEmpty(newPass) && !TextUtils.isEmpty(newPasswordOr) && newPass.equals(newPasswordOr)) {

                tvConfirm.setBackgroundColor(getResources().getColor(R.color.color_ffd946));
                tvConfirm.setTextColor(getResources().getColor(R.color.colorBigBlack));
                tvConfirm.setEnabled(true);
            }
        } else {
            tvConfirm.setBackgroundColor(getResources().getColor(R.color.colorSmallBlack));
            tvConfirm.setTextColor(getResources().getColor(R.color.colorWhite));
            tvConfirm.setEnabled(false);
        }
    }

    /**
     * 修改密码请求
     */
    private void updataPassword() {
        // Starts from the shared parameter map from HttpParameUttils and adds the two password
        // keys; the confirm handler refreshed oldPassword and newPassword from the views just
        // before this call.
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("oldpasswd", oldPassword);
        map.put("newpasswd", newPassword);

        Observable<CheHttpResult<BaseVo>>  observable = ApiManager.getInstance().updataPassword(map);

        // bindToLifecycle is passed so the subscription follows this activity's lifecycle.
        AbRxJavaUtils.toSubscribe(observable, bindToLifecycle(), new NetSubscriber<BaseVo>() {
            @Override
            public void onNext(CheHttpResult<BaseVo> result) {

                // Only code 0 counts as success; any other code, or a null result, leaves the
                // screen open with its fields intact. A non-null token in the data is saved
                // through biz before the screen finishes.
                if (result != null && result.getCode() == 0) {
                    if (result.getData() != null && result.getData().getToken() != null) {
                        biz.saveToken(result.getData().getToken());
                    }
                    ToastUtils.show(context, "修改成功");
                    finish();
                }
            }
        });
    }
}
