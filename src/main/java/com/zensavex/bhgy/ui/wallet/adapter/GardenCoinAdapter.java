package com.zensavex.bhgy.ui.wallet.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.entity.GardenEntity;
import com.shizhefei.mvc.IDataAdapter;

import java.util.List;

/**
 * Coin history rows: what the change was for, when, and the signed amount (income shown as "+N").
 * It also receives the paged rows through IDataAdapter.
 */
public class GardenCoinAdapter extends BaseQuickAdapter<GardenEntity, BaseViewHolder> implements IDataAdapter<List<GardenEntity>> {

    public GardenCoinAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GardenEntity item) {
        helper.setText(R.id.tv_remark, item.getRemark());
        helper.setText(R.id.tv_time, item.getCreateTime());
        helper.setText(R.id.tv_num, (item.getNum() > 0 ? "+" : "") + item.getNum() + "个");
    }

    @Override
    public void notifyDataChanged(List<GardenEntity> data, boolean isRefresh) {
        // A refresh replaces the list; otherwise the page is appended.
        if (isRefresh) {
            setList(data);
        } else {
            addData(data);
        }
    }

    @Override
    public boolean isEmpty() {
        return getData().isEmpty();
    }
}
