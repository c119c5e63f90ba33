package com.fenvilor.utils;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.parser.Feature;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Helpers that convert between JSON text, fastjson objects, org.json objects and beans. Parse
 * helpers return null, an empty object or throw, depending on the method.
 */
public class JsonTool {
	/**
	 * Returns null for null or empty input and for text that fails to parse. OrderedField keeps
	 * the keys in document order.
	 */
	public static Map<String, Object> getMapObject(String responseString) {
		Map<String, Object> map = null;
		try {
			if (null != responseString && !"".equals(responseString)) {
				map = (Map<String, Object>) JSON.parse(responseString,
						Feature.OrderedField);
			}
		} catch (Exception e) {
			ExceptionUtil.handle(e);
		}
		return map;
	}

	public static List<Object> getListObject(String data, Class clazz) {

		List list = null;

		try {

			list = JSON.parseArray(data, clazz);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * string转json
	 * 
	 * @param
	 * @return
	 */

	public static JSONObject getJSONObject(String data) {

		return JSON.parseObject(data);

	}

	/**
	 * 将 the json string to jso 注:引包: import org.json.JSONObject;
	 * 
	 * @param data
	 *            json字符串
	 * @return json
	 */
	public static org.json.JSONObject toJSON(String data) {
		// Never returns null: unparsable text yields an empty object.
		org.json.JSONObject json;
		try {
			json = new org.json.JSONObject(data);
		} catch (JSONException e) {
			e.printStackTrace();
			json = new org.json.JSONObject();
		}
		return json;
	}

	/**
	 * 将对象转化为创建json对象
	 * 
	 * @param data
	 * @param <T>
	 * @return
	 */
	public static <T> org.json.JSONObject toJSON(T data) {
		// Unlike the String overload, a null bean is rejected here instead of becoming an empty
		// object.
		if (data == null) {
			throw new RuntimeException("bean类为空");
		}
		String string = toJSONString(data);
		return toJSON(string);
	}

	/******
	 * bean类转json
	 * 
	 * @param object
	 * @return
	 */
	public static <T> String toJSONString(T object) {
		return object == null ? null : JSON.toJSONString(object);
	}

	/******
	 * 字符串转json
	 * 
	 * @param object
	 * @return
	 */
	public static <T> String toJSONString(String object) {
		return object == null ? null : JSON.toJSONString(object);
	}

	/**
	 * 集合自动转化json格式
	 * 
	 * @param list
	 * @return
	 */
	public static <T> String toJSONString(List<T> list) {
		String gsonString = JSON.toJSONString(list);
		Log.e("gsonUtils", "toJsonList:" + gsonString);
		return gsonString;
	}

	/**
	 * map集合转json格式
	 * 
	 * @param map
	 * @param <T>
	 * @return
	 */
	public static <T> String toJSONString(Map<String, T> map) {
		return JSON.toJSONString(map);
	}

	/****
	 * json string转为Map
	 * 
	 * @param json
	 * @return
	 */
	public static Map toJSONMap(String json) {
		// Empty or null input gives null rather than an empty map.
		return TextUtils.isEmpty(json) ? null : JSON.parseObject(json,
				new TypeReference<Map<String, Object>>() {
				});
	}

	/***
	 * json String转为对象
	 * 
	 * @param json
	 * @param cls
	 * @param <T>
	 * @return
	 */
	public static <T> T toJSONBean(String json, Class cls) {
		return (T) JSON.parseObject(json, cls);
	}

	/****
	 * json String转为List集合
	 * 
	 * @param json
	 * @param cls
	 * @param <T>
	 * @return
	 */
	public static <T> List<T> toJSONList(String json, Class cls) {
		return JSON.parseArray(json, cls);
	}

	/**
	 * The key must hold an array, since optJSONArray gives null when it is missing or of another
	 * type.
	 */
	public static List toJsonList(String json, String key, Class cls) {
		JSONArray array = toArrayField(json, key);
		return toJSONList(array.toString(), cls);
	}

	/**
	 * Returns null when the key is absent or not an array.
	 */
	public static JSONArray toArrayField(String json, String key) {
		return toJSON(json).optJSONArray(key);
	}
}
