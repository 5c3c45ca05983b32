/*
 * Bottom popup that lists recharge options from RechargeBean data and shows the available coin
 * balance above the list. Callers chain setStringData, setCurrentCoinNum and the listener setters
 * before the popup builds its content. initPopupContent binds the list and the label, and item
 * taps are forwarded to the select listener.
 */
package com.zensavex.bhgy.widget;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.entity.RechargeBean;
import com.zensavex.bhgy.ui.park.adapter.RechargePopAdapter;

import java.util.List;

/**
 * Description:带有列表的的弹窗
 */
public class RechargePopupView extends BottomPopupView {
    VerticalRecyclerView recyclerView;
    private List<RechargeBean> data;
    private OnSelectListener selectListener;

    public RechargePopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // Views are looked up here because the popup content is only built at this point.
        recyclerView = findViewById(R.id.recyclerView);
        wallt = findViewById(R.id.wallt);
        recyclerView.setupDivider(popupInfo.isDarkTheme);
        RechargePopAdapter adapter = new RechargePopAdapter();
        adapter.setOnItemClickListener((baseQuickAdapter, view1, i) -> {
            if (selectListener != null) {
                // Only the clicked position reaches the listener; the text argument is always an
                // empty string.
                selectListener.onSelect(i, "");
            }
            // Dismissal is posted 100ms later and only if the popup was configured to
            // auto-dismiss.
            postDelayed(() -> {
                if (popupInfo.autoDismiss) dismiss();
            }, 100);
        });
        // The adapter gets whatever setStringData stored before this runs.
        adapter.setNewInstance(data);
        recyclerView.setAdapter(adapter);
        wallt.setText("可用余额："+currentCoin+"个");
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.rechargepopview_layout;
    }

    @Override
    protected void applyDarkTheme() {
        super.applyDarkTheme();
        findViewById(R.id.xpopup_divider).setBackgroundColor(getResources().getColor(R.color._xpopup_list_dark_divider));
    }

    public RechargePopupView setStringData(List<RechargeBean> data) {
        this.data = data;
        return this;
    }

    public RechargePopupView setOnSelectListener(OnSelectListener onSelectListener) {
        selectListener = onSelectListener;
        return this;
    }

    private String currentCoin;
    private TextView wallt;

    public RechargePopupView setCurrentCoinNum(String coinNum){
        // Before initPopupContent runs wallt is still null, so the value is only stored and
        // applied when the content is built.
        if (wallt!=null){
            wallt.setText("可用余额："+coinNum+"个");
        }
        currentCoin = coinNum;
        return this;
    }

    @Override
    protected void onDismiss() {
        // Runs the base dismiss handling first, then notifies the optional listener.
        super.onDismiss();
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    private OnDismissListener onDismissListener;

    public interface OnDismissListener {
        void onDismiss();
    }
}
