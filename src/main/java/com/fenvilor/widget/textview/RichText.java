/*
 * A TextView subclass that only passes the three standard constructors through and adds no
 * behaviour, so it draws and acts exactly like a TextView.
 */
package com.fenvilor.widget.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 签到页显示金币数的文本
 */
public class RichText extends TextView {

    public RichText(Context context) {
        super(context);
    }

    public RichText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
