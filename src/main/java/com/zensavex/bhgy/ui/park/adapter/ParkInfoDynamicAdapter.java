/*
 * Shows image items, each string being an image path appended to ApiConstants.IMAGE_URL and loaded
 * through GlideHelper with placeholder and error images. Rows come from the constructor's list or
 * the base adapter's own methods; notifyDataChanged leaves the list as it is.
 */
package com.zensavex.bhgy.ui.park.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flqy.baselibrary.utils.GlideHelper;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.ApiConstants;
import com.shizhefei.mvc.IDataAdapter;

import java.util.List;

public class ParkInfoDynamicAdapter extends BaseQuickAdapter<String, BaseViewHolder> implements IDataAdapter<List<String>> {

    public ParkInfoDynamicAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    public ParkInfoDynamicAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.iv_item_dynamic);
        GlideHelper.loadImage(imageView, ApiConstants.IMAGE_URL + item, R.mipmap.icon_nor_avatar, R.mipmap.icon_nor_error, 10);
    }

    @Override
    public void notifyDataChanged(List<String> data, boolean isRefresh) {

    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}
