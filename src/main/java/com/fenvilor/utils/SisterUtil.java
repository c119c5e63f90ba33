/*
 * Static helpers for an Android app. They check the network through ConnectivityManager, read
 * device and display facts, convert dp to pixels, show short toasts in several ways and turn a
 * timestamp into a relative Chinese label. isNetworkAvailableAndShowNotise calls the network check
 * and, when it fails, calls showToastInstance, which reuses one Toast held in a static field. The
 * showNewToastInstance variants build a fresh Toast on every call. friendlyTime(long) wraps the
 * millis in a Date and passes it to friendlyTime(Date), which uses a per-thread yyyy-MM-dd
 * formatter. Several lookups swallow exceptions and return a default.
 */
package com.fenvilor.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvilor.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.TimeZone;

public class SisterUtil {

 private static final String TAG = "SisterUtil";

	public static ArrayList<String> urlCache = new ArrayList<>();

	/**
	 * 检查是否网络可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Stays false when context is null, when there is no active network, or when any exception
		// is thrown. Callers cannot tell "offline" apart from "check failed".
		boolean result = false;
		try {
			if (context != null) {
				ConnectivityManager mConnectivityManager = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mNetworkInfo = mConnectivityManager
						.getActiveNetworkInfo();
				if (mNetworkInfo != null) {
					result = mNetworkInfo.isAvailable();
				}
			}
		} catch (Exception e) {

		}
		return result;
	}

	public static  boolean  isNetworkAvailableAndShowNotise(Activity activity){
		// The Activity is passed as the Context. When offline, the none_network_notise string is
		// shown through the shared centred toast before false is returned.
		boolean isAvailable=isNetworkAvailable(activity);
		if(!isAvailable){
			showToastInstance(activity,activity.getString(R.string.none_network_notise));
		}
		return  isAvailable;
	}
	/**
	 * @param ctx
	 * @return true 当前网络是2G移动网络 false 当前网络不是2G移动网络
	 */

