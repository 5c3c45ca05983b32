package com.zensavex.bhgy.widget.menubutton;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A round button floating over the activity's content, at one of eight places along its edges.
 * A FloatingActionMenu attached to it opens and closes on its clicks.
 */
public class FloatingActionButton extends FrameLayout {

    public static final int POSITION_TOP_CENTER = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_RIGHT_CENTER = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_BOTTOM_CENTER = 5;
    public static final int POSITION_BOTTOM_LEFT = 6;
    public static final int POSITION_LEFT_CENTER = 7;
    public static final int POSITION_TOP_LEFT = 8;

    private FloatingActionButton(Context context, LayoutParams layoutParams, int position,
                                 int backgroundResource, View contentView, LayoutParams contentParams) {
        super(context);
        setClickable(true);
        if (backgroundResource != 0) {
            setBackgroundResource(backgroundResource);
        }
        if (contentView != null) {
            addView(contentView, contentParams);
        }
        layoutParams.gravity = gravityOf(position);
        ViewGroup root = ((Activity) context).findViewById(android.R.id.content);
        root.addView(this, layoutParams);
    }

    private static int gravityOf(int position) {
        switch (position) {
            case POSITION_TOP_CENTER:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case POSITION_TOP_RIGHT:
                return Gravity.TOP | Gravity.RIGHT;
            case POSITION_RIGHT_CENTER:
                return Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            case POSITION_BOTTOM_CENTER:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            case POSITION_BOTTOM_LEFT:
                return Gravity.BOTTOM | Gravity.LEFT;
            case POSITION_LEFT_CENTER:
                return Gravity.LEFT | Gravity.CENTER_VERTICAL;
            case POSITION_TOP_LEFT:
                return Gravity.TOP | Gravity.LEFT;
            default:
                return Gravity.BOTTOM | Gravity.RIGHT;
        }
    }

    public static class Builder {
        private final Context context;
        private LayoutParams layoutParams;
        private int position = POSITION_BOTTOM_RIGHT;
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

        public Builder setPosition(int position) {
            this.position = position;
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
            return new FloatingActionButton(context, layoutParams, position, backgroundResource,
                    contentView, contentParams);
        }
    }
}
