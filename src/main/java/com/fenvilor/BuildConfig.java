package com.fenvilor;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenvilor";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tengxun";
  public static final int VERSION_CODE = 354;
  public static final String VERSION_NAME = "3.5.4";
}
