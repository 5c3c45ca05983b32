/*
 * Builds its spinner and label in code in onCreate rather than from a layout. It sits on a
 * transparent window, so only the rounded dark box shows.
 */
package com.zensavex.bhgy.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small dialog with a spinner while work runs. It stays up on outside touches; the back key
 * closes it and tells the OnBackListener.
 */
public class LoadingDialog extends Dialog {

    private OnBackListener onBackListener;

    public LoadingDialog(Context context) {
        super(context);
        // Window features must be requested before any content is set, which is why this is in the
        // constructor and not after setContentView in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        float density = getContext().getResources().getDisplayMetrics().density;
        // Sizes scale with screen density: at density 2 the padding is 40 px, the corners 16 px
        // and the gap above the label 20 px.
        int padding = (int) (20 * density);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);
        layout.addView(new ProgressBar(getContext()));
        TextView text = new TextView(getContext());
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        text.setPadding(0, padding / 2, 0, 0);
        layout.addView(text);
        setContentView(layout);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setOnBackListener(OnBackListener listener) {
        this.onBackListener = listener;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back dismisses rather than cancels, and a cancel listener set on
        // the dialog is not run; the listener is told after dismissal.
        dismiss();
        if (onBackListener != null) {
            onBackListener.onLoadingBack();
        }
    }

    public interface OnBackListener {
        void onLoadingBack();
    }
}
