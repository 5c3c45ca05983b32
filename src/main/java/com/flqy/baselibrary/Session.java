/*
 * Gives one shared instance that reads the channel meta-data, the version name, the secure Android
 * id and build fields of the running device. Each call resolves the context through BaseApp.get(),
 * so it works only after BaseApp.onCreate has run.
 */
package com.flqy.baselibrary;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Device and build facts of this install.
 */
public class Session {

    private static final Session INSTANCE = new Session();

    public static Session getInstance() {
        return INSTANCE;
    }

    private Context context() {
        return BaseApp.get();
    }

    /**
     * The channel written in the manifest as {@code <meta-data android:name="CHANNEL">}, or null
     * when the manifest names none.
     */
    public String getChannel() {
        try {
            ApplicationInfo info = context().getPackageManager()
                    .getApplicationInfo(context().getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData == null) return null;
            Object channel = info.metaData.get("CHANNEL");
            // Meta-data values need not be strings (a numeric value comes back as a number), so
            // the value is converted with String.valueOf.
            return channel == null ? null : String.valueOf(channel);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public String getVersionName() {
        try {
            return context().getPackageManager().getPackageInfo(context().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string, not null, when the package info cannot be read.
            return "";
        }
    }

    public String getDeviceId() {
        return Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
