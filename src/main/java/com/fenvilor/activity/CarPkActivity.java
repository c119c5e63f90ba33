/*
 * Car comparison screen. So far it only sets the back arrow and title on the bound title bar and
 * closes on the arrow tap. The add button and model list are bound but given no behaviour here,
 * and initData does nothing.
 */
package com.fenvilor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvilor.R;
import com.fenvilor.base.CheBaseActivity;

public class CarPkActivity extends CheBaseActivity {
    @Bind(R.id.iv_function_left)
    ImageView ivFunctionLeft;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_add_car_btn)
    TextView tvAddCarBtn;
    @Bind(R.id.lv_car_model_list)
    ListView lvCarModelList;

    private CarPkAdapter adapter;
    @Override
    public int layoutId() {
        return R.layout.activity_car_pk;
    }

    @Override
    public View layoutView() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        tvTitle.setText("车型对比");
        addListener();
    }

    /**
     * The left arrow is the only interactive view. Tapping it finishes the activity and returns to
     * the previous screen.
     */
    private void addListener() {
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
    }
}
