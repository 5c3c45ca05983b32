/*
 * Dropdown-style list popup with a partial shadow that shows strings in a recycler view. The list
 * must be set through setData before the popup is created, because onCreate reads it only once.
 * Tapping a row reports its position and text, marks it as the default item, and after 100 ms
 * closes the popup if auto-dismiss is on.
 */
package com.zensavex.bhgy.widget;

import android.content.Context;
import android.util.Log;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.ui.park.adapter.SingleListPopAdapter;

import java.util.List;

/**
 * 半阴影的类似ListPopupWindow的Popup，使用PartShadowPopupView实现
 */
public class CustomPartShadowPopupView extends PartShadowPopupView {
    private VerticalRecyclerView mRecyclerView;
    private List<String> itemString;
    private OnSelectListener selectListener;

    public CustomPartShadowPopupView(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mRecyclerView = findViewById(R.id.recyclerView);
        // The divider style follows the popup's dark-theme setting.
        mRecyclerView.setupDivider(popupInfo.isDarkTheme);
        final SingleListPopAdapter adapter = new SingleListPopAdapter();
        adapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            if (selectListener != null) {
                // The string comes from the adapter's data, so it matches the row that was tapped.
                selectListener.onSelect(position, adapter.getData().get(position));
            }
            adapter.setDefItem(position);
            adapter.notifyItemChanged(position);
            // Delaying by 100 ms lets the refreshed row draw before the popup closes.
            postDelayed(() -> {
                if (popupInfo.autoDismiss) {
                    dismiss();
                }
            }, 100);
        });
        adapter.setNewInstance(itemString);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void onShow() {
        super.onShow();
    Log.e("tag", "CustomPartShadowPopupView onShow");
}

    @Override
    protected void onDismiss() {
        super.onDismiss();
        Log.e("tag", "CustomPartShadowPopupView onDismiss");

    }

    protected int getImplLayoutId() {
        return R.layout.custom_part_shadow_popup;
    }

    public CustomPartShadowPopupView setData(List<String> list) {
        // Only the reference is stored, and it is read in onCreate. Calling this after creation
        // does not change the shown list. Returns this for chaining.
        itemString = list;

        return this;
    }

    /**
     * 设置选择监听器。
     */
    public CustomPartShadowPopupView setOnSelectListener(OnSelectListener selectListener) {
        // Unlike the data, this can be set after creation, since each tap reads the field anew.
        this.selectListener = selectListener;
        return this;
    }

}
