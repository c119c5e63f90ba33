/*
 * A loading dialog built in code: a rounded translucent panel with a spinner and an optional
 * message line below it. The message can be changed after creation, and an empty or null message
 * hides the line instead of leaving blank space. Touches outside the dialog do not close it.
 */
package com.fenvilor.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框: 转圈加提示文字
 */
public class DialogLoad extends Dialog {
    private TextView tvMessage;

    public DialogLoad(Context context) {
        // Theme 0 lets Dialog use the context's default dialog theme, and the empty message starts
        // with the text line hidden.
        this(context, 0, "");
    }

    public DialogLoad(Context context, int theme, String message) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC000000"));
        // The corner radius is half the 16dp padding; for example, at density 2.0 the padding is
        // 32 px and the corners are 16 px.
        background.setCornerRadius(padding / 2f);
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar);

        tvMessage = new TextView(context);
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setPadding(0, padding / 2, 0, 0);
        layout.addView(tvMessage);
        // Must run after tvMessage is created, because setMessage dereferences it.
        setMessage(message);

        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
        tvMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
