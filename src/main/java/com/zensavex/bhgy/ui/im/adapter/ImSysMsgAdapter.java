/*
 * Binds system-message summary rows. Each row shows a type-specific icon, the item name as its
 * title, the sender in pink followed by the content parsed as HTML, a relative time and an
 * unread-count badge. A custom ViewHolder creates the badge once per row view, so recycled rows
 * reuse it across binds. Data arrives through IDataAdapter, where a refresh replaces the list and
 * a load-more appends to it. Row taps go to the adapter's item click listener with the item's
 * current position.
 */
package com.zensavex.bhgy.ui.im.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.entity.SystemMessageBean;
import com.zensavex.bhgy.common.utils.TimeUtils;
import com.zensavex.bhgy.Constants.SystemMessageType;
import com.shizhefei.mvc.IDataAdapter;

import java.util.Date;
import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class ImSysMsgAdapter extends BaseQuickAdapter<SystemMessageBean, ImSysMsgAdapter.ViewHolder> implements IDataAdapter<List<SystemMessageBean>> {
    public ImSysMsgAdapter() {
        super(R.layout.im_sys_msg_item_layout);
    }

    @Override
    protected void convert(ImSysMsgAdapter.ViewHolder helper, SystemMessageBean item) {
        // A type that matches no case sets no icon, so a recycled row keeps whichever icon it
        // showed last.
        switch (item.getType()) {
            case SystemMessageType.DYNAMIC_MSG_TYPE:
                helper.setImageResource(R.id.avatarImage, R.mipmap.icon_dynamic_msg);
                //动态消息
                break;
            case SystemMessageType.SYSTEM_MSG_TYPE:
                // 系统消息
                helper.setImageResource(R.id.avatarImage, R.mipmap.icon_sys_msg);
                break;
            case SystemMessageType.PRAISE_MSG_TYPE:
                //点赞消息
                helper.setImageResource(R.id.avatarImage, R.mipmap.icon_praise_msg);
                break;
            case SystemMessageType.COMMENT_MSG_TYPE:
                // 评论消息
                helper.setImageResource(R.id.avatarImage, R.mipmap.icon_comment_msg);
                break;
            case SystemMessageType.SIGN_UP_MSG_TYPE:
                // 报名消息
                helper.setImageResource(R.id.avatarImage, R.mipmap.icon_sign_up_msg);
                break;
            case SystemMessageType.WALLET_MSG_TYPE:
                // 钱包消息
                helper.setImageResource(R.id.avatarImage, R.mipmap.icon_wallet_msg);
                break;
            case SystemMessageType.REQUEST_MSG_TYPE:
                // 请求消息
                helper.setImageResource(R.id.avatarImage, R.mipmap.icon_request_msg);
                break;
            case SystemMessageType.EVALUATE_MSG_TYPE:
                // 评价消息
                helper.setImageResource(R.id.avatarImage, R.mipmap.icon_evaluate_msg);
                break;
        }

        // The escaped sender is wrapped in a coloured font tag and the whole string is parsed as
        // HTML.
        String content = "<font color=\"#FB78A3\">" + TextUtils.htmlEncode(String.valueOf(item.getFromUser())) + "</font>" + item.getContent();
        helper.setText(R.id.tv_msg_title, item.getName());
        helper.setText(R.id.hintText, Html.fromHtml(content));
        // createTime is parsed with the sdfs pattern and compared with the current time to produce
        // the relative text.
        helper.setText(R.id.time, TimeUtils.dateDiffByDate(TimeUtils.getDateFromString(TimeUtils.sdfs, item.getCreateTime()), new Date()));

        // Set on every bind, so a recycled row never keeps a previous item's count.
        helper.badge.setBadgeNumber(item.getNum());

        // The listener is reattached on each bind and looks the position up at click time.
        helper.getView(R.id.system_message_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemClickListener() != null) {
                    // The adapter argument is passed as null, so listeners must use only the view
                    // and position.
                    getOnItemClickListener().onItemClick(null, v, getItemPosition(item));
                }
            }
        });
    }

    /**
     * Building the badge here rather than in convert keeps one badge per row view instead of one
     * per bind.
     */
    class ViewHolder extends BaseViewHolder {

        Badge badge;

        public ViewHolder(View view) {
            super(view);

            badge = new QBadgeView(getContext());
            // The badge anchors to bg_view at its top end, not to the whole row.
            badge.bindTarget(view.findViewById(R.id.bg_view));
            badge.setBadgeGravity(Gravity.END | Gravity.TOP);
            badge.setBadgeTextSize(12, true);
            badge.setBadgePadding(1, true);
            badge.stroke(Color.WHITE, 0.5f, true);

            badge.setBadgeBackgroundColor(Color.parseColor("#FF4B6D"));
        }
    }


    @Override
    public void notifyDataChanged(List<SystemMessageBean> data, boolean isRefresh) {
        if (isRefresh) {
            setList(data);
        } else {
            addData(data);
        }
    }

    @Override
    public boolean isEmpty() {
        // Always reports non-empty whatever the data holds, unlike BlackAdapter, which checks its
        // list.
        return false;
    }
}
