/*
 * Moves the list child and the header by one pixel offset, with the header held one header height
 * above so it slides in as the offset grows. A drag starts only when the finger moves down past
 * the touch slop while the list cannot scroll further up. Drag distance becomes the offset. On
 * release the view either settles at the header height and starts a refresh, or animates back to
 * zero. While refreshing, touches are ignored until setRefreshing(false) animates the offset back.
 */
package com.zensavex.bhgy.widget.coolrefreshview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.zensavex.bhgy.widget.coolrefreshview.header.MaterialHeader;

/**
 * Pull-to-refresh container around one list child. Pulling down while the list is at its top
 * brings the header in; letting go past the header's height starts a refresh.
 */
public class CoolRefreshView extends FrameLayout {

    /** The content follows the finger at half its speed. */
    private static final float DRAG_RATE = 0.5f;

    private final int touchSlop;
    private final int headerHeight;
    private MaterialHeader header;
    private OnRefreshListener onRefreshListener;
    private boolean refreshing;
    private boolean dragging;
    private float startY;
    private int offset;
    private ValueAnimator animator;

    public CoolRefreshView(Context context) {
        this(context, null);
    }

    public CoolRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (64 * getResources().getDisplayMetrics().density);
    }

    public void setPullHeader(MaterialHeader header) {
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
        applyOffset();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /**
     * Shows or hides the refreshing header. The listener is called only for a refresh the user
     * pulled.
     */
    public void setRefreshing(boolean refreshing) {
        // A repeated call with the same state returns early, so the header's spinner is not reset
        // and no new animation starts.
        if (this.refreshing == refreshing) {
            return;
        }
        this.refreshing = refreshing;
        if (header != null) {
            header.setRefreshing(refreshing);
        }
        animateTo(refreshing ? headerHeight : 0);
    }

    /** The list child (the one child that is not the header). */
    public View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) {
                return getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || header == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Returning true once dragging takes the rest of the gesture away from the list, which
        // receives a cancel; later events go to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || header == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                if (dragging) {
                    // Half the finger distance since the drag began, clamped to 0 through 3 header
                    // heights. With a 192 px header (64 dp at density 3), a 300 px pull gives
                    // offset 150, which is short of the header, so release springs back.
                    offset = Math.min(Math.max(0, (int) ((ev.getY() - startY) * DRAG_RATE)), headerHeight * 3);
                    applyOffset();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The refreshing flag is set directly rather than through setRefreshing, so
                    // this path can call the listener, which setRefreshing never does.
                    if (offset >= headerHeight) {
                        refreshing = true;
                        header.setRefreshing(true);
                        animateTo(headerHeight);
                        if (onRefreshListener != null) {
                            onRefreshListener.onRefresh();
                        }
                    } else {
                        animateTo(0);
                    }
                }
                break;
        }
        return true;
    }

    private void startDragIfPulled(MotionEvent ev) {
        View content = getContentView();
        // A downward scroll in a list that is not at its top stays with the list, because the drag
        // needs both a move beyond the slop and a list that cannot scroll up.
        if (!dragging && ev.getY() - startY > touchSlop
                && (content == null || !content.canScrollVertically(-1))) {
            dragging = true;
            // startY restarts at the point where the drag begins, so the slop distance already
            // moved is not added to the offset.
            startY = ev.getY();
        }
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current offset, so a cancelled animation is continued from where it
        // stopped rather than jumping.
        animator = ValueAnimator.ofInt(offset, target);
        animator.setDuration(200);
        animator.addUpdateListener(animation -> {
            offset = (int) animation.getAnimatedValue();
            applyOffset();
        });
        animator.start();
    }

    private void applyOffset() {
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (header != null) {
            header.setTranslationY(offset - headerHeight);
            // Progress is offset over header height and goes above 1 when pulled past the header;
            // the header caps it.
            header.setProgress(offset / (float) headerHeight);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
