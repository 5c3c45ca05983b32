/*
 * A tip dialog that shows optional title and body text, with a close icon that dismisses it. The
 * constructor sets the info-tip layout, looks up the views and wires the close icon; the setters
 * then adjust the title's visibility and the body text, each checking its view for null first.
 */
package com.zensavex.bhgy.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.flqy.baselibrary.utils.ViewUtils;
import com.zensavex.bhgy.R;

public class InfoTipDialog extends AppCompatDialog {

    private ImageView mCloseImage;
    private LinearLayout mInputLayout;
    private OnPositiveButtonClickListener onPositiveButtonClickListener;
    private TextView title;
    private TextView tvContent;

    /**
     * The lookups must follow setContentView in the constructor, or findViewById finds nothing.
     */
    private void initView() {
        mCloseImage = (ImageView) findViewById(R.id.closeImage);
        mInputLayout = (LinearLayout) findViewById(R.id.inputLayout);
        title = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_tip_content);
    }

    public InfoTipDialog(@NonNull Context context, OnPositiveButtonClickListener onPositiveButtonClickListener) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_info_tip);
        this.onPositiveButtonClickListener = onPositiveButtonClickListener;
        initView();

        ViewUtils.setOnClickListener(mCloseImage, view -> dismiss());
    }

    public interface OnPositiveButtonClickListener {
        void onClick();
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden title frees its space in the layout.
     */
    public void isShowTitle(boolean isVisble) {
        if (title != null) {
            title.setVisibility(isVisble ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Does nothing when the layout has no tv_tip_content view.
     */
    public void setContent(String content) {
        if (tvContent != null) {
            tvContent.setText(content);
        }
    }

}
