/*
 * Single-button variant of the tip dialog: it loads dialog_commont_tip3 and finds its close icon,
 * sure button, title and message. The sure button calls the listener and then dismisses, while the
 * close icon dismisses without a callback. Setters adjust the title's visibility and the texts,
 * skipping views the layout lacks.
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
 * 提示弹窗，只带确定按钮
 */

public class CommontTipDialog3 extends AppCompatDialog {

    private OnPositiveButtonClickListener onPositiveButtonClickListener;
    private ImageView mCloseImage;
    private LinearLayout mInputLayout;
    private Button mSureButton;
    private TextView title;
    private TextView tvContent;

    private void initView(){
        this.mCloseImage = findViewById(R.id.closeImage);
        this.mInputLayout = findViewById(R.id.inputLayout);
        this.mSureButton = findViewById(R.id.sureButton);
        this.title=findViewById(R.id.tv_title);
        this.tvContent=findViewById(R.id.tv_tip_content);
    }

    /**
     * The listener is stored in the field and also captured by the sure-button lambda; a null
     * listener just makes the button dismiss.
     */
    public CommontTipDialog3(Context context, OnPositiveButtonClickListener onPositiveButtonClickListener) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_commont_tip3);

        this.onPositiveButtonClickListener =onPositiveButtonClickListener;
        initView();

        ViewUtils.setOnClickListener(mCloseImage, v -> {
            dismiss();
        });

        // Callback first, dismiss second, so the listener runs while the dialog is still showing.
        ViewUtils.setOnClickListener(mSureButton, v -> {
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
     * 设置title是否显示
     */
    public void isShowTitle(boolean isShow){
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

    /**
     * Changes the label of the sure button, this dialog's only button.
     */
    public void setButtonText(String content){
        if (mSureButton!=null)
            mSureButton.setText(content);
    }

}
