/*
 * Plugin panel entry for sending red packets. A click opens RedPackActivity for the current target
 * under request code 101. Data that comes back under that code is built into a RedPacketMessage
 * from the returned content, count and id, and sent with the push text "[红包]". The conversation
 * type and target captured on click are reused when the result arrives. The context comes from
 * obtainDrawable, so the icon must be obtained before a click builds the intent.
 */
package com.zensavex.bhgy.ui.im.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.im.IMManager;
import com.zensavex.bhgy.im.RedPacketMessage;
import com.zensavex.bhgy.ui.im.RedPackActivity;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

public class RedPacketPlugin implements IPluginModule {

    /**
     * Conversation type and target are set on each click and read again when the activity result
     * is sent.
     */
    protected Conversation.ConversationType conversationType;
    protected String targetId;
    protected Context context;

    @Override
    public Drawable obtainDrawable(Context context) {
        this.context = context;
        return context.getResources().getDrawable(R.mipmap.icon_redpacket_plugin);
    }

    @Override
    public String obtainTitle(Context context) {
        return "佰花币红包";
    }


    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        this.conversationType = extension.getConversationType();
        this.targetId = extension.getTargetId();
        // Uses the context stored by obtainDrawable rather than the fragment's.
        Intent intent = new Intent(context, RedPackActivity.class);
        intent.putExtra("targetId",targetId);
        extension.startActivityForPluginResult(intent,101,this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result with data under request code 101 is sent, whatever its result code.
        if (requestCode == 101 && data != null) {
            // The count defaults to 0 when the "num" extra is absent.
            RedPacketMessage redPacketMessage = RedPacketMessage.obtain(data.getStringExtra("redPacketContent"), data.getIntExtra("num",0), data.getStringExtra("redPacketId"));
            // The content carries extra "0", and the same value is written onto the stored message
            // once it has an id.
            redPacketMessage.setExtra("0");
            Message message = Message.obtain(targetId,conversationType,redPacketMessage);
            RongIM.getInstance().sendMessage(message, "[红包]", "", new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {
                    Log.e("kzg", "**********************onAttached:" + message.getMessageId());
                    // onAttached fires after the message is stored locally and given an id, so the
                    // extra can be saved against that record before sending finishes.
                    IMManager.getInstance().setMessageExtra(message.getMessageId() , "0",null);
                }

                @Override
                public void onSuccess(Message message) {

                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {

                }
            });
        }
    }
}
