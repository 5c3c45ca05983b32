/*
 * Builds a clickable frame around an optional content view. The builder keeps its settings between
 * builds, so several buttons can share size and background while differing in content and click
 * handler. The size defaults to 48 dp square.
 */
package com.zensavex.bhgy.widget.menubutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

/**
 * One of the buttons a FloatingActionMenu shows around its main button while open.
 */
public class SubActionButton extends FrameLayout {

    private SubActionButton(Context context, LayoutParams layoutParams, Drawable background,
                            View contentView, LayoutParams contentParams, View.OnClickListener onClick) {
        super(context);
        // Only the size matters here; a parent that adds the button with its own params replaces
        // these, as FloatingActionMenu does.
        setLayoutParams(layoutParams);
        setBackground(background);
        if (contentView != null) {
            addView(contentView, contentParams);
        }
        setOnClickListener(onClick);
    }

    /**
     * One builder may build several buttons: each build takes the content view and click set
     * before it.
     */
    public static class Builder {
        private final Context context;
        private LayoutParams layoutParams;
        private Drawable background;
        private View contentView;
        private LayoutParams contentParams;
        private View.OnClickListener onClick;

        public Builder(Context context) {
            this.context = context;
            int size = (int) (48 * context.getResources().getDisplayMetrics().density);
            layoutParams = new LayoutParams(size, size);
        }

        public Builder setLayoutParams(LayoutParams layoutParams) {
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder setBackgroundDrawable(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setContentView(View contentView, LayoutParams contentParams) {
            this.contentView = contentView;
            this.contentParams = contentParams;
            return this;
        }

        public Builder setOnClick(View.OnClickListener onClick) {
            this.onClick = onClick;
            return this;
        }

        public SubActionButton build() {
            // Each button gets its own copy of the background, as a drawable draws for one view.
            Drawable drawable = background;
            // A drawable without a constant state cannot be copied this way and is passed on as it
            // is.
            if (drawable != null && drawable.getConstantState() != null) {
                drawable = drawable.getConstantState().newDrawable().mutate();
            }
            // Each button gets new layout params built from the stored size, so no two buttons
            // share one params object; FloatingActionMenu later reads this width and height to
            // place the button.
            return new SubActionButton(context, new LayoutParams(layoutParams.width, layoutParams.height),
                    drawable, contentView, contentParams, onClick);
        }
    }
}
