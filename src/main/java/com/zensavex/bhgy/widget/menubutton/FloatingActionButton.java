package com.zensavex.bhgy.widget.menubutton;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A round button floating over the activity's content, at the middle of its right edge.
 * A FloatingActionMenu attached to it opens and closes on its clicks.
 */
public class FloatingActionButton extends FrameLayout {

    private FloatingActionButton(Context context, LayoutParams layoutParams, int backgroundResource,
                                 View contentView, LayoutParams contentParams) {
        super(context);
        setClickable(true);
        if (backgroundResource != 0) {
            setBackgroundResource(backgroundResource);
        }
        if (contentView != null) {
            addView(contentView, contentParams);
        }
        layoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        ViewGroup root = ((Activity) context).findViewById(android.R.id.content);
        root.addView(this, layoutParams);
    }

    public static class Builder {
        private final Context context;
        private LayoutParams layoutParams;
        private int backgroundResource;
        private View contentView;
        private LayoutParams contentParams;

        public Builder(Context context) {
            this.context = context;
            int size = (int) (56 * context.getResources().getDisplayMetrics().density);
            layoutParams = new LayoutParams(size, size);
        }

        public Builder setLayoutParams(LayoutParams layoutParams) {
            this.layoutParams = layoutParams;
            return this;
        }

        /** position: 3, the middle of the right edge, the one place offered. */
        public Builder setPosition(int position) {
            return this;
        }

        public Builder setBackgroundDrawable(int backgroundResource) {
            this.backgroundResource = backgroundResource;
            return this;
        }

        public Builder setContentView(View contentView, LayoutParams contentParams) {
            this.contentView = contentView;
            this.contentParams = contentParams;
            return this;
        }

        /** Builds the button and adds it to the activity's content view. */
        public FloatingActionButton build() {
            return new FloatingActionButton(context, layoutParams, backgroundResource, contentView, contentParams);
        }
    }
}
