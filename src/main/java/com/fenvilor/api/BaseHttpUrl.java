/*
 * Holds the API root URL as a mutable static string ending in a slash.
 */
package com.fenvilor.api;

public class BaseHttpUrl {

    public static String BASE_URL = "https://api.carapp.example/appapi/v3_1/";

}
