/*
 * Persists login state and profile fields in the app's default SharedPreferences, keyed by
 * CacheKey constants. Each save writes one key and commits at once. Each getter reads that key
 * back, returning null, or a boolean default, when it is absent. Objects are stored as JSON: user
 * info goes through Gson, and saved cars are written with Gson but read back with fastjson's
 * JSONArray. clearUserInfp removes the login-related keys one commit at a time.
 */
package com.fenvilor.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.fenvilor.cache.CacheKey;
import com.fenvilor.config.BaseLibConfig;
import com.fenvilor.entity.CarModelParamsResult;
import com.fenvilor.entity.UserInfoVo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class StatusRecordBiz {
	private Gson mGson;
	/**
	 * Static, but reassigned by every constructor. Every instance fetches the default preferences
	 * of BaseLibConfig's context, so all instances share one store. That context must be non-null
	 * when an instance is built.
	 */
	private static SharedPreferences pref;

	public StatusRecordBiz() {
		mGson = new Gson();
		pref = PreferenceManager.getDefaultSharedPreferences(BaseLibConfig
				.getContext());
	}

	public void setFitstEnterApp(boolean flag) {
		// commit() writes synchronously and returns only after the write, here and in every save
		// below.
		pref.edit().putBoolean(CacheKey.ENTER_APP_FIRST, flag).commit();
	}

	public boolean isFirstEnterApp() {
		// Defaults to true, so a fresh install reports a first entry until setFitstEnterApp(false)
		// is called.
		return pref.getBoolean(CacheKey.ENTER_APP_FIRST, true);
	}

	/**
	 * 保存头像
	 */
	public void saveUserImage(String userImage) {
		pref.edit().putString(CacheKey.USER_IMAGE, userImage).commit();
	}

	public String getUserImage() {
		return pref.getString(CacheKey.USER_IMAGE, null);
	}

	/**
	 * 保存等级
	 * 
	 * @param userLevel
	 */
	public void saveUserLevel(String userLevel) {
		pref.edit().putString(CacheKey.USER_LEVEL, userLevel).commit();
	}

	/**
	 * 保存Token
	 * 
	 * @param token
	 */
	public void saveToken(String token) {
		pref.edit().putString(CacheKey.REQUEST_TOKEN, token).commit();
	}

	public String getToken() {
		return pref.getString(CacheKey.REQUEST_TOKEN, null);
	}

	/**
	 * 保存电话
	 * 
	 * @param userPhone
	 */
	public void saveUserPhone(String userPhone) {
		pref.edit().putString(CacheKey.USER_PHONE, userPhone).commit();
	}

	public String getUserPhone() {
		return pref.getString(CacheKey.USER_PHONE, null);
	}

	/**
	 * 获取等级数据
	 */
	public String getUserLevel() {
		return pref.getString(CacheKey.USER_LEVEL, null);
	}

	/**
	 * 保存用户名字
	 * 
	 * @param userName
	 */
	public void saveUserName(String userName) {
		pref.edit().putString(CacheKey.USER_NAME, userName).commit();
	}

	public String getUserName() {
		return pref.getString(CacheKey.USER_NAME, null);
	}

	/**
	 * 保存用户信息
	 * 
	 * @param userInfo
	 */
	public void saveUserInfo(UserInfoVo userInfo) {
		pref.edit().putString(CacheKey.USER_INFO, mGson.toJson(userInfo))
				.commit();

	}

	/**
	 * 保存用户ID
	 * 
	 * @param userId
	 */
	public void saveUserId(String userId) {
		pref.edit().putString(CacheKey.USER_ID, userId).commit();
	}

	public String getUserId() {
		return pref.getString(CacheKey.USER_ID, null);
	}

	/**
	 * 保存用户性别
	 * 
	 * @param userSex
	 */
	public void saveUserSex(String userSex) {
		pref.edit().putString(CacheKey.USER_SEX, userSex).commit();
	}

	/**
	 * Keeps a salted one-way hash of the password, never the password itself: its readers only
	 * ask whether one is set.
	 */
	public void saveUserPassWord(String pass) {
		try {
			// A fresh 16-byte random salt on each save means the same password stores a different
			// value every time. The hash is PBKDF2 with HMAC-SHA1, 10,000 iterations and a 256-bit
			// output.
			byte[] salt = new byte[16];
			new SecureRandom().nextBytes(salt);
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
					.generateSecret(new PBEKeySpec(pass.toCharArray(), salt, 10000, 256)).getEncoded();
			// Stored as "base64(salt):base64(hash)". NO_WRAP keeps newlines out, so the colon is
			// the only separator.
			pref.edit().putString(CacheKey.PASS, Base64.encodeToString(salt, Base64.NO_WRAP) + ":"
					+ Base64.encodeToString(hash, Base64.NO_WRAP)).commit();
		} catch (GeneralSecurityException e) {
			// A missing PBKDF2 algorithm is rethrown unchecked, so nothing is written.
			throw new IllegalStateException(e);
		}
	}

	public String getUserPassWord() {
		// Returns the "salt:hash" string described above, or null if nothing is stored.
		return pref.getString(CacheKey.PASS, null);
	}

	public String getUserSex() {
		return pref.getString(CacheKey.USER_SEX, null);
	}

	/**
	 * 获取保存的车型
	 * 
	 * @return
	 */
	public List<CarModelParamsResult.CarsModelVo> getPkCars() {
		List<CarModelParamsResult.CarsModelVo> carModels = new ArrayList<>();
		// With no key stored, the empty ArrayList is returned. Otherwise the list is whatever
		// fastjson parses from the Gson-written text.
		String jsonString = pref.getString(CacheKey.PK_CARS, null);
		if (jsonString != null) {
			carModels = JSONArray.parseArray(jsonString, CarModelParamsResult.CarsModelVo.class);
		}
		return carModels;
	}

	/**
	 * 保存车型
	 * 
	 * @param list
	 */
	public void savaPkCars(List<CarModelParamsResult.CarsModelVo> list) {
		String jsonString = mGson.toJson(list);
		pref.edit().putString(CacheKey.PK_CARS, jsonString).commit();
	}

	/**
	 * 保存是否已经绑定电话
	 * 
	 * @param isBinded
	 */
	public void savaIsBindedPhone(boolean isBinded) {
		pref.edit().putBoolean(CacheKey.BIND_PHONE_STATU, isBinded).commit();
	}

	/**
	 * 是否已经绑定电话
	 * 
	 * @return
	 */
	public boolean isBinedPhone() {
		return pref.getBoolean(CacheKey.BIND_PHONE_STATU, false);
	}

	/**
	 * 获取用户信息
	 * 
	 * @return
	 */
	public UserInfoVo getUserInfo() {
		String userInfoJson = pref.getString(CacheKey.USER_INFO, null);
		UserInfoVo userInfo = null;
		try {
			// Gson returns null for a null string, so a missing key yields null. Malformed JSON is
			// printed and also yields null.
			userInfo = mGson.fromJson(userInfoJson, UserInfoVo.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}

		return userInfo;
	}

	/**
	 * 清空用户信息
	 */
	public void clearUserInfp() {
		// Writing a null string removes the key. The removed BIND_PHONE_STATU therefore reads back
		// as false in isBinedPhone. USER_PHONE, USER_SEX, PK_CARS and ENTER_APP_FIRST are left in
		// place. Each key gets its own commit, so an interruption partway through can leave some
		// keys removed and others still set.
		pref.edit().putString(CacheKey.USER_INFO, null).commit();
		pref.edit().putString(CacheKey.USER_ID, null).commit();
		pref.edit().putString(CacheKey.USER_NAME, null).commit();
		pref.edit().putString(CacheKey.USER_LEVEL, null).commit();
		pref.edit().putString(CacheKey.USER_IMAGE, null).commit();
		pref.edit().putString(CacheKey.REQUEST_TOKEN, null).commit();
		pref.edit().putString(CacheKey.BIND_PHONE_STATU, null).commit();
		pref.edit().putString(CacheKey.PASS, null).commit();
	}
}
