package com.zensavex.bhgy.common.crash;

import android.util.Log;

import com.zensavex.bhgy.App;

/**
 * Logs an uncaught exception with the app version, then hands it on to the handler that was
 * installed before (the system's or the crash reporter's).
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler previous;
    private String versionName = "";

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void initCrashHandler(App app) {
        try {
            versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e("CrashHandler", "uncaught in " + thread.getName() + ", version " + versionName, e);
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
