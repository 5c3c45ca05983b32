/*
 * Lists map search results (PoiItem) with a name and an address line, and reports row taps through
 * an OnItemClick callback carrying the tapped item's current index. Results come in through the
 * IDataAdapter callbacks from an MVC loader: a refresh replaces the list and any other call
 * appends the new page to it.
 */
package com.zensavex.bhgy.ui.park.adapter;

import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zensavex.bhgy.R;
import com.shizhefei.mvc.IDataAdapter;

import java.util.List;

public class LocationSearchAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> implements IDataAdapter<List<PoiItem>> {

    public LocationSearchAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem poiItem) {

        helper.setText(R.id.tv_search_location_name, poiItem.toString());
        // Province, city, district and snippet are concatenated with no separators between them.
        helper.setText(R.id.tv_search_location_address, poiItem.getProvinceName() + poiItem.getCityName() +poiItem.getAdName() +  poiItem.getSnippet());
        // The listener is set again on every bind because row views are recycled for different
        // items.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null){
                    // The index is looked up from the item at click time rather than captured at
                    // bind, so it stays correct after rows are added above it.
                    onItemClick.onClick(v,getItemPosition(poiItem));
                }
            }
        });
    }

    @Override
    public void notifyDataChanged(List<PoiItem> data, boolean isRefresh) {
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

    private OnMoreMenuClickListener onMoreMenuClickListener;

    public interface OnMoreMenuClickListener {
        void onMoreMenuClick(View anchor, int postion);
    }

    public void setOnMoreMenuClickListener(OnMoreMenuClickListener onMoreMenuClickListener) {
        this.onMoreMenuClickListener = onMoreMenuClickListener;
    }

    private OnItemClick onItemClick;

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onClick(View view, int position);
    }
}
