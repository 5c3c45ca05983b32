/*
 * A dialog with a close icon and an agree button, using the invitation layout. Close only
 * dismisses; agree passes the dialog itself to the listener and does not dismiss, so the listener
 * decides whether and when to close it.
 */
package com.zensavex.bhgy.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.flqy.baselibrary.utils.ViewUtils;
import com.zensavex.bhgy.R;

public class InvitationInstDialog extends AppCompatDialog {

    private ImageView mCloseImage;
    private Button mAgreeButton;
    private OnPositiveButtonClickListener onPositiveButtonClickListener;

    public InvitationInstDialog(@NonNull Context context, OnPositiveButtonClickListener onPositiveButtonClickListener) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_invitationinst);
        this.onPositiveButtonClickListener = onPositiveButtonClickListener;
        // Runs after setContentView so the lookups find the views, and before the click wiring
        // that uses them.
        initView();

        ViewUtils.setOnClickListener(mCloseImage, view -> dismiss());

        ViewUtils.setOnClickListener(mAgreeButton, view -> {
            if (onPositiveButtonClickListener != null) {
                // Inside the lambda, this is the enclosing dialog, so the listener receives the
                // dialog instance.
                onPositiveButtonClickListener.onClick(this);
            }
        });
    }

    private void initView() {
        mCloseImage = (ImageView) findViewById(R.id.closeImage);
        mAgreeButton = (Button) findViewById(R.id.agreeButton);
    }

    public interface OnPositiveButtonClickListener {
        void onClick(Dialog dialog);
    }
}
