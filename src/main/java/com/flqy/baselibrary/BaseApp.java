package com.flqy.baselibrary;

import android.app.Application;

/**
 * Base application of the library: publishes itself for the library's helpers (toasts, session).
 */
public class BaseApp extends Application {

    private static BaseApp app;

    public static BaseApp get() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    /**
     * The signed-in user store; the app supplies it.
     */
    public IUser getAppUser() {
        return null;
    }

    public boolean isDebug() {
        return false;
    }
}
