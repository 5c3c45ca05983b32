/*
 * Shows a list of members, each with an avatar, a nickname and a remove-from-blacklist button. The
 * list is fed through IDataAdapter: a refresh replaces the rows and a load-more appends to them.
 * Taps on the remove button go to the registered MemberAdapter.OnItemClick together with the
 * item's current position.
 */
package com.zensavex.bhgy.ui.im.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flqy.baselibrary.utils.GlideHelper;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.ApiConstants;
import com.zensavex.bhgy.api.entity.MemberBean;
import com.zensavex.bhgy.ui.park.adapter.MemberAdapter;
import com.shizhefei.mvc.IDataAdapter;

import java.util.List;

public class BlackAdapter extends BaseQuickAdapter<MemberBean, BaseViewHolder> implements IDataAdapter<List<MemberBean>> {
    public BlackAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberBean item) {
        // The avatar URL is the image base URL plus the member's avatar path, with separate
        // placeholders for loading and for errors.
        GlideHelper.loadRoundImage((ImageView) helper.getView(R.id.image), ApiConstants.IMAGE_URL + item.getAvatar(), R.mipmap.icon_nor_avatar, R.mipmap.icon_nor_error);
        helper.setText(R.id.nikeName, item.getNickName());
        helper.getView(R.id.tv_remove_black_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    // The position is looked up at click time rather than captured at bind, so it
                    // reflects rows inserted or removed since.
                    onItemClick.onClick(v, getItemPosition(item));
                }
            }
        });
    }

    @Override
    public void notifyDataChanged(List<MemberBean> data, boolean isRefresh) {
        if (isRefresh) {
            setList(data);
        } else {
            addData(data);
        }
    }

    @Override
    public boolean isEmpty() {
        // Answers from the rows currently held, so it changes after a refresh or an append.
        return getData().isEmpty();
    }


    /**
     * Null until setOnItemClick is called; remove taps do nothing while it is null.
     */
    private MemberAdapter.OnItemClick onItemClick;

    public void setOnItemClick(MemberAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onClick(View view, int position);
    }
}
