/*
 * Collects feedback text on a screen that also shows the device model, app version and system
 * version, then posts it to the server. onCreate sets the layout and runs init, setData and
 * addListeners in turn, and any exception they throw goes to ExceptionUtil.handle. A tap on
 * tvComment checks login and non-empty text before loadData sends the request. A zero result code
 * shows a success toast and closes the screen, and any other code shows the server's message.
 */
package com.fenvilor.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.api.ApiManager;
import com.fenvilor.base.BaseActivity;
import com.fenvilor.http.AbRxJavaUtils;
import com.fenvilor.http.CheHttpResult;
import com.fenvilor.http.HttpParameUttils;
import com.fenvilor.http.NetSubscriber;
import com.fenvilor.utils.AbSystemUtils;
import com.fenvilor.utils.ExceptionUtil;
import com.fenvilor.utils.StringUtils;
import com.fenvilor.utils.ToastUtils;

import java.util.HashMap;

import org.xutils.view.annotation.ViewInject;

import rx.Observable;

public class FeedBackActivity extends BaseActivity {

    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.tv_comment)
    TextView tvComment;
    @ViewInject(R.id.et_feedback_content)
    EditText etFeedbackContent;
    @ViewInject(R.id.tv_phone_model)
    TextView tvPhoneModel;
    @ViewInject(R.id.tv_app_version)
    TextView tvAppVersion;
    @ViewInject(R.id.tv_system_version)
    TextView tvSystemVersion;
    @ViewInject(R.id.tv_1)
    TextView tv1;
    @ViewInject(R.id.et_phone_number)
    EditText etPhoneNumber;
    @ViewInject(R.id.rl_phone)
    RelativeLayout rlPhone;

    private String phoneNumber;
    /**
     * Set from the text field just before loadData, which sends it as the "content" parameter.
     */
    private String feedBackContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every step sits in one try block, so a failure in setData skips addListeners and leaves
        // the back and submit buttons without handlers.
        try {
            setContentView(R.layout.activity_feedback);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            ExceptionUtil.handle(e);
        }
    }

    @Override
    protected void setData() throws Exception {
        tvTitle.setText("意见反馈");
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        tvPhoneModel.setText("设备：" + getPhonneCode());
        tvAppVersion.setText("客户端版本：" + getVersion());
        tvSystemVersion.setText("系统：" + getSystemVersion());
        // The phone row is hidden, and loadData sends no phone field.
        rlPhone.setVisibility(View.GONE);
    }

    @Override
    protected void addListeners() {
        rlFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean needLogin = isNeedLogin();
                // The rest of the click handler runs only when isNeedLogin() returns true.
                if(!needLogin) return;
                // Text that StringUtils.isEmpty treats as empty gets a prompt toast and sends no
                // request.
                if (StringUtils.isEmpty(etFeedbackContent.getText().toString())) {
                    ToastUtils.show(context, "请输入反馈意见");
                } else {
                    feedBackContent = etFeedbackContent.getText().toString();
                    loadData();
                }
            }
        });

    }

    private void loadData() {
        HashMap<String, Object> map = HttpParameUttils.creactParamMap();
        map.put("content", feedBackContent);
        // Model and system version for the request come from AbSystemUtils, not from the
        // base-class getters used for the labels in setData.
        map.put("equipment", AbSystemUtils.getSystemModel());
        map.put("version", getVersion());
        map.put("system_version", AbSystemUtils.getSystemVersion());
        Observable<CheHttpResult<String>> hashMapObservable = ApiManager.getInstance().postFeedback(map);
        AbRxJavaUtils.toSubscribe(hashMapObservable, FeedBackActivity.this.bindToLifecycle(), new NetSubscriber<String>() {
            @Override
            public void onNext(CheHttpResult<String> result) {
                Log.e(TAG, "onNext: " + result.toString());
                int code = result.getCode();
                // Code 0 is the only success case. For example, a code of 1 keeps the screen open
                // and toasts result.getMessage().
                if (code == 0) {
                    ToastUtils.show(context, "反馈成功");
                    finish();
                } else {
                    ToastUtils.show(context, result.getMessage());
                }
            }
        });
    }


}
