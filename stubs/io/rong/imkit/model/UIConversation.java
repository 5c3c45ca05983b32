// Stand-in for RongCloud IMKit's UIConversation (SDK not served): a conversation as one row of the conversation list.
package io.rong.imkit.model;

import android.text.SpannableString;
import android.text.Spannable;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class UIConversation {
    private final Conversation conversation;
    private final UserInfo userInfo;

    public UIConversation(Conversation conversation) {
        this.conversation = conversation;
        this.userInfo = RongIM.getInstance().getUserInfo(conversation.getTargetId());
    }

    public Conversation.ConversationType getConversationType() {
        return conversation.getConversationType();
    }

    public String getConversationTargetId() {
        return conversation.getTargetId();
    }

    /** The target's name from the user-info cache, else its id. */
    public String getUIConversationTitle() {
        return userInfo == null || userInfo.getName() == null ? conversation.getTargetId() : userInfo.getName();
    }

    public int getUnReadMessageCount() {
        return conversation.getUnreadMessageCount();
    }

    public boolean isTop() {
        return conversation.isTop();
    }

    public long getUIConversationTime() {
        return conversation.getSentTime();
    }

    /** Summary of the latest message by its provider; empty after the history was cleared. */
    @SuppressWarnings("unchecked")
    public Spannable getConversationContent() {
        MessageContent content = conversation.getLatestMessage();
        if (content == null) {
            return new SpannableString("");
        }
        IContainerItemProvider.MessageProvider<MessageContent> provider =
                (IContainerItemProvider.MessageProvider<MessageContent>) RongContext.getInstance().getMessageTemplate(content.getClass());
        return provider == null ? new SpannableString(conversation.getObjectName()) : provider.getContentSummary(content);
    }
}
