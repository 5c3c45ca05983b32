/*
 * Renders RedPacketMessage rows in a conversation and starts a claim when a row is tapped.
 * bindView picks the claimed or unclaimed look from the stored message's extra, then attaches a
 * listener to the row view. That listener switches the row to the claimed look and stores "1" as
 * the message extra through IMManager. onItemClick either shows a toast for a claimed message or
 * posts a ReceiveRedPacketEvent carrying the listener, so the event's handler can call it after a
 * claim succeeds.
 */
package com.zensavex.bhgy.im;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.common.Events;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;

/**
 * The annotation binds this provider to RedPacketMessage, so the IM kit uses it for every message
 * with that content type.
 */
@ProviderTag(messageContent = RedPacketMessage.class)
public class RedPacketMessageItemProvider extends IContainerItemProvider.MessageProvider<RedPacketMessage> {
    private Context context;

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        this.context = context;
        // attachToRoot is false so that the list, not the parent, adds the row.
        return LayoutInflater.from(context).inflate(R.layout.item_red_packet_message_layout,viewGroup,false);
    }

    @Override
    public void bindView(View view, int i, RedPacketMessage redPacketMessage, UIMessage uiMessage) {
        TextView tvRedPacket = view.findViewById(R.id.tv_redpacket_message_content);
        RelativeLayout rlRoot = view.findViewById(R.id.rl_red_packet_message_root);
        int messageMoney = redPacketMessage.getContent();
        // The claimed state lives in the message-level extra, not in the content's own extra
        // field. "1" means claimed, and any other value, null included, means unclaimed. Rows are
        // recycled, so both branches set the background and the text, which keeps a previous
        // message's state from showing.
        String extra = uiMessage.getMessage().getExtra();
        Log.e("kzg", "**********************bindView:" + uiMessage.getMessage().getMessageId() +"messageMoney:" + messageMoney +", getExtra:" + extra);
        if ("1".equals(extra)) {
            rlRoot.setBackgroundResource(R.drawable.bg_red_packet_message_unable);
            tvRedPacket.setText("已领取红包");
        } else {
            rlRoot.setBackgroundResource(R.drawable.bg_red_packet_message);
            tvRedPacket.setText(redPacketMessage.getRedtitle());
        }
        // Invoked once the packet has been claimed: show the claimed state and mark the message extra as "1"
        OnReceiveRedPacketListener onReceiveRedPacketListener = new OnReceiveRedPacketListener() {
            @Override
            public void onReceive(String extra) {
                rlRoot.setBackgroundResource(R.drawable.bg_red_packet_message_unable);
                tvRedPacket.setText("已领取红包");
                Log.e("kzg", "**********************setMessageExtra:" + uiMessage.getMessage().getMessageId());
                // The views change at once. The extra is written asynchronously, and either result
                // is only logged.
                IMManager.getInstance().setMessageExtra(uiMessage.getMessage().getMessageId(), "1", new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        Log.e("kzg", "**********************修改红包状态成功");
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        Log.e("kzg", "**********************修改红包状态失败");
                    }
                });
            }
        };
        // One provider serves every row: the row's view keeps its own listener for onItemClick.
        view.setTag(onReceiveRedPacketListener);
    }

    @Override
    public Spannable getContentSummary(RedPacketMessage redPacketMessage) {
        return new SpannableString("[红包]");
    }

    /**
     * A claimed message only shows a toast. Otherwise the packet id, content, sender and the
     * clicked row's listener are posted on the default EventBus.
     */
    @Override
    public void onItemClick(View view, int i, RedPacketMessage redPacketMessage, UIMessage message) {
        // This reads the extra through the UIMessage, and a claimed message never reaches the
        // EventBus.
        if ("1".equals(message.getExtra())){
            T.centerToast("您已领取该红包");
        }else {
            Events.ReceiveRedPacketEvent event = new Events.ReceiveRedPacketEvent();
            event.redPacketId = redPacketMessage.getRedPacketId();
            event.num = redPacketMessage.getContent();
            event.senderUserId= message.getSenderUserId();
            // The cast depends on bindView having already set this row's tag. The listener it
            // returns closes over this row's views and message id.
            event.onReceiveRedPacketListener=(OnReceiveRedPacketListener) view.getTag();
            EventBus.getDefault().post(event);
        }
    }

    /**
     * A callback that travels with the click event; the handler calls it once a claim has gone
     * through.
     */
    public interface OnReceiveRedPacketListener{
        void onReceive(String extra);
    }
}
