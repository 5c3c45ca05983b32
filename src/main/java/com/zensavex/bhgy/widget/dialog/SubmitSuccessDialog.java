/*
 * Centered confirmation dialog: the close image dismisses it, and the agree button passes the
 * dialog instance to the caller's listener. The listener can then dismiss it or keep it open. When
 * the listener is null, the agree button does nothing.
 */
package com.zensavex.bhgy.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.flqy.baselibrary.utils.ViewUtils;
import com.zensavex.bhgy.R;

public class SubmitSuccessDialog extends AppCompatDialog {


    private ImageView mCloseImage;
    private Button mAgreeButton;

    private void initView() {
        mCloseImage = findViewById(R.id.closeImage);
        mAgreeButton = findViewById(R.id.agreeButton);
    }


    private OnPositiveButtonClickListener onPositiveButtonClickListener;

    public SubmitSuccessDialog(Context context, OnPositiveButtonClickListener onPositiveButtonClickListener) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_submitsuccess);
        this.onPositiveButtonClickListener = onPositiveButtonClickListener;
        initView();

        ViewUtils.setOnClickListener(mCloseImage,v->{
            dismiss();
        });

        // The tap does not dismiss the dialog itself; it hands SubmitSuccessDialog.this to the
        // listener so the listener can choose whether to close it.
        ViewUtils.setOnClickListener(mAgreeButton,v->{
            if (onPositiveButtonClickListener != null) {
                onPositiveButtonClickListener.onClick(SubmitSuccessDialog.this);
            }
        });
    }

    public interface OnPositiveButtonClickListener {
        void onClick(Dialog dialog);
    }
}
