package com.flqy.baselibrary.utils;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

public class ViewUtils {

    private static final long CLICK_INTERVAL = 500;

    /**
     * Moves the view's content below the status bar: the bar height is added to its top padding
     * (and to a fixed height, so the content keeps its room).
     */
    public static void paddingToStatusBar(FragmentActivity activity, View view) {
        if (activity == null || view == null) return;
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += height;
            view.setLayoutParams(lp);
        }
    }

    /**
     * A click listener that ignores a second tap on the same view within half a second.
     */
    public static void setOnClickListener(View view, View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private long last;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (last != 0 && now - last < CLICK_INTERVAL) return;
                last = now;
                listener.onClick(v);
            }
        });
    }
}
