/*
 * Holds the string keys for stored user and app state. Each value is the constant's name in lower
 * case. Renaming a constant keeps stored data reachable, but changing its text leaves values saved
 * under the old text unread.
 */
package com.fenvilor.cache;

/**
 * SharedPreferences 中保存用户状态所用的键
 */
public class CacheKey {
    public static final String ENTER_APP_FIRST = "enter_app_first";
    public static final String USER_IMAGE = "user_image";
    public static final String USER_LEVEL = "user_level";
    public static final String REQUEST_TOKEN = "request_token";
    public static final String USER_PHONE = "user_phone";
    public static final String USER_NAME = "user_name";
    public static final String USER_INFO = "user_info";
    public static final String USER_ID = "user_id";
    public static final String USER_SEX = "user_sex";
    public static final String PASS = "pass";
    public static final String PK_CARS = "pk_cars";
    public static final String BIND_PHONE_STATU = "bind_phone_statu";
}
