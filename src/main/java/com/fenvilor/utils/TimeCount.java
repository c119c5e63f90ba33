/*
 * A CountDownTimer that drives a verification-code button. While counting, each tick disables the
 * TextView, switches its colours and shows the seconds left. onFinish restores the label, colours
 * and clickability. isTick tracks whether a countdown is running, for callers to query.
 */
package com.fenvilor.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.fenvilor.R;

public class TimeCount extends CountDownTimer {

	private TextView btnGetcode;// 倒数的控件

	private boolean isTick;//是否计数中

	public TimeCount(long millisInFuture, long countDownInterval, TextView tv) {
		super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		this.btnGetcode = tv;
	}

	@Override
	public void onFinish() {// 计时完毕时触发
		btnGetcode.setText("获取验证码");
		btnGetcode.setBackgroundColor(UIUtils.getColor(R.color.color_ffd946));
		btnGetcode.setTextColor(UIUtils.getColor(R.color.color_323232));
		btnGetcode.setClickable(true);
		isTick=false;
	}

	@Override
	public void onTick(long millisUntilFinished) {// 计时过程显示
		btnGetcode.setBackgroundColor(UIUtils.getColor(R.color.colorSmallBlack));
		btnGetcode.setTextColor(UIUtils.getColor(R.color.colorWhite));
		btnGetcode.setClickable(false);
		// Integer division truncates, so 59,400 ms left shows "59s后重发".
		btnGetcode.setText(millisUntilFinished / 1000 + "s后重发");
		isTick=true;
	}

	public  boolean isTick(){
		return  isTick;
	}


	/**
	 * CountDownTimer.cancel() does not call onFinish, so after a cancel the flag stays true until
	 * it is reset here.
	 */
	public void  setTick(boolean isTick){
		 this.isTick=isTick;
	}
}
