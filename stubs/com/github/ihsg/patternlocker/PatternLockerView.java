// Stand-in for PatternLocker's PatternLockerView (library not served): a 3x3 grid of dots drawn on by touch.
package com.github.ihsg.patternlocker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells are numbered 0..8 row by row. Touching down starts a drawing (onStart), every newly crossed
 * cell is added once (onChange), lifting the finger ends it (onComplete), and one second later the
 * drawing is cleared (onClear).
 */
public class PatternLockerView extends View {
    private static final long FREEZE_MILLIS = 1000;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Integer> hitIndexList = new ArrayList<>();
    private final Runnable clearAction = this::clearHitState;
    private OnPatternChangeListener listener;
    private float touchX = -1f;
    private float touchY = -1f;

    public PatternLockerView(Context context) {
        this(context, null);
    }

    /**
     * The attribute set is passed only to View. The colours, freeze time and auto-clean switch
     * that PatternLocker reads from XML are ignored, so the grid always clears one second after
     * the finger lifts.
     */
    public PatternLockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPatternChangedListener(OnPatternChangeListener listener) {
        this.listener = listener;
    }

    /** Drops the drawing and reports onClear. */
    public void clearHitState() {
        removeCallbacks(clearAction);
        hitIndexList.clear();
        touchX = -1f;
        invalidate();
        if (listener != null) {
            listener.onClear(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int fallback = (int) (280 * getResources().getDisplayMetrics().density);
        int size = Math.min(resolveSize(fallback, widthMeasureSpec), resolveSize(fallback, heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(clearAction);
                hitIndexList.clear();
                if (listener != null) {
                    listener.onStart(this);
                }
                track(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                track(event);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                track(event);
                touchX = -1f;
                invalidate();
                if (listener != null) {
                    listener.onComplete(this, new ArrayList<>(hitIndexList));
                }
                postDelayed(clearAction, FREEZE_MILLIS);
                return true;
            default:
                return false;
        }
    }

    private void track(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();
        int cell = PatternGrid.cellAt(touchX, touchY, getWidth(), getHeight(), 0.3f);
        if (cell >= 0 && !hitIndexList.contains(cell)) {
            hitIndexList.add(cell);
            if (listener != null) {
                listener.onChange(this, new ArrayList<>(hitIndexList));
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        PatternGrid.draw(canvas, paint, getWidth(), getHeight(), hitIndexList, Color.parseColor("#FB78A3"),
                0.12f, touchX, touchY);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(clearAction);
        super.onDetachedFromWindow();
    }
}
