// Part of the PatternLocker stand-in (library not served): cell geometry and drawing shared by the locker and its indicator.
package com.github.ihsg.patternlocker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;

final class PatternGrid {
    private PatternGrid() {
    }

    static float centerX(int index, int width) {
        return width * (index % 3 * 2 + 1) / 6f;
    }

    static float centerY(int index, int height) {
        return height * (index / 3 * 2 + 1) / 6f;
    }

    /** The cell whose circle (radius ratio of the cell size) holds the point, or -1. */
    static int cellAt(float x, float y, int width, int height, float radiusRatio) {
        float radius = Math.min(width, height) / 3f * radiusRatio;
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i, width);
            float dy = y - centerY(i, height);
            if (dx * dx + dy * dy <= radius * radius) {
                return i;
            }
        }
        return -1;
    }

    /** Grey circles, hit ones filled in hitColor and joined in order; a line runs on to (tailX, tailY) when it is not negative. */
    static void draw(Canvas canvas, Paint paint, int width, int height, List<Integer> hit, int hitColor,
                     float radiusRatio, float tailX, float tailY) {
        float radius = Math.min(width, height) / 3f * radiusRatio;
        paint.setStrokeWidth(Math.max(2f, radius / 5f));
        paint.setColor(hitColor);
        for (int i = 1; i < hit.size(); i++) {
            int a = hit.get(i - 1);
            int b = hit.get(i);
            canvas.drawLine(centerX(a, width), centerY(a, height), centerX(b, width), centerY(b, height), paint);
        }
        if (!hit.isEmpty() && tailX >= 0) {
            int last = hit.get(hit.size() - 1);
            canvas.drawLine(centerX(last, width), centerY(last, height), tailX, tailY, paint);
        }
        for (int i = 0; i < 9; i++) {
            paint.setStyle(hit.contains(i) ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(hit.contains(i) ? hitColor : Color.parseColor("#CCCCCC"));
            canvas.drawCircle(centerX(i, width), centerY(i, height), radius, paint);
        }
        paint.setStyle(Paint.Style.FILL);
    }
}
