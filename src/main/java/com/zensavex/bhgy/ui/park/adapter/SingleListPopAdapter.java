/*
 * Shows strings in a popup list and highlights the row at index defItem in the primary color; the
 * initial -1 highlights none.
 */
package com.zensavex.bhgy.ui.park.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zensavex.bhgy.R;

public class SingleListPopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SingleListPopAdapter() {
        super(R.layout.list_pop_item_layout);
    }
    private int defItem = -1;

    /**
     * Redraws every row so the old highlight clears along with showing the new one.
     */
    public void setDefItem(int defItem){
        this.defItem = defItem;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        TextView textView = helper.getView(R.id.tv_text);
        textView.setText(item);

        // The row's index comes from looking the string up in the data, so equal strings share the
        // index of their first occurrence.
        if (getItemPosition(item) == defItem){
            textView.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        }else{
            textView.setTextColor(getContext().getResources().getColor(R.color.color_666666));
        }

    }
}
