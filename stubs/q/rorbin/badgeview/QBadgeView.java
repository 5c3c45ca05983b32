// Stand-in for BadgeView's QBadgeView (library not served): draws the badge in the target view's overlay, inside its bounds.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * The library's QBadgeView is itself a View that wraps its target in a container and supports
 * drag-to-dismiss; this stub is no View, only a Drawable in the target's overlay, and has no
 * dragging or drag listener.
 */
public class QBadgeView implements Badge {
    private final float density;
    private final BadgeDrawable drawable = new BadgeDrawable();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private View target;
    /** null: hidden; "": a dot. */
    private String text;
    private int gravity = Gravity.END | Gravity.TOP;
    private float textSize;
    private float padding;
    private float offsetX;
    private float offsetY;
    private int backgroundColor = Color.parseColor("#E84E40");
    private int strokeColor;
    private float strokeWidth;

    private final View.OnLayoutChangeListener boundsFollower =
            (v, l, t, r, b, ol, ot, or, ob) -> drawable.setBounds(0, 0, r - l, b - t);

    public QBadgeView(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        textSize = 11 * density;
        padding = 5 * density;
        offsetX = offsetY = density;
    }

    @Override
    public Badge bindTarget(View targetView) {
        if (target != null) {
            target.getOverlay().remove(drawable);
            target.removeOnLayoutChangeListener(boundsFollower);
        }
        target = targetView;
        drawable.setBounds(0, 0, target.getWidth(), target.getHeight());
        target.getOverlay().add(drawable);
        target.addOnLayoutChangeListener(boundsFollower);
        return this;
    }

    @Override
    public Badge setBadgeNumber(int badgeNumber) {
        if (badgeNumber == 0) {
            text = null;
        } else if (badgeNumber < 0) {
            text = "";
        } else {
            text = badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
        }
        drawable.invalidateSelf();
        return this;
    }

    @Override
    public Badge setBadgeText(String badgeText) {
        text = badgeText;
        drawable.invalidateSelf();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        // The library's QBadgeView rejects gravities outside its supported corner, edge and center
        // combinations with IllegalStateException; this stub stores any value, and draw() falls
        // back to right or top for unmatched parts.
        this.gravity = gravity;
        drawable.invalidateSelf();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isDpValue) {
        textSize = isDpValue ? size * density : size;
        drawable.invalidateSelf();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? padding * density : padding;
        drawable.invalidateSelf();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? offsetX * density : offsetX;
        this.offsetY = isDpValue ? offsetY * density : offsetY;
        drawable.invalidateSelf();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        backgroundColor = color;
        drawable.invalidateSelf();
        return this;
    }

    @Override
    public Badge stroke(int color, float width, boolean isDpValue) {
        strokeColor = color;
        strokeWidth = isDpValue ? width * density : width;
        drawable.invalidateSelf();
        return this;
    }

    /** The bubble: round for a dot or one character, a pill for longer text, placed at the gravity corner. */
    private class BadgeDrawable extends Drawable {
        @Override
        public void draw(@NonNull Canvas canvas) {
            if (text == null) {
                return;
            }
            Rect area = getBounds();
            paint.setTextSize(textSize);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            float textHeight = metrics.descent - metrics.ascent;
            float height = text.isEmpty() ? padding * 2 : textHeight + padding * 2;
            float width = Math.max(height, paint.measureText(text) + padding * 2);
            float left;
            int horizontal = Gravity.getAbsoluteGravity(gravity, target.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
            if (horizontal == Gravity.LEFT) {
                left = area.left + offsetX;
            } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
                left = area.centerX() - width / 2;
            } else {
                left = area.right - offsetX - width;
            }
            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            float top;
            if (vertical == Gravity.BOTTOM) {
                top = area.bottom - offsetY - height;
            } else if (vertical == Gravity.CENTER_VERTICAL) {
                top = area.centerY() - height / 2;
            } else {
                top = area.top + offsetY;
            }
            RectF bubble = new RectF(left, top, left + width, top + height);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(backgroundColor);
            canvas.drawRoundRect(bubble, height / 2, height / 2, paint);
            if (strokeWidth > 0) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(strokeWidth);
                paint.setColor(strokeColor);
                canvas.drawRoundRect(bubble, height / 2, height / 2, paint);
            }
            if (!text.isEmpty()) {
                paint.setStyle(Paint.Style.FILL);
                // Badge text is always white here; the library also offers setBadgeTextColor,
                // which this stub lacks.
                paint.setColor(Color.WHITE);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(text, bubble.centerX(), bubble.centerY() - (metrics.ascent + metrics.descent) / 2, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
