/*
 * Intercepts taps on conversations. When IMManager says the target needs a chat-count check, the
 * target id and title go into static Events fields, CheckChatTimes is posted and the tap is
 * consumed. Otherwise the list's default handling runs.
 */
package com.zensavex.bhgy.ui.im;

import android.content.Context;
import android.view.View;

import com.zensavex.bhgy.common.Events;
import com.zensavex.bhgy.im.IMManager;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imkit.model.UIConversation;

import org.greenrobot.eventbus.EventBus;

/**
 * 会话列表。A member not yet chatted with today goes through ImMessageFragment's chat check
 * (Events.CheckChatTimes) instead of opening the conversation at once.
 */
public class MainConversationListFragment extends ConversationListFragment {

    @Override
    public boolean onConversationClick(Context context, View view, UIConversation conversation) {
        String targetId = conversation.getConversationTargetId();
        if (IMManager.hasNeedCheckChatTimes(targetId)) {
            // The posted event carries no data; receivers read these statics, so they must be set
            // before the post.
            Events.CheckChatTimes.conversationSenderId = targetId;
            Events.CheckChatTimes.sourceUserNickname = conversation.getUIConversationTitle();
            EventBus.getDefault().post(new Events.CheckChatTimes());
            return true;
        }
        return super.onConversationClick(context, view, conversation);
    }
}
