/*
 * Builds a small white popup in code with two stacked text items whose labels callers switch
 * between states, and hands the tapped position to one listener after closing itself. The
 * constructor builds the whole layout, and the setters only relabel or hide items. The listener is
 * read at tap time, so it may be set after construction.
 */
package com.zensavex.bhgy.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The "more" menu under a member or a post: item 0 is like (or a caller's own text), item 1 is the
 * blacklist. Choosing an item closes the menu and reports its position.
 */
public class MoreMenuPop extends PopupWindow {

    private final TextView likeView;
    private final TextView blackView;
    private OnItemClickListener onItemClickListener;

    /**
     * The anchor is the view the caller then shows the menu under.
     */
    public MoreMenuPop(Context context, View anchor) {
        super(context);
        // Sizes are written in dp and multiplied by the screen density, so the 6 dp corners are 18
        // px at density 3.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(6 * density);
        background.setStroke((int) density, 0xFFE0E0E0);
        layout.setBackground(background);
        likeView = addItem(layout, 0, "收藏");
        blackView = addItem(layout, 1, "拉黑");
        setContentView(layout);
        setWidth((int) (120 * density));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, together with a background drawable, let a touch
        // outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private TextView addItem(LinearLayout layout, int position, String text) {
        TextView item = new TextView(layout.getContext());
        item.setText(text);
        item.setTextColor(0xFF333333);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        item.setGravity(Gravity.CENTER);
        // The popup is dismissed before the listener runs, so a listener that opens another dialog
        // does so after this one has closed; position is the index given to addItem, 0 or 1.
        item.setOnClickListener(v -> {
            dismiss();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        });
        int height = (int) (44 * layout.getResources().getDisplayMetrics().density);
        layout.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return item;
    }

    public void setIsLike(boolean isLike) {
        likeView.setText(isLike ? "取消收藏" : "收藏");
    }

    public void setIsBlack(boolean isBlack) {
        blackView.setText(isBlack ? "取消拉黑" : "拉黑");
    }

    /**
     * Replaces whatever setIsLike set; a later setIsLike call replaces this text again.
     */
    public void setLikeViewText(String text) {
        likeView.setText(text);
    }

    /**
     * GONE rather than INVISIBLE, so the popup wraps to the height of the one remaining item.
     */
    public void setIsShowBlack(boolean show) {
        blackView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
