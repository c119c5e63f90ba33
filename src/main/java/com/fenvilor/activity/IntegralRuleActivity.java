/*
 * Shows a static coin-rules screen whose title bar has a back arrow that closes it.
 */
package com.fenvilor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;

public class IntegralRuleActivity extends BaseActivity {

    @ViewInject(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @ViewInject(R.id.rl_function_left)
    RelativeLayout rlFunctionLeft;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, setData and addListeners because they work on the
        // injected views; any exception from these steps is only printed, and the later steps are
        // skipped.
        try {
            setContentView(R.layout.activity_integral_rule);
            init();
            setData();
            addListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void setData() throws Exception {
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        tvTitle.setText("金币规则");
    }

    @Override
    protected void addListeners() {
        // Only the arrow icon gets a listener, not the surrounding rlFunctionLeft layout.
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
