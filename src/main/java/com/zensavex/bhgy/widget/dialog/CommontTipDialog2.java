/*
 * Shows a tip dialog with a title, a message, a close icon and sure/cancel buttons, built from
 * dialog_commont_tip2. The constructor loads the layout, looks up the views and wires them. Sure
 * and cancel report to the one listener and then dismiss, while the close icon dismisses without
 * any callback. The setters change the texts or the title's visibility afterwards, and skip any
 * view the layout does not provide.
 */
package com.zensavex.bhgy.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.flqy.baselibrary.utils.ViewUtils;
import com.zensavex.bhgy.R;

/**
 * 提示弹窗，带确定和取消按钮
 */

public class CommontTipDialog2 extends AppCompatDialog {

    /**
     * One listener serves both buttons; it may be null, in which case the buttons only dismiss.
     */
    private OnPositiveButtonClickListener onPositiveButtonClickListener;
    private ImageView mCloseImage;
    private LinearLayout mInputLayout;
    private Button mSureButton;
    private Button mCancelButton;
    private TextView title;
    private TextView tvContent;

    private void initView(){
        // findViewById searches the content set in the constructor, so initView must run after
        // setContentView.
        this.mCloseImage = findViewById(R.id.closeImage);
        this.mInputLayout = findViewById(R.id.inputLayout);
        this.mSureButton = findViewById(R.id.sureButton);
        this.mCancelButton=findViewById(R.id.cancelButton);
        this.title=findViewById(R.id.tv_title);
        this.tvContent=findViewById(R.id.tv_tip_content);
    }

    public CommontTipDialog2(Context context, OnPositiveButtonClickListener onPositiveButtonClickListener) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_commont_tip2);

        this.onPositiveButtonClickListener =onPositiveButtonClickListener;
        initView();

        // Closing through the icon tells the listener nothing, unlike the two buttons.
        ViewUtils.setOnClickListener(mCloseImage, v -> {
            dismiss();
        });

        // The listener runs before dismiss, while the dialog is still showing.
        ViewUtils.setOnClickListener(mSureButton, v -> {
            if (onPositiveButtonClickListener != null) {
                onPositiveButtonClickListener.onSureClick();
            }
            dismiss();
        });

        ViewUtils.setOnClickListener(mCancelButton, v -> {
            if (onPositiveButtonClickListener != null) {
                onPositiveButtonClickListener.onCancelClick();
            }
            dismiss();
        });
    }

    public interface OnPositiveButtonClickListener {

        void onSureClick();

        void onCancelClick();

    }

    /**
     * 设置title是否显示
     */
    public void isShowTitle(boolean isShow){
        // Views are null-checked because findViewById returns null when the layout lacks the id.
        if (title!=null){
            title.setVisibility(isShow?View.VISIBLE:View.GONE);
        }
    }

    /**
     * 设置title的值
     */
    public void setTitleText(String title){
        if (this.title!=null)
            this.title.setText(title);
    }

    /**
     * 设置content的值
     */
    public void setContent(String content){
        if (tvContent!=null)
            tvContent.setText(content);
    }

    public void setSureButtonText(String content){
        if (mSureButton!=null)
            mSureButton.setText(content);
    }

    public void setCancelButtonText(String content){
        if (mCancelButton!=null)
            mCancelButton.setText(content);
    }

}
