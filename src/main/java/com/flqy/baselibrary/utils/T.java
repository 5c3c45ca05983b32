/*
 * Shows toasts through the application instance: each show method checks the text and BaseApp,
 * then runs the toast at once on the main thread or posts it there from other threads.
 */
package com.flqy.baselibrary.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.flqy.baselibrary.BaseApp;

/**
 * Toasts on the application context; callable from any thread.
 */
public class T {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, false);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG, false);
    }

    public static void centerToast(CharSequence text) {
        show(text, Toast.LENGTH_SHORT, true);
    }

    private static void show(CharSequence text, int duration, boolean center) {
        // Empty text, or a call before BaseApp.onCreate, shows nothing.
        if (text == null || text.length() == 0 || BaseApp.get() == null) return;
        Runnable r = () -> {
            Toast toast = Toast.makeText(BaseApp.get(), text, duration);
            if (center) toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            // A toast must be made on a looper thread; MAIN posts it to the main one.
            MAIN.post(r);
        }
    }
}
