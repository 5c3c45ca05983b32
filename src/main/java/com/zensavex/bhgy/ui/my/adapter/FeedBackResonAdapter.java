/*
 * Lists feedback reasons with a check icon and marks only the row whose position equals the stored
 * selected position.
 */
package com.zensavex.bhgy.ui.my.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.entity.ReasonEntity;

public class FeedBackResonAdapter extends BaseQuickAdapter<ReasonEntity, BaseViewHolder> {

    public FeedBackResonAdapter() {
        super(R.layout.feed_back_reason_item_layout);
    }

    /**
     * Starts at -1, so no row is checked. The setter only stores the value, and an icon changes
     * only when its row is bound again.
     */
    private int  selecterPostion = -1 ;

    public int getSelecterPostion() {
        return selecterPostion;
    }

    public void setSelecterPostion(int selecterPostion) {
        this.selecterPostion = selecterPostion;
    }

    @Override
    protected void convert(BaseViewHolder helper, ReasonEntity item) {


        helper.setText(R.id.reason ,item.getReason());

        ImageView selectCheck = helper.getView(R.id.selectCheck);

        // Compares against the holder's position at bind time, so the check follows a list index,
        // not a reason object.
        if (selecterPostion == helper.getPosition()){
            selectCheck.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.ic_gouxuan));
        }else {
            selectCheck.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.ic_no_gouxuan));
        }
    }
}
