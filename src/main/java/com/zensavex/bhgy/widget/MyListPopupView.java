/*
 * Shows a bottom sheet with an optional title, a list of strings and a cancel button, and reports
 * which string was picked. The caller configures it through the chained setters. initPopupContent
 * reads those fields when the content is built, and hands the array and colors to ListPopAdapter.
 * Tapping an item calls the listener with its position and text, then dismisses after 100 ms if
 * autoDismiss is set. Cancel always dismisses after 100 ms.
 */
package com.zensavex.bhgy.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.ui.park.adapter.ListPopAdapter;

import java.util.Arrays;
import java.util.List;

public class MyListPopupView extends BottomPopupView {


    TextView tv_title;
    private TextView mCancel;
    VerticalRecyclerView recyclerView;
    /**
     * Passed unchanged to the adapter's setColors; may be null if setTextColor was never called.
     */
    int[] textColors;
    CharSequence title;
    String[] data;
    private OnSelectListener selectListener;

    public MyListPopupView(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        recyclerView = findViewById(R.id.recyclerView);
        // Divider styling follows the popup's dark-theme flag.
        recyclerView.setupDivider(popupInfo.isDarkTheme);
        tv_title = findViewById(R.id.tv_title);
        if (tv_title != null) {
            // Covers both null and "" titles: the title and its divider are hidden so the list
            // starts at the top of the sheet.
            if (TextUtils.isEmpty(title)) {
                tv_title.setVisibility(GONE);
                findViewById(R.id.xpopup_divider).setVisibility(GONE);
            } else {
                tv_title.setText(title);
            }
        }
        ListPopAdapter adapter = new ListPopAdapter();
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (selectListener != null) {
                // The adapter's data is the list built from data below, so position maps straight
                // to data[position].
                selectListener.onSelect(position, (String) adapter.getData().get(position));
            }
            // The 100 ms delay lets the click finish before the sheet closes; dismissal is skipped
            // entirely when autoDismiss is false.
            postDelayed(() -> {
                if (popupInfo.autoDismiss) dismiss();
            }, 100);
        });
        // data must already be set through setStringData, because Arrays.asList rejects a null
        // array. The result is a fixed-size list backed by the array.
        List<String> mDatas = Arrays.asList(data);
        //适配器
        adapter.setNewInstance( mDatas);
        adapter.setColors(textColors);
        recyclerView.setAdapter(adapter);
        mCancel = findViewById(R.id.cancel);
        // Unlike item clicks, cancel dismisses even when autoDismiss is false.
        mCancel.setOnClickListener(v -> {
            postDelayed(() -> {
                dismiss();
            }, 100);
        });
    }

    @Override
    protected void applyDarkTheme() {
        super.applyDarkTheme();
        tv_title.setTextColor(getResources().getColor(R.color._xpopup_white_color));
        ((ViewGroup) tv_title.getParent()).setBackgroundResource(R.drawable._xpopup_round3_top_dark_bg);
        findViewById(R.id.xpopup_divider).setBackgroundColor(getResources().getColor(R.color._xpopup_list_dark_divider));
    }

    /**
     * Values are only stored here and take effect when initPopupContent runs.
     */
    public MyListPopupView setStringData(CharSequence title, String[] data) {
        this.title = title;
        this.data = data;
        return this;
    }

    public MyListPopupView setTextColor(int[] textColors) {
        this.textColors = textColors;
        return this;
    }

    public MyListPopupView setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.mylistpopview_layout;
    }
}
