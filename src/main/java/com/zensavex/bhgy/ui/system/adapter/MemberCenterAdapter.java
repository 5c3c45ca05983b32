/*
 * Shows VIP plan entries as list rows and highlights the one row whose adapter position equals the
 * stored selection. That row gets an image background and white text, and every other row gets the
 * default drawable and text colors. Each row also shows or hides a recommend badge and formats its
 * duration, average coins per month and average money per month from the entity.
 */
package com.zensavex.bhgy.ui.system.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.entity.VipConfigEntity;

public class MemberCenterAdapter extends BaseQuickAdapter<VipConfigEntity, BaseViewHolder> {

    public MemberCenterAdapter() {
        super(R.layout.member_center_item_layout);
    }

    /**
     * Defaults to 0, so the first row is highlighted until the setter is called; a change only
     * shows on rows bound after it.
     */
    private int selecterPositon = 0;

    public void setSelecterPositon(int selecterPositon) {
        this.selecterPositon = selecterPositon;
    }

    @Override
    protected void convert(BaseViewHolder holder, VipConfigEntity entity) {
        // Both branches set all three text colors and the background because recycled holders keep
        // the previous row's styling.
        if (holder.getAdapterPosition()==selecterPositon){
            holder.getView(R.id.rootLayout).setBackground(getContext().getResources().getDrawable(R.mipmap.icon_member_tuijian));
            holder.setTextColorRes(R.id.timeText,R.color.white);
            holder.setTextColorRes(R.id.coinText,R.color.white);
            holder.setTextColorRes(R.id.moneyText,R.color.white);
        }else {
            holder.setTextColorRes(R.id.timeText,R.color.textColorPrimary);
            holder.setTextColorRes(R.id.coinText,R.color.textColorPrimary);
            holder.setTextColorRes(R.id.moneyText,R.color.color_666666);
            holder.getView(R.id.rootLayout).setBackground(getContext().getResources().getDrawable(R.drawable.member_center_item_bg));
        }
        // INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift;
        // any value other than "0" shows it.
        if (entity.getRecommend().equals("0")){
            holder.getView(R.id.tuijian).setVisibility(View.INVISIBLE);
        }else{
            holder.getView(R.id.tuijian).setVisibility(View.VISIBLE);
        }
        // Only the exact string "0.5" gets the half-month label; other values are suffixed, so "3"
        // becomes "3月".
        if ("0.5".equals(entity.getVipMonths())) {
            holder.setText(R.id.timeText, "半个月");
        } else {
            holder.setText(R.id.timeText, entity.getVipMonths() + "月");
        }
        holder.setText(R.id.coinText, entity.getAvgCurrencyNum() + "币/月");
        holder.setText(R.id.moneyText, "约" + entity.getAvgRmbNum() + "元/月");
    }


}
