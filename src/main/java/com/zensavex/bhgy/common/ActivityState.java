/*
 * Contract for reading the app's Activity stack: foreground state, current Activity, count and
 * full list.
 */
package com.zensavex.bhgy.common;

import android.app.Activity;

import java.util.List;

public interface ActivityState {

    /**
     * 是否前台显示
     */
    boolean isFront();

    /**
     * 当前前台 Activity
     */
    Activity current();

    /**
     * 当前 Activity 总数
     */
    int count();

    List<Activity> getActivityList();

}
