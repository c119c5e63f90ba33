/*
 * Shows the screen for posting a public praise entry. It names its layout, sets the title text and
 * back arrow once its views are bound, and closes itself when the arrow is tapped.
 */
package com.fenvilor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fenvilor.R;
import com.fenvilor.base.CheBaseActivity;
import com.fenvilor.widget.CustomGridView;

/**
 * <p>
 * 发布口碑
 */

public class AddPublicPraiseActivity extends CheBaseActivity {


    @Bind(R.id.iv_function_left)
    ImageView       ivFunctionLeft;
    @Bind(R.id.tv_title)
    TextView        tvTitle;
    @Bind(R.id.tv_price)
    TextView        tvPrice;
    @Bind(R.id.tv_time)
    TextView        tvTime;
    @Bind(R.id.ll_time_btn)
    RelativeLayout  llTimeBtn;
    @Bind(R.id.tv_lcjg)
    TextView        tvLcjg;
    @Bind(R.id.tv_gccs)
    TextView        tvGccs;
    @Bind(R.id.ll_gccs_btn)
    RelativeLayout  llGccsBtn;
    @Bind(R.id.tv_you_hao)
    TextView        tvYouHao;
    @Bind(R.id.et_zui_man_yi)
    EditText        etZuiManYi;
    @Bind(R.id.tv_text_hint_1)
    TextView        tvTextHint1;
    @Bind(R.id.et_bu_man_yi)
    EditText        etBuManYi;
    @Bind(R.id.tv_bu_man_yi_hint)
    TextView        tvBuManYiHint;
    @Bind(R.id.rb_ratingBar)
    RatingBar       rbRatingBar;
    @Bind(R.id.et_jing_li)
    EditText        etJingLi;
    @Bind(R.id.add_image_grid)
    CustomGridView  addImageGrid;
    @Bind(R.id.tv_post_btn)
    TextView        tvPostBtn;//发布
    @Bind(R.id.ll_price_btn)
    LinearLayout    llPriceBtn;


    @Override
    public int layoutId() {
        return R.layout.activity_add_public_praise;
    }

    /**
     * Returns no view object; this class names its layout only through layoutId.
     */
    @Override
    public View layoutView() {
        return null;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        tvTitle.setText("发布口碑");
        ivFunctionLeft.setImageResource(R.mipmap.icon_arrow_left_black);
        addListener();
    }

    private void addListener() {
        ivFunctionLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity closes this screen with no result set and no check of the
                // entered text.
                finish();
            }
        });
    }

    /**
     * Loads nothing, so every view shows its layout defaults.
     */
    @Override
    public void initData() {

    }


}
