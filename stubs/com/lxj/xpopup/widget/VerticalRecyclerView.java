// Stand-in for XPopup's VerticalRecyclerView (library not served): a vertical RecyclerView with optional row dividers.
package com.lxj.xpopup.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class VerticalRecyclerView extends RecyclerView {
    private DividerItemDecoration divider;

    public VerticalRecyclerView(Context context) {
        this(context, null);
    }

    public VerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    /** Adds a one-pixel line between rows, dark grey for a dark popup, light grey otherwise. */
    public void setupDivider(Boolean isDark) {
        if (divider != null) {
            removeItemDecoration(divider);
        }
        ColorDrawable line = new ColorDrawable(Boolean.TRUE.equals(isDark) ? Color.parseColor("#4D4D4D") : Color.parseColor("#EEEEEE")) {
            @Override
            public int getIntrinsicHeight() {
                return 1;
            }
        };
        divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(line);
        addItemDecoration(divider);
    }
}
