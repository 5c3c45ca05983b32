/*
 * Bottom dialog that inflates the share layout and binds a close image and two share labels. This
 * class attaches no click handlers to any of them.
 */
package com.zensavex.bhgy.widget.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.base.BottomDialogBase;

public class ShareDialog extends BottomDialogBase {

    private ImageView mCloseImage;
    private TextView mShareWechat;
    private TextView mSharePyq;

    public ShareDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_share);
        initView();
    }

    private void initView() {
        mCloseImage = findViewById(R.id.closeImage);
        mShareWechat = findViewById(R.id.shareWechat);
        mSharePyq = findViewById(R.id.sharePyq);
    }

}
