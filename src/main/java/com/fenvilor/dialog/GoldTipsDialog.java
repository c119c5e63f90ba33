/*
 * Shows one TipsDialogBean in a centred, full-width dialog. BaseDialog's constructor runs
 * initViews before this constructor's body, so the text views are already found when the bean's
 * text is set right after super(context).
 */
package com.fenvilor.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvilor.R;
import com.fenvilor.entity.TipsDialogBean;

/**
 * The coin tips that DaySignInActivity loads from user/scoretips: the tip's title and text, and a
 * button that closes it.
 */
public class GoldTipsDialog extends BaseDialog {
    /**
     * Assigned in initViews during super(context). These fields have no initializer, because one
     * would run after super() and reset the views to null.
     */
    private TextView tvTitle;
    private TextView tvContent;

    public GoldTipsDialog(Context context, TipsDialogBean bean) {
        super(context);
        tvTitle.setText(bean.getTitle());
        tvContent.setText(bean.getContent());
    }

    @Override
    public int layoutId() {
        return R.layout.dialog_gold_tips;
    }

    @Override
    public void initViews() {
        tvTitle = (TextView) findViewById(R.id.goldTipsTitle);
        tvContent = (TextView) findViewById(R.id.goldTipsContent);
        findViewById(R.id.goldTipsOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void setWindowParam() {
        // Full width, as high as the text needs, centred on screen.
        setWindowParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }
}
