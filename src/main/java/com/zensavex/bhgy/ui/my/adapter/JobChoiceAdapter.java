/*
 * Shows job entries as labels with one selectable row. The selected row gets the primary
 * background with white text, and all others are transparent with grey text.
 */
package com.zensavex.bhgy.ui.my.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.entity.JobEntity;

public class JobChoiceAdapter extends BaseQuickAdapter<JobEntity, BaseViewHolder> {

    /**
     * -1 matches no adapter position, so nothing is highlighted until setSelecter is called.
     */
    private int selecter = -1;

    public JobChoiceAdapter(Context context) {
        super(R.layout.job_item_layout);

    }

    public void setSelecter(int selecter) {
        // Only stores the index. The highlight moves when the affected rows are bound again, so
        // the caller must refresh them.
        this.selecter = selecter;
    }

    @Override
    protected void convert(BaseViewHolder helper, JobEntity item) {
        TextView jobNameText = helper.getView(R.id.jobNameText);

        if (selecter == helper.getAdapterPosition()){
            jobNameText.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
            jobNameText.setTextColor(getContext().getResources().getColor(R.color.white));

        }else {
            jobNameText.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            jobNameText.setTextColor(getContext().getResources().getColor(R.color.color_666666));
        }
        helper.setText(R.id.jobNameText,item.getName());
    }
}
