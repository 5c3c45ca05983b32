// Stand-in for RongCloud IMKit's RongIM (SDK not served): the kit's entry: init, user-info cache, sending,
// opening conversations by their rong:// URI, and the push broadcast for messages that arrive off screen.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imkit.widget.provider.ImageMessageItemProvider;
import io.rong.imkit.widget.provider.SightMessageItemProvider;
import io.rong.imkit.widget.provider.TextMessageItemProvider;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RongIM {

    public interface UserInfoProvider {
        /** The user's info, or null when it comes later through refreshUserInfoCache. */
        UserInfo getUserInfo(String userId);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static final RongIMClient.OnReceiveMessageListener RECEIVER = INSTANCE::onReceived;
    private static final Map<String, UserInfo> USERS = new HashMap<>();
    private static final Set<String> ASKED = new HashSet<>();
    private static Context appContext;
    private static UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    /** "type:targetId" of the conversation on screen; no push for it. */
    private static String openConversation;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        RongContext.init(appContext);
        ImageLoader.getInstance().init(appContext);
        registerMessageTemplate(new TextMessageItemProvider());
        registerMessageTemplate(new ImageMessageItemProvider());
        registerMessageTemplate(new SightMessageItemProvider());
        RongIMClient.getInstance().removeOnReceiveMessageListener(RECEIVER);
        RongIMClient.getInstance().addOnReceiveMessageListener(RECEIVER);
    }

    /** Called by ConversationFragment when it shows a conversation (null type: none is shown). */
    public static void setConversationOnScreen(Conversation.ConversationType type, String targetId) {
        openConversation = type == null ? null : type.getName() + ":" + targetId;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.getInstance().connect(token, callback);
    }

    /** Disconnects; the user's messages stay on the server. */
    public void logout() {
        RongIMClient.getInstance().disconnect();
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        RongIMClient.registerMessageType(type);
    }

    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider<?> provider) {
        RongContext.getInstance().registerMessageTemplate(provider);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        synchronized (USERS) {
            USERS.put(userInfo.getUserId(), userInfo);
            ASKED.remove(userInfo.getUserId());
        }
        RongIMClient.getInstance().notifyChanged();
    }

    /** From the cache; else asks the provider once (it may answer later through refreshUserInfoCache). */
    public UserInfo getUserInfo(String userId) {
        UserInfoProvider provider;
        synchronized (USERS) {
            UserInfo cached = USERS.get(userId);
            if (cached != null || userId == null || userInfoProvider == null || !ASKED.add(userId)) {
                return cached;
            }
            provider = userInfoProvider;
        }
        UserInfo info = provider.getUserInfo(userId);
        if (info != null) {
            synchronized (USERS) {
                if (cacheUserInfo) {
                    USERS.put(userId, info);
                } else {
                    ASKED.remove(userId);
                }
            }
        }
        return info;
    }

    /** Opens rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..&amp;title=.. (the app declares the activity). */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri uri = Uri.parse("rong://" + context.getPackageName()).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId)
                .appendQueryParameter("title", title == null ? "" : title).build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens rong://&lt;package&gt;/conversationlist with one query parameter per conversation type. */
    public void startConversationList(Context context, Map<String, Boolean> supportedConversation) {
        Uri.Builder builder = Uri.parse("rong://" + context.getPackageName()).buildUpon().appendPath("conversationlist");
        for (Map.Entry<String, Boolean> entry : supportedConversation.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, builder.build()).setPackage(context.getPackageName()));
    }

    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        attachSender(message);
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
    }

    /** Media stay in this process's files, so nothing is uploaded: the message is sent as is. */
    public void sendMediaMessage(Message message, String pushContent, String pushData,
                                 IRongCallback.ISendMediaMessageCallback callback) {
        attachSender(message);
        RongIMClient.getInstance().sendMessage(message, pushContent, pushData, callback);
        // IMKit's sendMediaMessage uploads the file first and reports progress as the upload goes
        // on. This stub reports progress once, with 100, and only when the message came back with
        // SENT status.
        if (callback != null && message.getSentStatus() == Message.SentStatus.SENT) {
            callback.onProgress(message, 100);
        }
    }

    private void attachSender(Message message) {
        String me = RongIMClient.getInstance().getCurrentUserId();
        if (me != null && message.getContent().getUserInfo() == null) {
            message.getContent().setUserInfo(getUserInfo(me));
        }
    }

    /** Learns the sender's info; broadcasts a push for a counted message of a conversation that is neither open nor muted. */
    private boolean onReceived(Message message, int left) {
        UserInfo sender = message.getContent().getUserInfo();
        if (sender != null && !TextUtils.isEmpty(sender.getName())) {
            refreshUserInfoCache(sender);
        }
        MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        String key = message.getConversationType().getName() + ":" + message.getTargetId();
        if (tag.flag() != MessageTag.ISCOUNTED || key.equals(openConversation)) {
            return false;
        }
        RongIMClient.getInstance().getConversation(message.getConversationType(), message.getTargetId(),
                new RongIMClient.ResultCallback<Conversation>() {
                    @Override
                    public void onSuccess(Conversation conversation) {
                        if (conversation == null
                                || conversation.getNotificationStatus() == Conversation.ConversationNotificationStatus.NOTIFY) {
                            push(message, conversation);
                        }
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        // disconnected meanwhile: the message waits in the history
                    }
                });
        return false;
    }

    private void push(Message message, Conversation conversation) {
        UserInfo sender = getUserInfo(message.getSenderUserId());
        String title = sender == null || sender.getName() == null ? message.getSenderUserId() : sender.getName();
        String summary = conversation == null ? "" : new UIConversation(conversation).getConversationContent().toString();
        PushNotificationMessage push = new PushNotificationMessage(message.getConversationType(), message.getTargetId(),
                title, summary, message.getSenderUserId(), String.valueOf(message.getMessageId()));
        appContext.sendBroadcast(PushMessageReceiver.intent(appContext, PushMessageReceiver.ACTION_ARRIVED, PushType.RONG, push));
    }
}
