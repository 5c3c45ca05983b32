/*
 * Tracks screens in creation order: BaseActivity adds each in onCreate and removes it in
 * onDestroy, and lookups and finishAll read this static list.
 */
package com.zensavex.bhgy.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities (those built on BaseActivity), oldest first.
 */
public class ActivityCollector {

    public static List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static boolean isActivityExist(Class<? extends Activity> clazz) {
        return getActivity(clazz) != null;
    }

    /**
     * The newest live activity of that class, or null.
     */
    public static Activity getActivity(Class<? extends Activity> clazz) {
        // Scans from the newest end with an exact class match, so subclasses are not found and a
        // finishing instance is skipped in favour of an older live one.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass() == clazz && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public static void finishAll() {
        // Loops over a copy so list changes made while screens finish cannot break the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
