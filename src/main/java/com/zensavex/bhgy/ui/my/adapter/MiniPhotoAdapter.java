/*
 * Shows small rounded photos from image address strings, with an avatar placeholder and an error
 * image.
 */
package com.zensavex.bhgy.ui.my.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flqy.baselibrary.utils.GlideHelper;
import com.zensavex.bhgy.R;

public class MiniPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public MiniPhotoAdapter() {
        super(R.layout.item_mini_photo);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        ImageView photo = helper.getView(R.id.photo);
        // The item string goes to the loader as given, with no base address added.
        GlideHelper.loadRoundImage(photo, item, R.mipmap.icon_nor_avatar, R.mipmap.icon_nor_error);

    }

}
