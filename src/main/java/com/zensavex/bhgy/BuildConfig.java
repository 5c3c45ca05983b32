package com.zensavex.bhgy;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zensavex.bhgy";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "default_";
  public static final int VERSION_CODE = 122;
  public static final String VERSION_NAME = "1.2.2";
  // Fields from build type: release
  public static final String OPPO_APPKEY = "YOUR_OPPO_APPKEY";
  public static final String OPPO_APPSECRET = "YOUR_OPPO_APPSECRET";
  public static final String WX_APP_ID = "YOUR_WX_APP_ID";
  public static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
  public static final String MEIZU_APPKEY = "YOUR_MEIZU_APPKEY";
  public static final String MEIZU_APPID = "YOUR_MEIZU_APPID";
  public static final String XIAOMI_APPKEY = "YOUR_XIAOMI_APPKEY";
  public static final String XIAOMI_APPID = "YOUR_XIAOMI_APPID";
  public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
  public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
  public static final String UMENG_SECRET = "YOUR_UMENG_APPKEY";
}
