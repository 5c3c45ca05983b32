/*
 * Provides a reusable confirm/cancel dialog with a message, an optional title and two buttons,
 * built from the dialog_common layout in the constructor. Callers set texts, gravity and button
 * styling through the setters. They then register listeners, which receive the dialog itself when
 * a button is pressed. Touches outside the window do not close it.
 */
package com.zensavex.bhgy.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.flqy.baselibrary.utils.L;
import com.flqy.baselibrary.utils.ViewUtils;
import com.zensavex.bhgy.R;

/**
 * 公共dialog
 */

public class CommonDialog extends AppCompatDialog {

    private TextView contentView;
    private TextView titleView;

    private Button confirm;
    private Button cancel;
    private View divider;

    private OnPositiveButtonClickListener onPositiveButtonClickListener;
    private OnCancelButtonClickListener onCancelButtonClickListener;


    public interface OnPositiveButtonClickListener {
        void onClick(Dialog dialog);
    }

    public interface OnCancelButtonClickListener {
        void onClick(Dialog dialog);
    }


    /**
     * Resolves the string resource to text and delegates, so every constructor ends in the
     * CharSequence one.
     */
    public CommonDialog(Context context, int contentResource) {
        this(context, context.getString(contentResource));
    }

    public CommonDialog(Context context) {
        // Passes null content; the message can be set later through setContent.
        this(context, null);
    }

    public CommonDialog(Context context, CharSequence content) {
        super(context, R.style.CommonDialog);

        setContentView(R.layout.dialog_common);
        setCanceledOnTouchOutside(false);
        contentView = findViewById(R.id.content);
        titleView = findViewById(R.id.title);
        divider = findViewById(R.id.divider);
        contentView.setText(content);

        confirm = findViewById(R.id.confirm);
        cancel = findViewById(R.id.cancel);

        // Confirm dismisses first and then notifies, so the listener sees an already dismissed
        // dialog and may open another.
        ViewUtils.setOnClickListener(confirm, v -> {
            dismiss();
            L.i("Dialog","confirm:");
            if (onPositiveButtonClickListener != null) {
                onPositiveButtonClickListener.onClick(this);
            }

        });

        // Cancel notifies first and then calls cancel(), which dismisses the dialog and also fires
        // any OnCancelListener set on it.
        ViewUtils.setOnClickListener(cancel, v -> {
            L.i("Dialog","cancel:");
            if (onCancelButtonClickListener != null) {
                onCancelButtonClickListener.onClick(this);
            }
            cancel();

        });

    }

    /**
     * Overloads Dialog's setTitle for String arguments and writes into the layout's own title
     * view, making it visible.
     */
    public void setTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setContent(int textResourse) {
        contentView.setText(textResourse);
    }

    public void setLeftContentStyle() {
        contentView.setGravity(Gravity.LEFT);
    }

    /**
     * true leaves only the confirm button by hiding cancel and the divider, and on API 21 and
     * later gives it the btn_dialog_common background. false shows cancel and the divider again
     * but does not restore the confirm background.
     */
    public void setConfirmStyle(boolean isShowStyle) {
        if (isShowStyle) {
            cancel.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                confirm.setBackgroundResource(R.drawable.btn_dialog_common);
            }
        } else {
            cancel.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    public void setContentGravity(int gravity) {
        contentView.setGravity(gravity);
    }

    public void setPositiveButtonText(String text) {
        confirm.setText(text);
    }

    public void setPositiveButtonTextColor(int textColor) {
        confirm.setTextColor(textColor);
    }

    public void setPositiveButtonText(int resourceText) {
        confirm.setText(resourceText);
    }

    public void setCancelButtonText(String text) {
        cancel.setText(text);
    }

    public void setOnPositiveButtonClickListener(OnPositiveButtonClickListener onPositiveButtonClickListener) {
        this.onPositiveButtonClickListener = onPositiveButtonClickListener;
    }

    public void setOnCancelButtonClickListener(OnCancelButtonClickListener onCancelButtonClickListener) {
        this.onCancelButtonClickListener = onCancelButtonClickListener;
    }

    public void setIvSignImage(int  signImage){

    }

}
