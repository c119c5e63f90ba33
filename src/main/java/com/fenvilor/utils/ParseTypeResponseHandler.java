/*
 * Base for loopj JSON response handlers that parse the body with Gson into the type argument fixed
 * by a subclass, then forward results to shorter abstract callbacks without headers. parseResponse
 * finds that type by reflection and runs the doInBackground hook on the result before it is
 * delivered. When a host Activity is set, results are dropped once it is finishing.
 */
package com.fenvilor.utils;

import android.app.Activity;
import android.util.Log;

import com.google.gson.Gson;
import com.loopj.android.http.BaseJsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 请求返回目标类型的请求工具类
 * @param <JSON_TYPE>
 */

public abstract class ParseTypeResponseHandler<JSON_TYPE> extends BaseJsonHttpResponseHandler<JSON_TYPE> {

	public Activity	mHostActivity;

	public ParseTypeResponseHandler() {
		super();
	}

	public ParseTypeResponseHandler(Activity mActivity) {
		super();
		this.mHostActivity = mActivity;
	}

	public abstract void onFailure(int statusCode, Throwable error, String rawJsonData, JSON_TYPE errorResponse);

	public abstract void onSuccess(int statusCode, String rawJsonResponse, JSON_TYPE response);

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String rawJsonData, JSON_TYPE errorResponse) {
		// With no host Activity set, results are always forwarded.
		if (mHostActivity != null && mHostActivity.isFinishing()) {
			return;
		}
		onFailure(statusCode, throwable, rawJsonData, errorResponse);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, JSON_TYPE response) {
		if (mHostActivity != null && mHostActivity.isFinishing()) {
			return;
		}
		onSuccess(statusCode, rawJsonResponse, response);
	}

	@Override
	protected JSON_TYPE parseResponse(String rawJsonData, boolean isFailure) throws Throwable {
		/**
		 * 输出返回的报文字段信息
		 */
		Log.d("", "rawJsonData ===>> " + rawJsonData);
		// The target type comes from the concrete class's generic superclass, e.g. a handler
		// declared as new ParseTypeResponseHandler<User>(){} parses into User.
		JSON_TYPE result = new Gson().fromJson(rawJsonData, getSuperclassTypeParameter(getClass()));
		doInBackground(result);
		return result;
	}

	/**
	 * Hook run from parseResponse with the parsed result before it reaches the callbacks; empty by
	 * default.
	 */
	protected void doInBackground(JSON_TYPE result) {

	}

	// 通过反射机制获取ParseTypeResponseHandler的类型T的Type
	private Type getSuperclassTypeParameter(Class<?> subclass) {
		Type superclass = subclass.getGenericSuperclass();
		// If the immediate superclass is written without type arguments there is no type to read,
		// so parsing throws here.
		if (superclass instanceof Class) {
			throw new RuntimeException("Missing type parameter.");
		}
		ParameterizedType parameterized = (ParameterizedType) superclass;
		return parameterized.getActualTypeArguments()[0];
	}
}
