/*
 * Draws a white disc with a coloured arc at its centre. While not refreshing, the arc's sweep
 * follows the pull progress. While refreshing, a fixed 270-degree arc turns 10 degrees each frame
 * and moves to the next scheme colour after each full turn. The spin keeps itself going by asking
 * for another frame from onDraw until refreshing is turned off.
 */
package com.zensavex.bhgy.widget.coolrefreshview.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The header of a CoolRefreshView: an arc that grows while pulled and spins while refreshing,
 * taking the scheme colours in turn.
 */
public class MaterialHeader extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;
    private int[] colors = {Color.GRAY};
    private int colorIndex;
    private float progress;
    private boolean refreshing;
    private float rotation;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(3 * density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColorSchemeColors(int... colors) {
        this.colors = colors;
        colorIndex = 0;
        invalidate();
    }

    /** How far the header is pulled, 1 being its full height. */
    public void setProgress(float progress) {
        // Capping at 1 means a pull past the header height still draws at most a 300-degree arc;
        // progress 0.5 draws 150 degrees.
        this.progress = Math.min(progress, 1f);
        invalidate();
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        rotation = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = 10 * density;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius + 8 * density, paint);

        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        // The index only grows and the modulo wraps it onto the scheme, so with three colours the
        // fourth turn uses the first again.
        paint.setColor(colors[colorIndex % colors.length]);
        if (refreshing) {
            canvas.drawArc(oval, rotation - 90, 270, false, paint);
            rotation += 10;
            if (rotation >= 360) {
                rotation -= 360;
                colorIndex++;
            }
            postInvalidateOnAnimation();
        } else {
            canvas.drawArc(oval, -90, 300 * progress, false, paint);
        }
    }
}
