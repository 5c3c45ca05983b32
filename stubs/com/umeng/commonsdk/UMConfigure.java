// Stand-in for Umeng's UMConfigure (analytics service): the served com.umeng.umsdk:common AAR has class files
// the JVM's verifier rejects (no stack map frames), so it can't load under Robolectric. This one keeps the
// settings the app gives it and reports nothing anywhere.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean logEnabled;
    private static String appKey;
    private static String channel;

    public static void init(Context context, String appkey, String channelName, int deviceType, String pushSecret) {
        appKey = appkey;
        channel = channelName;
        if (logEnabled) {
            Log.i("UMConfigure", "init " + appKey + " channel " + channel + " device " + deviceType);
        }
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
