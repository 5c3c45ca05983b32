/*
 * Dialog that collects an account and a name, checks that both are filled, and passes them to the
 * caller's listener. The close image only dismisses. The confirm button checks the account first,
 * then the name, and stops at the first empty field with a centered toast. On success the listener
 * gets both strings, but the dialog stays open, so closing it is the caller's job.
 */
package com.zensavex.bhgy.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.flqy.baselibrary.utils.T;
import com.flqy.baselibrary.utils.ViewUtils;
import com.zensavex.bhgy.R;

public class SaveAliTipDialog extends AppCompatDialog {


    private ImageView mCloseImage;
    private Button mSureButton;
    private EditText etAliAccount, etAliName;

    private void initView() {
        mCloseImage = findViewById(R.id.closeImage);
        mSureButton = findViewById(R.id.sureButton);
        etAliAccount = findViewById(R.id.et_ali_account);
        etAliName = findViewById(R.id.et_ali_name);
    }


    private OnPositiveButtonClickListener onPositiveButtonClickListener;

    public SaveAliTipDialog(Context context, OnPositiveButtonClickListener onPositiveButtonClickListener) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.dialog_save_ali);
        this.onPositiveButtonClickListener = onPositiveButtonClickListener;
        initView();

        ViewUtils.setOnClickListener(mCloseImage,v->{
            dismiss();
        });

        ViewUtils.setOnClickListener(mSureButton,v->{
            // Text is checked untrimmed, so an entry of only spaces counts as filled and is passed
            // on as is.
            if(TextUtils.isEmpty(etAliAccount.getText().toString())){
                T.centerToast("请输入支付宝账号");
                return;
            }
            if(TextUtils.isEmpty(etAliName.getText().toString())){
                T.centerToast("请填写你的实名认证姓名");
                return;
            }
            if (onPositiveButtonClickListener != null) {
                onPositiveButtonClickListener.onClick(etAliAccount.getText().toString(), etAliName.getText().toString());
            }
        });
    }

    /**
     * Prefills both fields, skipping any field whose view was not found. A null argument goes
     * straight to setText, which shows empty text.
     */
    public void setAccountAndName(String account, String name){
        if(etAliName != null){
            etAliName.setText(name);
        }
        if(etAliAccount != null){
            etAliAccount.setText(account);
        }
    }

    /**
     * Replaces the confirm button's label; the click behaviour is unchanged.
     */
    public void setButtonText(String text){
        if(mSureButton != null){
            mSureButton.setText(text);
        }
    }

    public interface OnPositiveButtonClickListener {
        void onClick(String account, String name);
    }
}
