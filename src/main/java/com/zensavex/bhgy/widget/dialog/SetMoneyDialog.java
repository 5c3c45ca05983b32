/*
 * Dialog that reads an amount from a filtered text field and hands the trimmed string to the
 * caller's listener. The constructor inflates the layout, binds the views, attaches the input
 * filters and click handlers, then applies any stored title. setTitleText can change the title at
 * any time after construction. The amount is passed as text and not parsed, so conversion and
 * range checks are left to the listener.
 */
package com.zensavex.bhgy.widget.dialog;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.flqy.baselibrary.utils.ViewUtils;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.common.utils.InputFilterHelper;
import com.zensavex.bhgy.common.utils.handler.NumberFilterHandler;

public class SetMoneyDialog extends AppCompatDialog {


    private ImageView mCloseImage;
    private Button mSureButton;
    private LinearLayout mInputLayout;
    private EditText mMoneyInput;
    private TextView tvTitle;
    private String title;

    private void initView() {
        mCloseImage = findViewById(R.id.closeImage);
        mInputLayout = findViewById(R.id.inputLayout);
        mMoneyInput = findViewById(R.id.moneyInput);
        mSureButton = findViewById(R.id.sureButton);
        tvTitle = findViewById(R.id.tv_title);
    }


    private OnPositiveButtonClickListener onPositiveButtonClickListener;

    public SetMoneyDialog(Context context, OnPositiveButtonClickListener onPositiveButtonClickListener) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_setmoney);
        this.onPositiveButtonClickListener = onPositiveButtonClickListener;
        initView();
        // Filters come from the helper, built with a number handler and an input length limit of
        // 11, so at most 11 characters can be entered.
        InputFilter[] filters = InputFilterHelper.build(new InputFilterHelper.Builder()
                .addHandler(new NumberFilterHandler())
                .setInputTextLimitLength(11)).genFilters();

        mMoneyInput.setFilters(filters);
        ViewUtils.setOnClickListener(mCloseImage, v -> {
            dismiss();
        });

        ViewUtils.setOnClickListener(mSureButton, v -> {
            String money = mMoneyInput.getText().toString().trim();
            // An empty or whitespace-only entry closes the dialog without calling the listener. A
            // non-empty entry calls the listener and leaves the dialog open.
            if (money.isEmpty()) {
                dismiss();
                return;
            }
            if (onPositiveButtonClickListener != null) {
                onPositiveButtonClickListener.onClick(money);
            }
        });
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }


    /**
     * Stores the text and, once the title view exists, shows it at once.
     */
    public void setTitleText(String text) {
        this.title = text;
        if (tvTitle != null) {
            tvTitle.setText(text);
        }
    }


    public interface OnPositiveButtonClickListener {
        void onClick(String money);
    }
}
