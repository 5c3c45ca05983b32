// Stand-in for Umeng share's PlatformConfig (share/sign-in SDK not served): keeps the platform keys the app registers.
package com.umeng.socialize;

public class PlatformConfig {
    public static String qqAppId;
    public static String qqAppKey;
    public static String qqFileProvider;
    public static String weixinAppId;
    public static String weixinAppSecret;

    public static void setQQZone(String appId, String appKey) {
        qqAppId = appId;
        qqAppKey = appKey;
    }

    public static void setQQFileProvider(String authority) {
        qqFileProvider = authority;
    }

    public static void setWeixin(String appId, String appSecret) {
        weixinAppId = appId;
        weixinAppSecret = appSecret;
    }
}
