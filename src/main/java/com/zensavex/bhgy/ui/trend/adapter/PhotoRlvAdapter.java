/*
 * Shows each photo path from a String list as a rounded image in item_photo rows. The full address
 * is built by putting ApiConstants.IMAGE_URL in front of the path, and two mipmap icons are passed
 * along to GlideHelper.
 */
package com.zensavex.bhgy.ui.trend.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flqy.baselibrary.utils.GlideHelper;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.ApiConstants;

public class PhotoRlvAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public PhotoRlvAdapter() {
        super(R.layout.item_photo);
    }

    @Override
    protected void convert(BaseViewHolder holder, String photo) {
        GlideHelper.loadRoundImage((ImageView)holder.getView(R.id.photo), ApiConstants.IMAGE_URL+photo, R.mipmap.icon_nor_avatar, R.mipmap.icon_nor_error);
    }
}
