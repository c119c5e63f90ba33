/*
 * Stores small values in Android SharedPreferences. save and read use the runtime type of the
 * value or default (Boolean, Integer, String, Long) to pick the typed put or get. The helpers
 * below fix the file and key: one file holds the first-launch flag, and another holds the
 * home-page advert JSON, which readAdHomePage turns into a list.
 */
package com.fenvilor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenvilor.entity.AdvertHomeModel;

import java.util.ArrayList;
import java.util.List;

public class PreUtils {
	private static String name = "preUtis.txt";
	private static String advert = "30sdcAdvert";
	private SharedPreferences sp;

	/**
	 * Any other type, including null, matches no branch. Nothing is put, but the empty edit is
	 * still committed synchronously.
	 */
	public static void save(Context context, String name, String key, Object obj) {
		SharedPreferences sp = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		if (obj instanceof Boolean) {
			editor.putBoolean(key, (Boolean) obj);
		} else if (obj instanceof Integer) {
			editor.putInt(key, (Integer) obj);
		} else if (obj instanceof String) {
			editor.putString(key, (String) obj);
		} else if (obj instanceof Long) {
			editor.putLong(key, (Long) obj);
		}
		editor.commit();
	}

	/**
	 * The default's type picks the getter, so callers must pass a default of the stored type. A
	 * null default falls through to getString with a null default.
	 */
	public static Object read(Context context, String name, String key,
			Object obj) {
		SharedPreferences sp = context.getSharedPreferences(name,
				Context.MODE_PRIVATE);
		if (obj instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) obj);
		} else if (obj instanceof Integer) {
			return sp.getInt(key, (Integer) obj);
		} else if (obj instanceof String) {
			return sp.getString(key, (String) obj);
		} else if (obj instanceof Long) {
			return sp.getLong(key, (Long) obj);
		}
		return sp.getString(key, (String) obj);
	}

	/**
	 * Resets only the advert cache, by storing an empty string that readAdHomePage treats as no
	 * adverts. The first flag is kept.
	 */
	public static void clearPre(Context context) {
		saveAdHomePage(context,"");
	}

	public static void saveFirst(Context context, boolean first) {
		save(context, name, "first", first);
	}

	/**
	 * Reads false until saveFirst has stored a value.
	 */
	public static boolean getFirst(Context context) {
		return (Boolean) (read(context, name, "first", false));
	}

	public static void saveAdHomePage(Context context, String msg) {
		save(context, advert, "adHome", msg);
	}

	public static List<AdvertHomeModel> readAdHomePage(Context context) {
		String adHome = (String) read(context, advert, "adHome", "");
		if (!TextUtils.isEmpty(adHome)) {
			return JsonTool.toJSONList(adHome, AdvertHomeModel.class);
		}
		return new ArrayList<AdvertHomeModel>();
	}
}