	public static boolean is2GMobileNetwork(Context ctx) {
		// getSystemService runs outside the try, so a null ctx throws NullPointerException instead
		// of returning false.
		final ConnectivityManager mConnectivityManager = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		try {
			NetworkInfo currentNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (currentNetworkInfo != null) {
				if (currentNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
					int currentNetworkType = currentNetworkInfo.getSubtype();
					Log.i("is2GMobileNetwork", "current network type = :  "
							+ currentNetworkType);
					// Only the GPRS, CDMA and EDGE subtypes count as 2G. Wifi, no network and
					// every other mobile subtype return false.
					if (currentNetworkType == TelephonyManager.NETWORK_TYPE_GPRS
							|| currentNetworkType == TelephonyManager.NETWORK_TYPE_CDMA
							|| currentNetworkType == TelephonyManager.NETWORK_TYPE_EDGE)
						return true;
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 获取设备IMEI,异常时返回"000000000000"
	 * 
	 * @param act
	 * @return
	 */
	public static String getDeviceId(Context act) {
		// This default is returned only when the lookup throws. If getDeviceId itself returns
		// null, null is returned.
		String deviceId = "000000000000";
		try {
			TelephonyManager tm = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
		} catch (Exception e) {
		}
		return deviceId;
	}

	/**
	 * 获取系统版本号
	 * 
	 * @return
	 */
	public static String getSystemVersion() {
		return android.os.Build.VERSION.RELEASE;

	}
	public static String getMacAddress(Context act) {
		// Returns "" for a null context, a missing wifi service or missing connection info. If
		// getMacAddress throws, mac also stays "".
		if (act == null) {
			return "";
		}
		WifiManager wifi = (WifiManager) act.getSystemService(Context.WIFI_SERVICE);
		if (wifi == null) {
			return "";
		}
		String mac = "";
		try {
			WifiInfo info = wifi.getConnectionInfo();
			if (info == null) {
				return "";
			}
			mac = info.getMacAddress();
		} catch (RuntimeException e) {
		} catch (Exception e) {
		}
		return mac;
	}

	/**
	 * 获取登录用户id,当前返回空
	 * 
	 * @return
	 */
	public static String getUserId(Context context) {
		// Returns "" here, while getToken below returns null, so callers must test the two
		// differently.
		return "";
	}

	/**
	 * 获取登录用户token,当前返回空
	 * 
	 * @return
	 */
	public static String getToken(Context context) {
		return null;
	}

	// 根据不同手机屏幕确定图片尺寸
	// 适配于 320*480 480*800 720*1280 ......
	public static int getScreenWidthAndHeight(Context ctx) {
		// Buckets the display width in pixels into 0 (width ≤ 320), 2 (width ≥ 720) or 1 (anything
		// between). For example, 480 gives 1 and 1080 gives 2.
		WindowManager wm = (WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		int width = 0;
		// Display.getSize only exists from HONEYCOMB_MR2 (API 13) on, so older devices fall back
		// to getWidth.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
			width = display.getWidth();
		}else {
			@SuppressLint("NewApi") Point size=new Point();
			display.getSize(size);
			width = size.x;
		}
		int shape;
		if (width <= 320) {
			shape = 0;
		} else if (width >= 720) {
			shape = 2;
		} else {
			shape = 1;
		}
		return shape;
	}

	public static int dip2px(Context context, int dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 3 dp at density
		// 1.5 gives 4.5 + 0.5 = 5.0, so 5 rather than 4.
		return (int) (dpValue * scale + 0.5f);
	}
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	public static int dpToPx(Resources res, int dp) {
		// applyDimension is followed by a plain cast, so this truncates. 3 dp at density 1.5 gives
		// 4 here, while dip2px gives 5.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, res.getDisplayMetrics());
	}
	/**
	 * 弹出toast
	 * 
	 * @param context
	 * @param message
	 */
	public static void getToastInstance(Activity context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 创建toast
	 * 
	 * @param context
	 * @param message
	 */
	public static Toast getToastInstance(Activity context, String message,
			int color) {
		// Returns the toast without showing it, so the caller must call show().
		return Toast.makeText(context, message, Toast.LENGTH_SHORT);
	}

	public static void getToastCenterInstance(Activity context, String message) {
		Toast mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.show();
	}

	/**
	 * Created lazily from the first Activity passed in and reused by both showToastInstance
	 * overloads. Each call only replaces its view, duration and gravity.
	 */
	static Toast toast;

	public static void showToastInstance(Activity context, String message) {
		if (toast == null) {
			toast = new Toast(context);
		}
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// toast_layout must have a RelativeLayout root holding a TextView with id toast, or the
		// cast or setText fails.
		RelativeLayout view = (RelativeLayout) context.getLayoutInflater()
				.inflate(R.layout.toast_layout, null);
		TextView tv = (TextView) view.findViewById(R.id.toast);
		tv.setText(message);
		toast.setView(view);
		toast.show();

	}

	public static void showToastInstance(Activity context, int resId) {
		if (toast == null) {
			toast = new Toast(context);
		}
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		RelativeLayout view = (RelativeLayout) context.getLayoutInflater()
				.inflate(R.layout.toast_layout, null);
		TextView tv = (TextView) view.findViewById(R.id.toast);
		tv.setText(resId);
		toast.setView(view);
		toast.show();
	}

	public static void showNewToastInstance(Activity context, String message) {
		// A new Toast on every call, independent of the shared static one.
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		RelativeLayout view = (RelativeLayout) context.getLayoutInflater()
				.inflate(R.layout.toast_layout, null);
		TextView tv = (TextView) view.findViewById(R.id.toast);
		tv.setText(message);
		toast.setView(view);
		toast.show();

	}

	public static void showNewToastInstance(Activity context, int resId) {
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		RelativeLayout view = (RelativeLayout) context.getLayoutInflater()
				.inflate(R.layout.toast_layout, null);
		TextView tv = (TextView) view.findViewById(R.id.toast);
		tv.setText(resId);
		toast.setView(view);
		toast.show();
	}

	private static final HashSet<String> sNetworkScheme;
	static {
		sNetworkScheme = new HashSet<String>();

		sNetworkScheme.add("http");
		sNetworkScheme.add("https");
	}
	public static String friendlyTime(long milliseconds) {
		// 获取时间
		Date time = new Date(milliseconds);
		return friendlyTime(time);
	}

	/**
	 * SimpleDateFormat is not thread-safe, so ThreadLocal gives each thread its own yyyy-MM-dd
	 * instance.
	 */
	private final static ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};
	public static String friendlyTime(Date date) {
		String ftime = "";
		// A null date gives "Unknown". A date on today's calendar date gives minutes or hours ago.
		// Otherwise the label is chosen from the count of local days between the date and now.
		if (date == null)
			return "Unknown";
		Calendar cal = Calendar.getInstance();
		// 判断是否是同一天

		String curDate = dateFormater2.get().format(cal.getTime());
		String paramDate = dateFormater2.get().format(date);
		if (curDate.equals(paramDate)) {
			// Whole hours, truncated. Example: 90 minutes ago gives 5,400,000 / 3,600,000 = 1, so
			// "1小时前". 20 seconds ago gives hour 0 and 0 minutes, which Math.max raises to "1分钟前".
			int hour = (int) ((cal.getTimeInMillis() - date.getTime()) / 3600000);
			if (hour == 0)
				ftime = Math.max(
						(cal.getTimeInMillis() - date.getTime()) / 60000, 1)
						+ "分钟前";
			else
				ftime = hour + "小时前";
			return ftime;
		}

		TimeZone tz = TimeZone.getDefault();
		// Adding the zone offset before dividing by 86,400,000 numbers days from local midnight.
		// So 23:00 yesterday and 01:00 today differ by 1 and give "昨天", although they are only two
		// hours apart.
		long lt = (date.getTime() + tz.getOffset(date.getTime())) / 86400000;
		long ct = (cal.getTimeInMillis() + tz.getOffset(cal.getTimeInMillis())) / 86400000;
		int days = (int) (ct - lt);
		if (days == 0) {
			int hour = (int) ((cal.getTimeInMillis() - date.getTime()) / 3600000);
			if (hour == 0)
				ftime = Math.max(
						(cal.getTimeInMillis() - date.getTime()) / 60000, 1)
						+ "分钟前";
			else
				ftime = hour + "小时前";
		} else if (days == 1) {
			ftime = "昨天";
		} else if (days == 2) {
			ftime = "前天";
		} else if (days > 2 && days <= 10) {
			ftime = days + "天前";
		} else if (days > 10 || days < 0) {
			ftime = dateFormater2.get().format(date);
		}
		return ftime;
	}

	/**
	 * 按给定格式格式化当前时间
	 * 
	 * @param context
	 * @param curTimeFormats
	 * @return
	 */
	public static String formateDate(Context context, String curTimeFormats) {
		Date curTime = new Date();
		// A new formatter on every call, so nothing is shared between threads. The context
		// argument is not read. An invalid pattern makes the SimpleDateFormat constructor throw
		// IllegalArgumentException.
		SimpleDateFormat formatBuilder = new SimpleDateFormat(curTimeFormats);
		return formatBuilder.format(curTime);
	}

}
