/*
 * A confirmation dialog with a close icon and a confirm button, built from the delete-tip layout
 * in the constructor. The constructor sets the layout, looks up the views, then wires the clicks:
 * close only dismisses, while confirm calls the supplied listener and then dismisses. The public
 * setters change title visibility, title, body text and button text after construction, and each
 * checks its view for null, so a layout without that view leaves the call with no effect.
 */
package com.zensavex.bhgy.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.flqy.baselibrary.utils.ViewUtils;
import com.zensavex.bhgy.R;

public class DelelteTipDialog extends AppCompatDialog {

    private ImageView mCloseImage;
    private LinearLayout mInputLayout;
    private Button mSureButton;
    private OnPositiveButtonClickListener onPositiveButtonClickListener;
    private TextView title;
    private TextView tvContent;

    /**
     * Must run after setContentView, since findViewById searches the content set there; the
     * constructor keeps that order.
     */
    private void initView() {
        mCloseImage = (ImageView) findViewById(R.id.closeImage);
        mInputLayout = (LinearLayout) findViewById(R.id.inputLayout);
        mSureButton = (Button) findViewById(R.id.sureButton);
        title = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_tip_content);
    }

    public DelelteTipDialog(@NonNull Context context, OnPositiveButtonClickListener onPositiveButtonClickListener) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_delete_tip);
        this.onPositiveButtonClickListener = onPositiveButtonClickListener;
        initView();

        ViewUtils.setOnClickListener(mCloseImage, view -> dismiss());
        ViewUtils.setOnClickListener(mSureButton, view -> {
            // The listener is optional; with a null listener, confirm still closes the dialog.
            if (onPositiveButtonClickListener != null) {
                onPositiveButtonClickListener.onClick();
            }

            dismiss();
        });
    }

    public interface OnPositiveButtonClickListener {
        void onClick();
    }

    /**
     * True shows the title; false uses GONE, so the hidden title takes no space in the layout.
     */
    public void isShowTitle(boolean isVisble) {
        if (title != null) {
            title.setVisibility(isVisble ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitleText(String titleText) {
        if (title != null) {
            title.setText(titleText);
        }
    }

    public void setContent(String content) {
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }

    public void setButtonText(String text) {
        if (mSureButton != null) {
            mSureButton.setText(text);
        }
    }

}
