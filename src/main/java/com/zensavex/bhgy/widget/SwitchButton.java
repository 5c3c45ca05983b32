/*
 * Draws a toggle as a rounded track with a white knob at the left end when off and the right end
 * when on; the checked flag is the only state, read by onDraw and isChoose. Taps go through
 * performClick, which flips the flag, redraws and notifies. setCheck only sets the flag and
 * redraws.
 */
package com.zensavex.bhgy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn in code. A tap toggles it and tells the listener; setCheck changes the
 * state without telling it.
 */
public class SwitchButton extends View {

    private static final int COLOR_ON = 0xFF4CD964;
    private static final int COLOR_OFF = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnChangedListener onChangedListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    @Override
    public boolean performClick() {
        // Flipped before the listener is called, so the listener receives the new state and
        // isChoose already agrees with it.
        checked = !checked;
        invalidate();
        if (onChangedListener != null) {
            onChangedListener.OnChanged(this, checked);
        }
        return super.performClick();
    }

    public boolean isChoose() {
        return checked;
    }

    public void setCheck(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.onChangedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize asks for 50 by 30 dp but yields to an exact size from the parent, and to an
        // AT_MOST limit when that is smaller.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        float radius = height / 2;
        track.set(0, 0, getWidth(), height);
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        // The knob is inset by a fifteenth of the height and centred one radius from the chosen
        // end: at a 90 px height the radius is 45 and the knob radius 39.
        float inset = height / 15;
        float cx = checked ? getWidth() - radius : radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, radius - inset, paint);
    }

    public interface OnChangedListener {
        void OnChanged(View v, boolean checkState);
    }
}
