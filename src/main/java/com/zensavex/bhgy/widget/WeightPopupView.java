/*
 * A bottom popup for picking a weight on a ruler running from 20 to 150 in steps of 1, starting at
 * 55. Each ruler move stores the formatted value and shows it in the title with a KG suffix.
 * Confirm hands the stored value to the listener and then closes, while cancel only closes.
 */
package com.zensavex.bhgy.widget;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.common.utils.Utils;
import com.zkk.view.rulerview.RulerView;

public class WeightPopupView extends BottomPopupView {

    /**
     * 点击时回调
     */
    private OnSelectListener selectListener;

    /**
     * 默认选择的值
     */
    private String height = "55";

    private TextView mCancle;
    private TextView mConfirm;
    private TextView mTitle;
    private RulerView mRulerHeight;

    public WeightPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        mCancle = findViewById(R.id.cancle);
        mTitle = findViewById(R.id.title);
        mConfirm = findViewById(R.id.confirm);

        mRulerHeight = findViewById(R.id.ruler_height);

        //20~150 KG
        mRulerHeight.setValue(55, 20, 150, 1);

        mConfirm.setOnClickListener(v -> {
            // With no listener set, confirm does nothing and the popup stays open; before any
            // ruler move it reports the default 55.
            if (selectListener != null && height != null && !height.isEmpty()) {
                selectListener.onSelect(height);
                colse();
            }
        });

        mRulerHeight.setOnValueChangeListener(value -> {
            height = Utils.getPrettyNumber(String.valueOf(value));
            mTitle.setText(Utils.getPrettyNumber(String.valueOf(value)) + "KG");
        });

        mCancle.setOnClickListener(v -> colse());
    }

    private void colse() {
        // Dismisses after a 100 ms delay, and only when the popup's autoDismiss setting is on.
        postDelayed(() -> {
            if (popupInfo.autoDismiss) {
                dismiss();
            }
        }, 100);
    }

    /**
     * Returns this so the call can be chained while building the popup.
     */
    public WeightPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.weightpopview_layout;
    }

    /**
     * 选择体重后的回调接口
     */
    public interface OnSelectListener {
        void onSelect(String height);
    }

}
