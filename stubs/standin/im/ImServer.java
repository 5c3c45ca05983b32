// Stand-in for the IM cloud service (a server that can't be had): the in-process server behind the io.rong.*
// stand-in. It keeps the tokens the backend stand-in issues, each user's conversations and messages, and hands a
// sent message to the connected client of its target. Users who are not connected find it in their history later.
package standin.im;

import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ImServer {

    /** The connected side of a user: the app's RongIMClient. */
    public interface Client {
        void onReceived(Message message);

        void onChanged();
    }

    private static final class Conv {
        final Conversation conversation = new Conversation();
        final List<Message> messages = new ArrayList<>();
    }

    private static final Map<String, String> TOKENS = new HashMap<>();
    private static final Map<String, Map<String, Conv>> STORES = new HashMap<>();
    private static final Map<String, Client> CLIENTS = new HashMap<>();
    private static final Map<String, List<String>> CALLS = new HashMap<>();
    private static int lastMessageId;
    private static long lastTime;

    private ImServer() {
    }

    /** Called by the backend stand-in for each login token it issues. */
    public static synchronized void registerToken(String token, String userId) {
        TOKENS.put(token, userId);
    }

    /** The user of a token, or null when the token is unknown. */
    public static synchronized String userIdOf(String token) {
        return token == null ? null : TOKENS.get(token);
    }

    public static synchronized void attach(String userId, Client client) {
        CLIENTS.put(userId, client);
    }

    public static synchronized void detach(String userId, Client client) {
        CLIENTS.remove(userId, client);
    }

    /** Stores an outgoing private message in the sender's history: it gets its id, time and status SENDING. */
    public static synchronized Message store(String senderId, Message message) {
        MessageTag tag = message.getContent().getClass().getAnnotation(MessageTag.class);
        message.setMessageId(++lastMessageId);
        message.setSenderUserId(senderId);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setSentStatus(Message.SentStatus.SENDING);
        message.setSentTime(now());
        message.setObjectName(tag.value());
        if ((tag.flag() & MessageTag.ISPERSISTED) != 0) {
            add(senderId, message, false);
        }
        return message;
    }

    /** Delivers a stored message to its target (its own copy, rebuilt from the sent bytes); the sender's becomes SENT. */
    public static synchronized void deliver(String senderId, Message message) {
        message.setSentStatus(Message.SentStatus.SENT);
        MessageContent copy = RongIMClient.decode(message.getObjectName(), message.getContent().encode());
        receive(message.getTargetId(), message.getConversationType(), senderId, copy == null ? message.getContent() : copy);
        changed(senderId);
    }

    /** A private message from one user to another, sent on the server side (a peer that is not this app's user). */
    public static synchronized Message sendMessage(String fromUserId, String toUserId, MessageContent content) {
        Message message = store(fromUserId, Message.obtain(toUserId, Conversation.ConversationType.PRIVATE, content));
        deliver(fromUserId, message);
        return message;
    }

    private static void receive(String userId, Conversation.ConversationType type, String senderId, MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        Message message = Message.obtain(senderId, type, content);
        message.setMessageId(++lastMessageId);
        message.setSenderUserId(senderId);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setSentStatus(Message.SentStatus.RECEIVED);
        message.setSentTime(now());
        message.setObjectName(tag.value());
        if ((tag.flag() & MessageTag.ISPERSISTED) != 0) {
            add(userId, message, tag.flag() == MessageTag.ISCOUNTED);
        }
        Client client = CLIENTS.get(userId);
        if (client != null) {
            client.onReceived(message);
        }
    }

    private static void add(String userId, Message message, boolean counted) {
        Conv conv = conv(userId, message.getConversationType(), message.getTargetId(), true);
        conv.messages.add(message);
        Conversation c = conv.conversation;
        c.setLatestMessage(message.getContent());
        c.setSenderUserId(message.getSenderUserId());
        c.setObjectName(message.getObjectName());
        c.setSentTime(message.getSentTime());
        if (counted) {
            c.setUnreadMessageCount(c.getUnreadMessageCount() + 1);
        }
    }

    /** The user's conversations that have had messages: by time, the latest first; pinned ones first when topFirst. */
    public static synchronized List<Conversation> conversations(String userId, boolean topFirst,
                                                                Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        for (Conv conv : store(userId).values()) {
            Conversation c = conv.conversation;
            if (c.getSentTime() > 0 && (types.length == 0 || Arrays.asList(types).contains(c.getConversationType()))) {
                result.add(c);
            }
        }
        Comparator<Conversation> byTime = (a, b) -> Long.compare(b.getSentTime(), a.getSentTime());
        Collections.sort(result, topFirst ? Comparator.comparing((Conversation c) -> !c.isTop()).thenComparing(byTime) : byTime);
        return result;
    }

    public static synchronized Conversation conversation(String userId, Conversation.ConversationType type, String targetId) {
        Conv conv = conv(userId, type, targetId, false);
        return conv == null ? null : conv.conversation;
    }

    /** The conversation's messages, oldest first. */
    public static synchronized List<Message> messages(String userId, Conversation.ConversationType type, String targetId) {
        Conv conv = conv(userId, type, targetId, false);
        return conv == null ? new ArrayList<>() : new ArrayList<>(conv.messages);
    }

    public static synchronized int totalUnread(String userId) {
        int total = 0;
        for (Conv conv : store(userId).values()) {
            total += conv.conversation.getUnreadMessageCount();
        }
        return total;
    }

    /**
     * Marks the conversation read. In a private chat the target's messages to this user become READ on the
     * target's side (read receipt). Returns whether anything was unread.
     */
    public static synchronized boolean clearUnread(String userId, Conversation.ConversationType type, String targetId) {
        Conv conv = conv(userId, type, targetId, false);
        if (conv == null || conv.conversation.getUnreadMessageCount() == 0) {
            return false;
        }
        conv.conversation.setUnreadMessageCount(0);
        changed(userId);
        Conv peer = type == Conversation.ConversationType.PRIVATE ? conv(targetId, type, userId, false) : null;
        if (peer != null) {
            for (Message message : peer.messages) {
                if (message.getMessageDirection() == Message.MessageDirection.SEND
                        && message.getSentStatus() == Message.SentStatus.SENT) {
                    message.setSentStatus(Message.SentStatus.READ);
                }
            }
            changed(targetId);
        }
        return true;
    }

    public static synchronized void setTop(String userId, Conversation.ConversationType type, String targetId, boolean top) {
        conv(userId, type, targetId, true).conversation.setTop(top);
        changed(userId);
    }

    public static synchronized void setNotificationStatus(String userId, Conversation.ConversationType type, String targetId,
                                                          Conversation.ConversationNotificationStatus status) {
        conv(userId, type, targetId, true).conversation.setNotificationStatus(status);
        changed(userId);
    }

    public static synchronized void clearMessages(String userId, Conversation.ConversationType type, String targetId) {
        Conv conv = conv(userId, type, targetId, false);
        if (conv != null) {
            conv.messages.clear();
            conv.conversation.setUnreadMessageCount(0);
            conv.conversation.setLatestMessage(null);
            changed(userId);
        }
    }

    /** Sets the local extra of one of the user's messages; false when the user has no such message. */
    public static synchronized boolean setExtra(String userId, int messageId, String extra) {
        for (Conv conv : store(userId).values()) {
            for (Message message : conv.messages) {
                if (message.getMessageId() == messageId) {
                    message.setExtra(extra);
                    return true;
                }
            }
        }
        return false;
    }

    /** Records a call placed by callerId (the call itself, audio and network, is not carried here). */
    public static synchronized void dial(String callerId, String calleeId, String mediaType) {
        CALLS.computeIfAbsent(calleeId, k -> new ArrayList<>()).add(callerId + ":" + mediaType);
    }

    /** Calls placed to the user, as "callerId:mediaType", oldest first. */
    public static synchronized List<String> callsTo(String userId) {
        List<String> calls = CALLS.get(userId);
        return calls == null ? new ArrayList<>() : new ArrayList<>(calls);
    }

    private static Map<String, Conv> store(String userId) {
        return STORES.computeIfAbsent(userId, k -> new LinkedHashMap<>());
    }

    private static Conv conv(String userId, Conversation.ConversationType type, String targetId, boolean create) {
        String key = type.getName() + ":" + targetId;
        Conv conv = store(userId).get(key);
        if (conv == null && create) {
            conv = new Conv();
            conv.conversation.setConversationType(type);
            conv.conversation.setTargetId(targetId);
            store(userId).put(key, conv);
        }
        return conv;
    }

    private static void changed(String userId) {
        Client client = CLIENTS.get(userId);
        if (client != null) {
            client.onChanged();
        }
    }

    private static long now() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }
}
