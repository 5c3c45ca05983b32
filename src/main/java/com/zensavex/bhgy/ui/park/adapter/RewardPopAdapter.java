/*
 * Shows reward options by name in a popup list, coloring checked ones with the primary color and
 * the rest gray.
 */
package com.zensavex.bhgy.ui.park.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.entity.RewardBean;

public class RewardPopAdapter extends BaseQuickAdapter<RewardBean, BaseViewHolder> {
    public RewardPopAdapter() {
        super(R.layout.list_pop_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, RewardBean item) {

        TextView textView = helper.getView(R.id.tv_text);
        textView.setText(item.getName());

        // Both branches set a color because recycled rows would otherwise keep the previous item's
        // color; flipping isCheack on a bean shows only once that row is rebound.
        if (item.isCheack()){
            textView.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        }else{
            textView.setTextColor(getContext().getResources().getColor(R.color.color_666666));
        }

    }
}
