/*
 * Adds the gap as an item offset and, when a paint exists, fills that offset strip in onDraw; both
 * passes use hasGap, so only gaps that took space are painted.
 */
package com.zensavex.bhgy.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of the given size between the items of a vertical list, painted in a colour when one is
 * given (0 leaves it transparent).
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    public enum Direction {
        TOP, BOTTOM
    }

    private final int space;
    private final Direction direction;
    private final Paint paint;

    public SpaceDecoration(int space) {
        this(space, 0, Direction.BOTTOM);
    }

    /**
     * @param color the gap's colour (-1 is white)
     */
    public SpaceDecoration(int space, int color, Direction direction) {
        this.space = space;
        this.direction = direction;
        // Colour 0 leaves no paint, so onDraw returns at once and the gap shows the list's
        // background.
        if (color != 0) {
            paint = new Paint();
            paint.setColor(color);
        } else {
            paint = null;
        }
    }

    private boolean hasGap(int position, int count) {
        // BOTTOM gaps go under every item but the last, TOP gaps over every item but the first;
        // position -1 gets none. With 3 items and BOTTOM, positions 0 and 1 get a gap.
        return direction == Direction.BOTTOM ? position >= 0 && position < count - 1 : position > 0;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (!hasGap(parent.getChildAdapterPosition(view), state.getItemCount())) return;
        if (direction == Direction.BOTTOM) {
            outRect.bottom = space;
        } else {
            outRect.top = space;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (paint == null) return;
        // The strip spans the list's inner width, between its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        Rect bounds = new Rect();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasGap(parent.getChildAdapterPosition(child), state.getItemCount())) continue;
            // These bounds include the offset, so a bottom gap is the last space pixels of the
            // rectangle: with bottom 300 and space 10 it fills 290 to 300.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            if (direction == Direction.BOTTOM) {
                c.drawRect(left, bounds.bottom - space, right, bounds.bottom, paint);
            } else {
                c.drawRect(left, bounds.top, right, bounds.top + space, paint);
            }
        }
    }
}
