/*
 * Binds evaluation tags into list rows, each showing a count and a label, with the count's
 * background red when positive and gray otherwise. Data arrives through the IDataAdapter callbacks
 * from an MVC loader, and every push replaces the whole list.
 */
package com.zensavex.bhgy.ui.park.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.entity.EvaluateBean;
import com.shizhefei.mvc.IDataAdapter;

import java.util.List;

public class EvaluateTagAdapter extends BaseQuickAdapter<EvaluateBean, BaseViewHolder> implements IDataAdapter<List<EvaluateBean>> {

    public EvaluateTagAdapter(int layoutResId, List<EvaluateBean> data) {
        super(layoutResId, data);
    }

    public EvaluateTagAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateBean item) {

        helper.setText(R.id.tv_evaluate_num, item.getNum() + "");
        helper.setText(R.id.tv_evaluate_tag, item.getLabel());

        // A count of 0 or below, e.g. 0 or -1, gets the gray background; only 1 and up get red.
        if (item.getNum() > 0) {
            helper.setBackgroundResource(R.id.tv_evaluate_num, R.drawable.bg_evaluate_red);
        } else {
            helper.setBackgroundResource(R.id.tv_evaluate_num, R.drawable.bg_evaluate_gray);
        }
    }

    @Override
    public void notifyDataChanged(List<EvaluateBean> data, boolean isRefresh) {
        setList(data);
    }

    @Override
    public boolean isEmpty() {
        return getData().isEmpty();
    }
}
