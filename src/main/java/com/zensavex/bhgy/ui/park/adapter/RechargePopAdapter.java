/*
 * Binds recharge options into popup rows, each showing a coin amount and its price.
 */
package com.zensavex.bhgy.ui.park.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.entity.RechargeBean;

public class RechargePopAdapter extends BaseQuickAdapter<RechargeBean, BaseViewHolder> {
    public RechargePopAdapter() {
        super(R.layout.recharge_coin_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeBean item) {

        // For example currencyNum 100 and rmbNum 10 show as "100个" and "￥10"; values are
        // concatenated as returned, without number formatting.
        helper.setText(R.id.coinNumber, item.getCurrencyNum() + "个");
        helper.setText(R.id.money, "￥" + item.getRmbNum());
    }
}
