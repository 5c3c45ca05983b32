// Stand-in for RulerView (library not served): a horizontal ruler dragged under a centre mark to pick a value.
package com.zkk.view.rulerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * One tick per step, a long labelled tick every ten steps. Dragging the ruler moves the value by one
 * step per tick gap, snapped to the step and kept within the range; each change is reported.
 */
public class RulerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private final float tickGap;
    private float value;
    private float minValue;
    private float maxValue = 100;
    private float per = 1;
    private float downX;
    private float downValue;
    private OnValueChangeListener listener;

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        tickGap = 8 * density;
    }

    public void setOnValueChangeListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    /** Shows selectorValue in the range minValue..maxValue, moving in steps of per. */
    public void setValue(float selectorValue, float minValue, float maxValue, float per) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.per = per;
        this.value = clampAndSnap(selectorValue);
        invalidate();
    }

    private float clampAndSnap(float v) {
        float snapped = minValue + Math.round((v - minValue) / per) * per;
        return Math.max(minValue, Math.min(maxValue, snapped));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (70 * density), heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                downX = event.getX();
                downValue = value;
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The value only follows the finger and stops where the finger lifts, with no
                // fling in this stub; the library's ruler keeps scrolling with the release
                // velocity.
                float next = clampAndSnap(downValue - (event.getX() - downX) / tickGap * per);
                if (next != value) {
                    value = next;
                    invalidate();
                    if (listener != null) {
                        listener.onValueChange(value);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        int steps = Math.round((maxValue - minValue) / per);
        int current = Math.round((value - minValue) / per);
        paint.setColor(Color.parseColor("#999999"));
        paint.setStrokeWidth(density);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
        for (int i = 0; i <= steps; i++) {
            float x = centerX + (i - current) * tickGap;
            if (x < 0 || x > getWidth()) {
                continue;
            }
            boolean longTick = i % 10 == 0;
            canvas.drawLine(x, 0, x, (longTick ? 24 : 12) * density, paint);
            if (longTick) {
                float label = minValue + i * per;
                canvas.drawText(label == (int) label ? String.valueOf((int) label) : String.valueOf(label),
                        x, 42 * density, paint);
            }
        }
        paint.setColor(Color.parseColor("#FB78A3"));
        paint.setStrokeWidth(3 * density);
        canvas.drawLine(centerX, 0, centerX, 32 * density, paint);
    }
}
