/*
 * Shows a one-button notice dialog whose title and message are fixed at construction. Pressing the
 * button dismisses the dialog and then hands it to the given listener, if one is set. Outside
 * touches do not close it.
 */
package com.zensavex.bhgy.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flqy.baselibrary.utils.ViewUtils;
import com.zensavex.bhgy.R;

public class CommonHintDialog extends AppCompatDialog {

    @BindView(R.id.titleText)
    TextView titleText;
    @BindView(R.id.contentText)
    TextView contentText;
    @BindView(R.id.commintButton)
    Button commintButton;
    private OnPositiveButtonClickListener onPositiveButtonClickListener;

    public CommonHintDialog(Context context, CharSequence content, CharSequence title, OnPositiveButtonClickListener onPositiveButtonClickListener) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_commonhint);
        // Must follow setContentView so the generated binding finds titleText, contentText and
        // commintButton.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);

        titleText.setText(title);
        contentText.setText(content);

        // The lambda uses the constructor argument, which may be null; the button then only
        // dismisses.
        ViewUtils.setOnClickListener(commintButton, v -> {
            dismiss();
            if (onPositiveButtonClickListener != null) {
                onPositiveButtonClickListener.onClick(this);
            }

        });

    }


    public interface OnPositiveButtonClickListener {
        void onClick(Dialog dialog);
    }

}
