/*
 * Popup attached to an anchor view, offering two options from its layout. Tapping either closes
 * the popup and, if a listener is set, reports 0 or 1.
 */
package com.zensavex.bhgy.widget;

import android.content.Context;

import com.lxj.xpopup.core.AttachPopupView;
import com.zensavex.bhgy.R;

public class CustomAttachPopup extends AttachPopupView {
    public CustomAttachPopup(Context context) {
        super(context);


    }


    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.one).setOnClickListener(view -> {
            dismiss();//隐藏弹窗
            // The popup is dismissed before the callback runs; with no listener, the tap only
            // closes it.
            if (onItemClickListener != null) onItemClickListener.onClick(0);
        });

        findViewById(R.id.two).setOnClickListener(view -> {
            dismiss();//隐藏弹窗
            if (onItemClickListener != null) onItemClickListener.onClick(1);
        });
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener=onItemClickListener;
    }

    private OnItemClickListener onItemClickListener;

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_attach_popup;
    }

    public interface OnItemClickListener {
        /**
         * The type is 0 for the view with id one and 1 for the view with id two.
         */
        void onClick(int type);
    }
}
