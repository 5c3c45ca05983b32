/*
 * Draws a 1px gray line under every visible RecyclerView item except the last, spanning the width
 * between the list's left and right padding.
 */
package com.zensavex.bhgy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavex.bhgy.R;

public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {
    private Paint dividerPaint;
    private int dividerHeight = 1;

    public SimpleDividerDecoration(Context context) {
        dividerPaint = new Paint();
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.divider_gray));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Reserves dividerHeight below every item, the last included, so drawn lines never overlap
        // item content.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Stops one short of childCount, so with 4 visible children only 3 lines are drawn. Each
        // line runs from a child's bottom down dividerHeight pixels.
        for (int i = 0; i < childCount - 1; i++) {
            View childView = parent.getChildAt(i);
            int top = childView.getBottom();
            int bottom = (childView.getBottom() + dividerHeight);
            canvas.drawRect(left, top, right, bottom, dividerPaint);
        }
    }
}
