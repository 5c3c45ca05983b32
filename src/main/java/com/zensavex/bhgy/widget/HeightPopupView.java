/*
 * Slides up from the bottom with a ruler. Moving the ruler updates the held height and the title,
 * confirm hands the height to the listener and closes, and cancel just closes. Closing waits 100
 * ms, then dismisses only when the popup's settings allow auto-dismiss.
 */
package com.zensavex.bhgy.widget;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.common.utils.Utils;
import com.zkk.view.rulerview.RulerView;

/**
 * Bottom popup to pick a height in cm on a ruler (140~210), laid out like WeightPopupView.
 */
public class HeightPopupView extends BottomPopupView {

    /**
     * 点击时回调
     */
    private OnSelectListener selectListener;

    /**
     * 默认选择的值
     */
    private String height = "170";

    private TextView mCancle;
    private TextView mConfirm;
    private TextView mTitle;
    private RulerView mRulerHeight;

    public HeightPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        mCancle = findViewById(R.id.cancle);
        mTitle = findViewById(R.id.title);
        mConfirm = findViewById(R.id.confirm);

        mRulerHeight = findViewById(R.id.ruler_height);

        //140~210 cm
        mRulerHeight.setValue(170, 140, 210, 1);
        mTitle.setText(height + "cm");

        mConfirm.setOnClickListener(v -> {
            // With no listener set, confirm does nothing and the popup stays open.
            if (selectListener != null && height != null && !height.isEmpty()) {
                selectListener.onSelect(height);
                close();
            }
        });

        mRulerHeight.setOnValueChangeListener(value -> {
            height = Utils.getPrettyNumber(String.valueOf(value));
            mTitle.setText(height + "cm");
        });

        mCancle.setOnClickListener(v -> close());
    }

    private void close() {
        postDelayed(() -> {
            // If autoDismiss is off, close leaves the popup shown.
            if (popupInfo.autoDismiss) {
                dismiss();
            }
        }, 100);
    }

    public HeightPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        // Uses the weight popup's layout, so that layout must contain cancle, title, confirm and
        // ruler_height.
        return R.layout.weightpopview_layout;
    }

    /**
     * 选择身高后的回调接口
     */
    public interface OnSelectListener {
        void onSelect(String height);
    }
}
