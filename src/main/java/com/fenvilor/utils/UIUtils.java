/*
 * Static UI helpers. They read colours, strings and dimensions through the application Context
 * from MyApplication, show and hide the soft keyboard, and finish an Activity. getResourece and
 * getContext return that same application Context.
 */
package com.fenvilor.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.fenvilor.MyApplication;
import com.fenvilor.common.Constant;
import com.fenvilor.config.GoActivity;

import java.util.Timer;
import java.util.TimerTask;

public class UIUtils {
	public static Context getResourece(){
		return MyApplication.getContext();
		
	}
	
	public static Context getContext(){
		return UIUtils.getResourece();
	}
	/**
	 * 根据id获取颜色值
	 * 
	 * @param idc
	 * @return
	 */
	public static int getColor(int idc) {
		return getResourece().getResources().getColor(idc);
	}

	/**
	 * 根据id获取字符串
	 *
	 * @return
	 */
	public static String getString(int res) {
		return getResourece().getString(res);
	}

	/**
	 * 根据id获取dimen
	 *
	 * @return
	 */
	public static float getDimen(int d) {
		return getResourece().getResources().getDimension(d);
	}
	/**
	 * 关闭主页
	 * 
	 * @param context
	 */
	public static void finishMain(Activity context) {
		// Only while Constant.IS_ADVER_FIRST is true is the main screen opened with 0 before
		// finishing. The flag is then cleared, so later calls just finish the Activity.
		if (Constant.IS_ADVER_FIRST) {
			GoActivity.goMain(context, 0);
			Constant.IS_ADVER_FIRST = false;
		}
		context.finish();
	}

	public static void showToast(String text) {
		ToastUtils.showToast(UIUtils.getContext(),text);
	}

	/**
	 * 延时弹出键盘
	 * 
	 * @param et
	 */
	public static void showInput(final Context context, final EditText et) {
		// The EditText takes focus first, so the input method has a target when it is shown.
		et.requestFocus();
		et.setFocusable(true);
		et.setFocusableInTouchMode(true);
		// A one-shot Timer shows the keyboard after 300 ms on its own thread. The finally block
		// cancels it, so the timer thread ends even if showSoftInput throws. The toggleSoftInput
		// call below runs at once, before the delayed show.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				try {
					InputMethodManager inputManager = (InputMethodManager) et
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(et, 0);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					timer.cancel();
				}
			}
		}, 300);
		InputMethodManager mInputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		mInputMethodManager.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 隐藏键盘
	 * 
	 * @param act
	 */
	public static void hideInput(Activity act) {
		InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
		// peekDecorView returns null before the window has a decor view, in which case nothing is
		// hidden.
		View v = act.getWindow().peekDecorView();
		if (v != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			// 强制隐藏键盘
		}
	}

}
