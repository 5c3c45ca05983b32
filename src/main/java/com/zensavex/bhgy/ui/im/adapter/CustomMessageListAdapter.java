/*
 * Extends RongIM's message list adapter to rewrite the read-receipt label on outgoing messages
 * after the base class has bound each row. For sent messages it goes by sent status. READ shows
 * "已读" in private conversations and "未读" in any other type. FAILED, SENDING, DESTROYED and
 * CANCELED leave the label as the base class set it, and every other status shows "未读". Every
 * outgoing row has the receipt's drawables cleared, and incoming rows are left alone.
 */
package com.zensavex.bhgy.ui.im.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class CustomMessageListAdapter extends MessageListAdapter {

    public CustomMessageListAdapter(Context context) {
        super(context);
    }

    @Override
    protected View newView(Context context, int position, ViewGroup group) {
        return super.newView(context, position, group);
    }

    @Override
    protected void bindView(View v, int position, UIMessage data) {
        // The base bind runs first so the changes below override what it set.
        super.bindView(v, position, data);

        // Relies on the base adapter having stored its ViewHolder as the row tag; any other tag
        // would throw ClassCastException.
        ViewHolder holder = (ViewHolder) v.getTag();
        ProviderTag tag = RongContext.getInstance().getMessageProviderTag(data.getContent().getClass());


        Log.e("kzg","**********************data.getMessageDirection():" + data.getMessageDirection());
        Log.e("kzg","**********************data.getSentStatus():" + data.getSentStatus());
        Log.e("kzg","**********************messageProviderTag.showReadState():" + tag.showReadState());
        // Only outgoing messages get a receipt label here.
        if (data.getMessageDirection() == Message.MessageDirection.SEND) {
            if (data.getSentStatus() == Message.SentStatus.READ) {
                // Outside private conversations even a READ status is labelled "未读".
                if (data.getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
                    holder.readReceipt.setVisibility(View.VISIBLE);
                    holder.readReceipt.setText("已读");
                } else {
                    holder.readReceipt.setText("未读");
                    holder.readReceipt.setVisibility(View.VISIBLE);
                }
            } else if (data.getSentStatus() == Message.SentStatus.FAILED) {

            } else if (data.getSentStatus() == Message.SentStatus.SENDING) {
            } else if (data.getSentStatus() == Message.SentStatus.DESTROYED) {
            } else if (data.getSentStatus() == Message.SentStatus.CANCELED) {
            } else {
                // Statuses not listed above, such as SENT, also show "未读".
                holder.readReceipt.setText("未读");
                holder.readReceipt.setVisibility(View.VISIBLE);
            }

            // Runs for every outgoing status and removes any icon the base class placed beside the
            // label.
            holder.readReceipt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }


    }
}
