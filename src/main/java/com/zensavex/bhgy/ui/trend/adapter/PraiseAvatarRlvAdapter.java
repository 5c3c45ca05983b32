/*
 * Shows one rounded avatar per PraiseInfoBean in item_avatar rows. The image address is
 * ApiConstants.IMAGE_URL followed by the avatar path from the bean's user info, loaded through
 * GlideHelper with two mipmap icons.
 */
package com.zensavex.bhgy.ui.trend.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flqy.baselibrary.utils.GlideHelper;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.ApiConstants;
import com.zensavex.bhgy.api.entity.PraiseInfoBean;

public class PraiseAvatarRlvAdapter extends BaseQuickAdapter<PraiseInfoBean, BaseViewHolder> {


    public PraiseAvatarRlvAdapter() {
        super(R.layout.item_avatar);
    }

    @Override
    protected void convert(BaseViewHolder holder, PraiseInfoBean praiseInfo) {
        // Each PraiseInfoBean must carry user info, because getUserInfo() is dereferenced with no
        // null check.
        GlideHelper.loadRoundImage((ImageView)holder.getView(R.id.photo), ApiConstants.IMAGE_URL+praiseInfo.getUserInfo().getAvatar(), R.mipmap.icon_nor_avatar, R.mipmap.icon_nor_error);
    }
}
