/*
 * Centered dialog with two controls: the close image dismisses it, and the agree button hands the
 * dialog itself to the listener so the caller decides when to close it. No other value is passed
 * back.
 */
package com.zensavex.bhgy.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.flqy.baselibrary.utils.ViewUtils;
import com.zensavex.bhgy.R;

public class SelectGenderDialog extends AppCompatDialog {


    private ImageView mCloseImage;
    private Button mAgreeButton;

    private void initView() {
        mCloseImage = findViewById(R.id.closeImage);
        mAgreeButton = findViewById(R.id.agreeButton);
    }


    private OnPositiveButtonClickListener onPositiveButtonClickListener;

    public SelectGenderDialog(Context context, OnPositiveButtonClickListener onPositiveButtonClickListener) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_selectgender);
        this.onPositiveButtonClickListener = onPositiveButtonClickListener;
        initView();

        ViewUtils.setOnClickListener(mCloseImage,v->{
            dismiss();
        });

        // Passing SelectGenderDialog.this rather than the clicked view gives the listener the
        // dialog to dismiss. When the listener is null the tap does nothing and the dialog stays
        // open.
        ViewUtils.setOnClickListener(mAgreeButton,v->{
            if (onPositiveButtonClickListener != null) {
                onPositiveButtonClickListener.onClick(SelectGenderDialog.this);
            }
        });
    }

    public interface OnPositiveButtonClickListener {
        void onClick(Dialog dialog);
    }
}
