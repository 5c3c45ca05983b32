/*
 * Shows plain strings in a popup list, optionally tinting each row with its own text color.
 */
package com.zensavex.bhgy.ui.park.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zensavex.bhgy.R;

public class ListPopAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ListPopAdapter() {
        super(R.layout.list_pop_item_layout);
    }

    /**
     * Indexed by row position; setting the array does not redraw, so new colors apply at the next
     * bind.
     */
    private int [] colors;

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        helper.setText(R.id.tv_text,item);

        // Colors apply only when the array length equals the item count, which keeps the position
        // index inside the array; otherwise the layout's default color stays.
        if(colors != null && getData().size() == colors.length){
            helper.setTextColor(R.id.tv_text,colors[helper.getAdapterPosition()]);
        }
    }
}
