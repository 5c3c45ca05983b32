// Stand-in for RongCloud push's PushNotificationMessage (SDK not served): what a push says about a message.
package io.rong.push.notification;

import io.rong.imlib.model.Conversation;

/**
 * The SDK's class also carries fields such as pushTitle and pushData; this stub keeps only these
 * six, fixed once constructed.
 */
public class PushNotificationMessage {
    private final Conversation.ConversationType conversationType;
    private final String targetId;
    private final String targetUserName;
    private final String pushContent;
    private final String senderId;
    private final String pushId;

    public PushNotificationMessage(Conversation.ConversationType conversationType, String targetId, String targetUserName,
                                   String pushContent, String senderId, String pushId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.targetUserName = targetUserName;
        this.pushContent = pushContent;
        this.senderId = senderId;
        this.pushId = pushId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** Title of the notification: the sender's name. */
    public String getTargetUserName() {
        return targetUserName;
    }

    public String getPushContent() {
        return pushContent;
    }

    public String getSenderId() {
        return senderId;
    }

    public String getPushId() {
        return pushId;
    }
}
