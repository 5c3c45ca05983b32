/*
 * Bottom-sheet payment prompt that shows the wallet balance, a pay reason and a coin cost, and
 * hands the pay and recharge taps back to the caller through one listener. The constructor
 * inflates the layout, then stores the listener and wallet entity, then binds the views. The
 * reason and cost are filled in afterwards through the two setters. The dialog never dismisses
 * itself or charges anything; both buttons only forward to the listener.
 */
package com.zensavex.bhgy.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.entity.UserWalletEntity;
import com.zensavex.bhgy.base.BottomDialogBase;

public class PayDialog extends BottomDialogBase {

    private TextView mWallt;
    private TextView mPayReson;
    private TextView mNeedCoin;
    private TextView mRechange;
    private Button mPayButton;

    private UserWalletEntity mEntity;

    /**
     * Looks up the five views and wires both taps to the listener, skipping the call when the
     * listener is null. It reads mEntity for the balance line, so the entity must be stored before
     * this runs and must not be null.
     */
    private void initView() {
        mWallt = findViewById(R.id.wallt);
        mPayReson = findViewById(R.id.payReson);
        mNeedCoin = findViewById(R.id.needCoin);
        mRechange = findViewById(R.id.rechange);
        mPayButton = findViewById(R.id.payButton);

        mPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPositiveButtonClickListener != null) {
                    onPositiveButtonClickListener.onPlayClick();
                }
            }
        });

        mRechange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPositiveButtonClickListener != null) {
                    onPositiveButtonClickListener.onRechargeClick();
                }
            }
        });

        mWallt.setText("可用余额：" + mEntity.getCurrency() + "个");
    }


    private OnPositiveButtonClickListener onPositiveButtonClickListener;

    public PayDialog(Context context, UserWalletEntity entity, OnPositiveButtonClickListener onPositiveButtonClickListener) {
        super(context);
        setContentView(R.layout.dialog_pay);
        this.onPositiveButtonClickListener = onPositiveButtonClickListener;
        this.mEntity = entity;
        initView();
    }

    /**
     * Skips the update when the view is missing or the reason is null or empty, leaving the
     * layout's default text in place.
     */
    public void setPayReason(String reason) {
        if (mPayReson != null && !TextUtils.isEmpty(reason))
            mPayReson.setText(reason);
    }

    /**
     * The cost is shown as given with a fixed unit appended, e.g. "30" gains the suffix directly
     * after it; a null or empty value keeps the layout text.
     */
    public void setNeedCoin(String needCoin) {
        if (mNeedCoin != null && !TextUtils.isEmpty(needCoin))
            mNeedCoin.setText(needCoin + "花园币");
    }

    public interface OnPositiveButtonClickListener {
        void onPlayClick();

        void onRechargeClick();
    }

}
