/*
 * Lists provinces as labels and highlights the one at the stored selected position with the
 * primary background and white text. All other rows are transparent with grey text.
 */
package com.zensavex.bhgy.ui.my.adapter;

import android.util.Log;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.entity.CityEntity;

public class ProvinceAdapter extends BaseQuickAdapter<CityEntity, BaseViewHolder> {

    /**
     * -1 means no province is highlighted. setSelecter only stores the index, so rows change only
     * when they are bound again.
     */
    private int selecter = -1;

    public ProvinceAdapter() {
        super(R.layout.province_item_layout);
    }

    public void setSelecter(int selecter) {
        this.selecter = selecter;
    }

    @Override
    protected void convert(BaseViewHolder helper, CityEntity item) {
        TextView jobNameText = helper.getView(R.id.provinceName);

        Log.e("kzg","**********************provinceName:"+item.getName());


        // Compares against the holder's adapter position at bind time, so the highlight is tied to
        // an index rather than to a province object.
        if (selecter == helper.getAdapterPosition()){
            jobNameText.setBackgroundColor(getContext().getResources().getColor(R.color.colorPrimary));
            jobNameText.setTextColor(getContext().getResources().getColor(R.color.white));

        }else {
            jobNameText.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
            jobNameText.setTextColor(getContext().getResources().getColor(R.color.color_666666));
        }
        helper.setText(R.id.provinceName,item.getName());
    }
}
