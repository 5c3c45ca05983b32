/*
 * Centered dialog, themed with the common dialog style, that shows a coin amount and forwards its
 * button tap to a single no-argument listener. The tap does not dismiss the dialog, so closing it
 * is left to the caller.
 */
package com.zensavex.bhgy.widget.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.zensavex.bhgy.R;

public class RedDialog extends AppCompatDialog {


    private TextView mWatch;
    private TextView mCoin;
    private Button mLoginButton;

    private void initView() {
        mWatch = findViewById(R.id.watch);
        mCoin = findViewById(R.id.coin);
        mLoginButton = findViewById(R.id.loginButton);
    }


    private OnPositiveButtonClickListener onPositiveButtonClickListener;

    public RedDialog(Context context, OnPositiveButtonClickListener onPositiveButtonClickListener) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_red);
        initView();
        this.onPositiveButtonClickListener = onPositiveButtonClickListener;

        // The lambda reads the constructor parameter, which shadows the field, and ignores a null
        // listener.
        mLoginButton.setOnClickListener(v -> {
            if (onPositiveButtonClickListener != null) {
                onPositiveButtonClickListener.onClick();
            }
        });
    }

    /**
     * Shows the raw integer with no unit or formatting, e.g. 25 becomes "25".
     */
    public void setCoin(int coin){
        if(mCoin != null){
            mCoin.setText(coin + "");
        }
    }

    public interface OnPositiveButtonClickListener {
        void onClick();
    }
}
