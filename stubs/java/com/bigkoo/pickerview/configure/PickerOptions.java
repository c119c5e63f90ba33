/*
 * Stand-in for Android-PickerView 4.x, com.bigkoo.pickerview.configure (not served for
 * android.support): own code. The settings OptionsPickerBuilder collects for OptionsPickerView.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

/**
 * Only public fields with fixed defaults and a no-argument constructor; any value set is kept as
 * given, with no checks.
 */
public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnOptionsSelectChangeListener optionsSelectChangeListener;
    public String textContentConfirm = "确定";
    public String textContentCancel = "取消";
    public String textContentTitle = "";
    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;
    public int textSizeContent = 18;
    public int textColorTitle = Color.BLACK;
    public int textColorConfirm = Color.BLUE;
    public int textColorCancel = Color.BLUE;
    public int bgColorTitle = Color.WHITE;
    public int bgColorWheel = Color.WHITE;
    public boolean isCenterLabel;
    public boolean cyclic1;
    public boolean cyclic2;
    public boolean cyclic3;
    public boolean cancelable = true;
    public boolean isDialog;
    public boolean isRestoreItem;
}
