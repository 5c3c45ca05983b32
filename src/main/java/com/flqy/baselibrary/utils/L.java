package com.flqy.baselibrary.utils;

import android.util.Log;

import com.flqy.baselibrary.BaseApp;

/**
 * Log calls that are written only while the app runs in debug mode.
 */
public class L {

    public static void i(String tag, String msg) {
        if (BaseApp.get() != null && BaseApp.get().isDebug()) {
            Log.i(tag, msg);
        }
    }
}
