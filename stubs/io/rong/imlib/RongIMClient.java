// Stand-in for RongCloud IMLib's RongIMClient (SDK not served): the connection of this app's user to the
// in-process server standin.im.ImServer; answers come back at once, on the caller's thread.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.im.ImServer;

public class RongIMClient {

    public enum ErrorCode {
        IPC_DISCONNECT(-2, "not connected"),
        RC_CONN_TOKEN_INCORRECT(31004, "token incorrect"),
        /**
         * There are only three codes here; the library's enum has many more, one for each failure
         * its server or connection can report.
         */
        PARAMETER_ERROR(33003, "parameter error");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode e);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        /** The token is unknown to the server. */
        public abstract void onTokenIncorrect();
    }

    public interface OnReceiveMessageListener {
        /** @return true when the listener consumed the message. */
        boolean onReceived(Message message, int left);
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> TYPES = new HashMap<>();

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(SightMessage.class);
    }

    private final List<OnReceiveMessageListener> receiveListeners = new CopyOnWriteArrayList<>();
    private final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();
    private Handler mainHandler;
    private volatile String userId;

    private final ImServer.Client client = new ImServer.Client() {
        @Override
        public void onReceived(Message message) {
            onMain(() -> {
                for (OnReceiveMessageListener listener : receiveListeners) {
                    // The count of messages still to come is always 0 here, since each message
                    // arrives alone; in the library it counts the rest of a batch, such as offline
                    // messages delivered after connecting.
                    if (listener.onReceived(message, 0)) {
                        break;
                    }
                }
                notifyChanged();
            });
        }

        @Override
        public void onChanged() {
            onMain(RongIMClient.this::notifyChanged);
        }
    };

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        TYPES.put(type.getAnnotation(MessageTag.class).value(), type);
    }

    /** Rebuilds a received body from its type name and bytes; null for a type this app has not registered. */
    public static MessageContent decode(String objectName, byte[] data) {
        Class<? extends MessageContent> type = TYPES.get(objectName);
        if (type == null) {
            return null;
        }
        try {
            return type.getConstructor(byte[].class).newInstance((Object) data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no byte[] constructor in " + type, e);
        }
    }

    public void connect(String token, ConnectCallback callback) {
        String id = ImServer.userIdOf(token);
        if (id == null) {
            callback.onTokenIncorrect();
            return;
        }
        disconnect();
        userId = id;
        ImServer.attach(id, client);
        callback.onSuccess(id);
        notifyChanged();
    }

    public void disconnect() {
        String id = userId;
        if (id != null) {
            ImServer.detach(id, client);
            userId = null;
            notifyChanged();
        }
    }

    /** Id of the connected user; null while disconnected. */
    public String getCurrentUserId() {
        return userId;
    }

    /** Longest short video in seconds that may be sent. */
    public int getVideoLimitTime() {
        return 120;
    }

    public void addOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListeners.add(listener);
    }

    public void removeOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListeners.remove(listener);
    }

    /** Runs the listener after every change of the user's messages or conversations (and on connect/disconnect). */
    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    public void notifyChanged() {
        for (Runnable listener : changeListeners) {
            listener.run();
        }
    }

    /** Stores and delivers the message. The push texts are not used: the receiver's notification shows the content summary. */
    public void sendMessage(Message message, String pushContent, String pushData, IRongCallback.ISendMessageCallback callback) {
        String id = userId;
        if (id == null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) {
                callback.onError(message, ErrorCode.IPC_DISCONNECT);
            }
            return;
        }
        ImServer.store(id, message);
        if (callback != null) {
            callback.onAttached(message);
        }
        ImServer.deliver(id, message);
        if (callback != null) {
            callback.onSuccess(message);
        }
    }

    /** Messages of a conversation, newest first, older than oldestMessageId (-1: from the newest), at most count. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId, int count,
                                   ResultCallback<List<Message>> callback) {
        if (!connected(callback)) {
            return;
        }
        List<Message> result = new ArrayList<>();
        List<Message> all = ImServer.messages(userId, type, targetId);
        for (int i = all.size() - 1; i >= 0 && result.size() < count; i--) {
            if (oldestMessageId < 0 || all.get(i).getMessageId() < oldestMessageId) {
                result.add(all.get(i));
            }
        }
        callback.onSuccess(result);
    }

    /** Conversations that have had messages: pinned ones first, then the latest first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        if (connected(callback)) {
            callback.onSuccess(ImServer.conversations(userId, true, types));
        }
    }

    /** One page of conversations by time, the latest first, older than timeStamp (0: from the latest). */
    public void getConversationListByPage(ResultCallback<List<Conversation>> callback, long timeStamp, int count,
                                          Conversation.ConversationType... types) {
        if (!connected(callback)) {
            return;
        }
        List<Conversation> page = new ArrayList<>();
        for (Conversation conversation : ImServer.conversations(userId, false, types)) {
            if ((timeStamp == 0 || conversation.getSentTime() < timeStamp) && page.size() < count) {
                page.add(conversation);
            }
        }
        callback.onSuccess(page);
    }

    /** The conversation, or null when there is none. */
    public void getConversation(Conversation.ConversationType type, String targetId, ResultCallback<Conversation> callback) {
        if (connected(callback)) {
            callback.onSuccess(ImServer.conversation(userId, type, targetId));
        }
    }

    public void getTotalUnreadCount(ResultCallback<Integer> callback) {
        if (connected(callback)) {
            callback.onSuccess(ImServer.totalUnread(userId));
        }
    }

    /** Marks the conversation read; in a private chat the other side's messages become READ. */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (connected(callback)) {
            ok(callback, ImServer.clearUnread(userId, type, targetId));
        }
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop,
                                     ResultCallback<Boolean> callback) {
        if (connected(callback)) {
            ImServer.setTop(userId, type, targetId, isTop);
            ok(callback, true);
        }
    }

    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  Conversation.ConversationNotificationStatus status,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (connected(callback)) {
            ImServer.setNotificationStatus(userId, type, targetId, status);
            ok(callback, status);
        }
    }

    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId,
                                                  ResultCallback<Conversation.ConversationNotificationStatus> callback) {
        if (connected(callback)) {
            Conversation conversation = ImServer.conversation(userId, type, targetId);
            callback.onSuccess(conversation == null
                    ? Conversation.ConversationNotificationStatus.NOTIFY : conversation.getNotificationStatus());
        }
    }

    /** Deletes every message of the conversation; the conversation itself stays. */
    public void deleteMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        if (connected(callback)) {
            ImServer.clearMessages(userId, type, targetId);
            ok(callback, true);
        }
    }

    public void setMessageExtra(int messageId, String extra, ResultCallback<Boolean> callback) {
        if (!connected(callback)) {
            return;
        }
        if (ImServer.setExtra(userId, messageId, extra)) {
            ok(callback, true);
        } else if (callback != null) {
            callback.onError(ErrorCode.PARAMETER_ERROR);
        }
    }

    private boolean connected(ResultCallback<?> callback) {
        if (userId != null) {
            return true;
        }
        if (callback != null) {
            callback.onError(ErrorCode.IPC_DISCONNECT);
        }
        return false;
    }

    private static <T> void ok(ResultCallback<T> callback, T value) {
        if (callback != null) {
            callback.onSuccess(value);
        }
    }

    private void onMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
            return;
        }
        synchronized (this) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(task);
    }
}
