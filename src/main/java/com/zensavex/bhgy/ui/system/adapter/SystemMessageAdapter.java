/*
 * Renders system message rows: a sender avatar loaded from the image base URL, the sender name in
 * a highlight color followed by the message content as HTML, and a time relative to now. Which
 * action buttons a row shows depends on the message type and, for some types, its status string.
 * Clicks on the row and on its look and chat buttons go to one shared listener with the item's
 * position. Through IDataAdapter, a paging controller either replaces the list on refresh or
 * appends each further page.
 */
package com.zensavex.bhgy.ui.system.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flqy.baselibrary.utils.GlideHelper;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.ApiConstants;
import com.zensavex.bhgy.api.entity.SystemMessageBean;
import com.zensavex.bhgy.common.utils.TimeUtils;
import com.zensavex.bhgy.ui.park.adapter.MemberAdapter;
import com.zensavex.bhgy.Constants.SystemMessageType;
import com.shizhefei.mvc.IDataAdapter;

import java.util.Date;
import java.util.List;

public class SystemMessageAdapter extends BaseQuickAdapter<SystemMessageBean, BaseViewHolder> implements IDataAdapter<List<SystemMessageBean>> {


    public SystemMessageAdapter(int layoutResId) {
        super(layoutResId);

    }


    @Override
    protected void convert(BaseViewHolder holder, SystemMessageBean systemMessageBean) {

        // The URL is the base image URL plus the stored avatar path; for system messages with an
        // empty avatar, the switch below replaces it with the app logo.
        GlideHelper.loadImage((ImageView) holder.getView(R.id.image), ApiConstants.IMAGE_URL + systemMessageBean.getFromAvatar(), R.mipmap.icon_nor_avatar, R.mipmap.icon_nor_error, 10);
        // Only the sender name is escaped, and String.valueOf turns a null name into "null"; the
        // content is concatenated unescaped, so any markup in it is rendered.
        holder.setText(R.id.messageContent, Html.fromHtml("<font color=\"#FB78A3\">" + TextUtils.htmlEncode(String.valueOf(systemMessageBean.getFromUser())) + "</font>" + systemMessageBean.getContent()));
        // The creation time is parsed with the TimeUtils.sdfs format and then turned into a
        // difference from the current date.
        holder.setText(R.id.tv_message_time, TimeUtils.dateDiffByDate(TimeUtils.getDateFromString(TimeUtils.sdfs, systemMessageBean.getCreateTime()), new Date()));
        // The position is looked up with getItemPosition when the click happens rather than
        // captured at bind time, so it stays correct after items are inserted or removed.
        holder.getView(R.id.cl_system_message_item_root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemClick) {
                    onItemClick.onClick(view, getItemPosition(systemMessageBean));
                }
            }
        });
        // All three listeners call the same callback, so the receiver tells the actions apart by
        // the id of the clicked view.
        holder.getView(R.id.tv_to_look).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemClick) {
                    onItemClick.onClick(view, getItemPosition(systemMessageBean));
                }
            }
        });
        holder.getView(R.id.tv_to_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != onItemClick) {
                    onItemClick.onClick(view, getItemPosition(systemMessageBean));
                }
            }
        });
        // These are reset on every bind because holders are recycled; the cases below only
        // hide tv_to_detail again.
        holder.getView(R.id.tv_to_detail).setVisibility(View.VISIBLE);
        holder.getView(R.id.iv_request_image).setVisibility(View.GONE);
        holder.getView(R.id.tv_to_look).setVisibility(View.GONE);
        holder.getView(R.id.tv_to_chat).setVisibility(View.GONE);
        holder.setText(R.id.tv_to_look, "查看");
        // Types not listed here leave tv_to_detail visible and the look, chat and request image
        // views hidden, as reset above.
        switch (systemMessageBean.getType()) {
            case SystemMessageType.SYSTEM_MSG_TYPE:
                holder.getView(R.id.tv_to_detail).setVisibility(View.GONE);
                if (TextUtils.isEmpty(systemMessageBean.getFromAvatar())) {
                    GlideHelper.loadImage((ImageView) holder.getView(R.id.image), R.mipmap.logo, R.mipmap.icon_nor_avatar, R.mipmap.icon_nor_error, 10);
                }
                break;
            case SystemMessageType.SIGN_UP_MSG_TYPE:
                holder.getView(R.id.tv_to_detail).setVisibility(View.GONE);
                // With status "1" or "2" excluded, any other status shows both buttons; "2" shows
                // only chat, and "1" leaves both hidden.
                if (!"1".equals(systemMessageBean.getStatus()) && !"2".equals(systemMessageBean.getStatus())) {
                    holder.getView(R.id.tv_to_look).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_to_chat).setVisibility(View.VISIBLE);
                } else if ("2".equals(systemMessageBean.getStatus())) {
                    holder.getView(R.id.tv_to_chat).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_to_look).setVisibility(View.GONE);
                }
                break;
            case SystemMessageType.REQUEST_MSG_TYPE:
                holder.getView(R.id.tv_to_detail).setVisibility(View.GONE);
                // The look button appears only when an image id is present, and its label reflects
                // the status: "2" reads 已同意, "1" reads 已拒绝, and anything else reads 查看.
                if (!TextUtils.isEmpty(systemMessageBean.getImageId())) {
                    holder.getView(R.id.tv_to_look).setVisibility(View.VISIBLE);
                    if ("2".equals(systemMessageBean.getStatus())) {
                        holder.setText(R.id.tv_to_look, "已同意");
                    } else if ("1".equals(systemMessageBean.getStatus())) {
                        holder.setText(R.id.tv_to_look, "已拒绝");
                    } else {
                        holder.setText(R.id.tv_to_look, "查看");
                    }
                }
                break;
            case SystemMessageType.EVALUATE_MSG_TYPE:
                holder.getView(R.id.tv_to_detail).setVisibility(View.GONE);
                break;
        }
    }


    /**
     * This holds MemberAdapter's listener type rather than the nested interface below; while it is
     * null, clicks are ignored.
     */
    private MemberAdapter.OnItemClick onItemClick;

    /**
     * A refresh replaces the whole list through setList; any other call appends the new page
     * through addData.
     */
    @Override
    public void notifyDataChanged(List<SystemMessageBean> data, boolean isRefresh) {
        if (isRefresh) {
            setList(data);
        } else {
            addData(data);
        }
    }

    /**
     * Reports emptiness from the adapter's current data list, which the paging controller checks
     * after loading.
     */
    @Override
    public boolean isEmpty() {
        return getData().isEmpty();
    }

    public void setOnItemClick(MemberAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onClick(View view, int postion);
    }
}
