/*
 * Converts dp to pixels with the system display density, rounded to nearest.
 */
package com.flqy.baselibrary.utils;

import android.content.res.Resources;

public class ScreenUtil {

    public static int dip2px(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
