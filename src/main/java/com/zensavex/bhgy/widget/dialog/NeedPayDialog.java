/*
 * A choice dialog with a pay button, a become-VIP button and a close icon. Both buttons report
 * through one listener with a type code: 1 from the pay button and 2 from the VIP button. Only the
 * VIP button also dismisses; after pay, the dialog stays open until the listener or the close icon
 * closes it. The title, set in initView with the pronoun from User.get().getHeOrShe(), and both
 * button labels can be replaced through null-checked setters.
 */
package com.zensavex.bhgy.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.flqy.baselibrary.utils.ViewUtils;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.User;

public class NeedPayDialog extends AppCompatDialog {

    private ImageView mCloseImage;
    private Button mNeedPay;
    private Button mBecomVip;
    private OnPositiveButtonClickListener onPositiveButtonClickListener;
    private TextView commonText;

    private void initView() {
        mCloseImage = (ImageView) findViewById(R.id.closeImage);
        mNeedPay = (Button) findViewById(R.id.needPay);
        mBecomVip = (Button) findViewById(R.id.becomVip);
        commonText = findViewById(R.id.tv_title);
        // The title is built once at construction; setTitle replaces it later.
        commonText.setText("是否与" + User.get().getHeOrShe() + "私聊");
    }

    public NeedPayDialog(@NonNull Context context, OnPositiveButtonClickListener onPositiveButtonClickListener) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_needpay);
        initView();
        // The click lambdas below capture the constructor parameter, not this field, so a later
        // change to the field would not reach them.
        this.onPositiveButtonClickListener = onPositiveButtonClickListener;
        ViewUtils.setOnClickListener(mCloseImage, view -> {
            dismiss();
        });
        ViewUtils.setOnClickListener(mNeedPay, view -> {
            if (onPositiveButtonClickListener != null) {
                onPositiveButtonClickListener.onClick(1);
            }
        });
        ViewUtils.setOnClickListener(mBecomVip, view -> {
            if (onPositiveButtonClickListener != null) {
                onPositiveButtonClickListener.onClick(2);
            }
            dismiss();
        });
    }

    /**
     * A String argument resolves to this overload rather than Dialog's setTitle(CharSequence), so
     * the text goes to the layout's tv_title, not the window title.
     */
    public void setTitle(String title) {
        if (commonText != null) {
            commonText.setText(title);
        }
    }

    public void setNeedPayText(String text) {
        if (mNeedPay != null) {
            mNeedPay.setText(text);
        }
    }

    public void setUpVipText(String text) {
        if (mBecomVip != null) {
            mBecomVip.setText(text);
        }
    }

    public interface OnPositiveButtonClickListener {

        /**
         * 点击事件
         *
         * @param type 1 付费   2开通vip
         */
        void onClick(int type);
    }
}
