/*
 * Shows job sub-items as labels on a white background. The row at the selected position gets the
 * primary text colour, and every other row gets the normal text colour.
 */
package com.zensavex.bhgy.ui.my.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.entity.JobEntity;

public class JobSelecterAdapter extends BaseQuickAdapter<JobEntity.ItemsBean, BaseViewHolder> {

    public JobSelecterAdapter() {
        super(R.layout.job_item_layout);

    }

    /**
     * -1 highlights nothing. A new value takes effect only when rows are bound again.
     */
    private int selecter = -1;

    public void setSelecter(int selecter) {
        this.selecter = selecter;
    }

    @Override
    protected void convert(BaseViewHolder helper, JobEntity.ItemsBean item) {
        TextView jobNameText = helper.getView(R.id.jobNameText);

        // Reads the holder's current adapter position, so the highlight is tied to an index rather
        // than to an item.
        if (selecter == helper.getAdapterPosition()){
            jobNameText.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            jobNameText.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));

        }else {
            jobNameText.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            jobNameText.setTextColor(getContext().getResources().getColor(R.color.textColorPrimary));
        }
        jobNameText.setText(item.getName());
    }
}
