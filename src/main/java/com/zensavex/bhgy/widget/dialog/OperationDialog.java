/*
 * A bottom sheet that lists three actions and a cancel row, built on BottomDialogBase. Each action
 * row reports a type code to the listener: 1 from setBlack, 2 from setNikeName and 3 from jubao.
 * Cancel dismisses; the action rows do not, so closing after an action is left to the listener.
 */
package com.zensavex.bhgy.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.base.BottomDialogBase;

public class OperationDialog extends BottomDialogBase {

    private TextView mSetBlack;
    private TextView mSetNikeName;
    private TextView mJubao;
    private TextView mCancle;

    private OnPositiveButtonClickListener onPositiveButtonClickListener;

    public OperationDialog(@NonNull Context context, OnPositiveButtonClickListener onPositiveButtonClickListener) {
        super(context);
        this.onPositiveButtonClickListener = onPositiveButtonClickListener;
        // setContentView must come before initView, whose findViewById calls read this layout.
        setContentView(R.layout.dialog_operation);
        initView();
    }


    private void initView() {
        mSetBlack = (TextView) findViewById(R.id.setBlack);
        mSetNikeName = (TextView) findViewById(R.id.setNikeName);
        mJubao = (TextView) findViewById(R.id.jubao);
        mCancle = (TextView) findViewById(R.id.cancle);
        mCancle.setOnClickListener(view -> {
            dismiss();

        });
        mSetBlack.setOnClickListener(view -> {
            setDismis(1);
        });
        mSetNikeName.setOnClickListener(view -> {
            setDismis(2);
        });
        mJubao.setOnClickListener(view -> {
            setDismis(3);
        });
    }

    /**
     * Forwards the type to the listener if one is set; it does not close the dialog.
     */
    private void setDismis(int type) {
        if (onPositiveButtonClickListener != null) {
            onPositiveButtonClickListener.onClick(type);
        }
    }


    public interface OnPositiveButtonClickListener {
        /**
         * 点击事件
         *
         * @param type 1 拉黑   2备注昵称  3 举报
         */
        void onClick(int type);
    }
}
