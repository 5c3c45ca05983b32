/*
 * Opens sub views around a main button by adding them to the button's parent with top-left margins
 * computed from the button's centre. Closing removes them again. The open flag only decides which
 * of the two a click does. Building replaces any click listener on the main button. The button
 * must already be laid out when open runs, because its position and size are read then.
 */
package com.zensavex.bhgy.widget.menubutton;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the sub buttons on an arc around a main button (left of it, up to above it) when the main
 * button is clicked, and takes them away on the next click.
 */
public class FloatingActionMenu {

    /**
     * Degrees with y pointing down, so 180 lies to the left of the centre and 270 straight above
     * it.
     */
    private static final int START_ANGLE = 180;
    private static final int END_ANGLE = 270;

    private final View mainButton;
    private final int radius;
    private final List<View> subActionViews;
    private boolean open;

    private FloatingActionMenu(View mainButton, int radius, List<View> subActionViews) {
        this.mainButton = mainButton;
        this.radius = radius;
        this.subActionViews = subActionViews;
        mainButton.setOnClickListener(v -> toggle());
    }

    public void toggle() {
        if (open) {
            close();
        } else {
            open();
        }
    }

    /** Adds the sub buttons next to the main button, in its parent. */
    public void open() {
        ViewGroup parent = (ViewGroup) mainButton.getParent();
        float centerX = mainButton.getLeft() + mainButton.getWidth() / 2f;
        float centerY = mainButton.getTop() + mainButton.getHeight() / 2f;
        int count = subActionViews.size();
        // Spreads the views evenly over the arc: three views sit at 180, 225 and 270 degrees, and
        // a single view sits at 180.
        float step = count > 1 ? (END_ANGLE - START_ANGLE) / (float) (count - 1) : 0;
        for (int i = 0; i < count; i++) {
            View view = subActionViews.get(i);
            double angle = Math.toRadians(START_ANGLE + step * i);
            // Each view's own layout width and height are used as pixel sizes both for its new
            // params and for centring it on the circle.
            int width = view.getLayoutParams().width;
            int height = view.getLayoutParams().height;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, Gravity.TOP | Gravity.LEFT);
            // Each view's centre lands on the circle: at 180 degrees and a 216 px radius (72 dp at
            // density 3), the centre is 216 px left of the button's centre, and the margin
            // subtracts half the width.
            params.leftMargin = (int) (centerX + radius * Math.cos(angle) - width / 2f);
            params.topMargin = (int) (centerY + radius * Math.sin(angle) - height / 2f);
            // A view can have only one parent, and addView throws when the child still has one, so
            // the view is taken out of any old parent first.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            parent.addView(view, params);
        }
        open = true;
    }

    public void close() {
        for (View view : subActionViews) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        open = false;
    }

    public static class Builder {
        private final List<View> subActionViews = new ArrayList<>();
        private int radius;
        private View mainButton;

        public Builder(Context context) {
            radius = (int) (72 * context.getResources().getDisplayMetrics().density);
        }

        public Builder addSubActionView(View view) {
            subActionViews.add(view);
            return this;
        }

        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder attachTo(View mainButton) {
            this.mainButton = mainButton;
            return this;
        }

        public FloatingActionMenu build() {
            return new FloatingActionMenu(mainButton, radius, subActionViews);
        }
    }
}
