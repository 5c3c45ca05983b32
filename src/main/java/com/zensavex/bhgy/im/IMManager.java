package com.zensavex.bhgy.im;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.zensavex.bhgy.App;
import com.zensavex.bhgy.common.Events;
import com.zensavex.bhgy.common.ResultCallback;
import com.zensavex.bhgy.db.model.ToDayChatUserListBean;
import com.zensavex.bhgy.ui.im.plugin.BaihuaExtensionModule;
import com.tencent.mmkv.MMKV;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's side of the IM: connection, opening chats, conversation settings, unread counts and the
 * list of members chatted with today (the chat gate is asked once a day per member).
 */
public class IMManager {
    private static final String TAG = "IMManager";
    private static final int PAGE_SIZE = 20;
    private static IMManager instance;

    /** True once connectIM succeeded; the login screens clear it when they log out. */
    public boolean isConnetedSuccess;
    /** True after logout; CommonPresenter reconnects with the cached token when it finds it set. */
    public boolean isLogout;
    private String cachedToken;
    private final Runnable unreadWatcher = this::getTotalUnReadMessage;

    public static synchronized IMManager getInstance() {
        if (instance == null) {
            instance = new IMManager();
        }
        return instance;
    }

    /**
     * Starts the IM kit with the red packet message and its bubble, the chat input plugins, and the
     * unread count that follows every change of the conversations.
     */
    public void init(App app) {
        RongIM.init(app);
        RongIM.registerMessageType(RedPacketMessage.class);
        RongIM.registerMessageTemplate(new RedPacketMessageItemProvider());
        RongExtensionManager.getInstance().registerExtensionModule(new BaihuaExtensionModule(app));
        RongIMClient.getInstance().removeChangeListener(unreadWatcher);
        RongIMClient.getInstance().addChangeListener(unreadWatcher);
    }

    /**
     * Connects with the login token. With cacheToken the token is kept for cacheConnectIM. On
     * success the member's list of today's chats is restored; callback may be null.
     */
    public void connectIM(String token, boolean cacheToken, ResultCallback<String> callback) {
        RongIM.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                isConnetedSuccess = true;
                isLogout = false;
                if (cacheToken) {
                    cachedToken = token;
                }
                restoreToDayChatUserList(userId);
                if (callback != null) {
                    callback.onSuccess(userId);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                isConnetedSuccess = false;
                if (callback != null) {
                    callback.onFail(e.getValue());
                }
            }

            @Override
            public void onTokenIncorrect() {
                onError(RongIMClient.ErrorCode.RC_CONN_TOKEN_INCORRECT);
            }
        });
    }

    /** Connects again with the token of the last connectIM that cached it. */
    public void cacheConnectIM() {
        if (cachedToken != null) {
            connectIM(cachedToken, true, null);
        }
    }

    public void logout() {
        RongIM.getInstance().logout();
        isConnetedSuccess = false;
        isLogout = true;
        cachedToken = null;
    }

    private void restoreToDayChatUserList(String userId) {
        App app = App.getInstance();
        if (app.kv == null) {
            MMKV.initialize(app);
            app.kv = MMKV.defaultMMKV();
        }
        ToDayChatUserListBean saved = app.kv.decodeParcelable(userId, ToDayChatUserListBean.class);
        App.toDayChatUserList = saved != null ? saved : new ToDayChatUserListBean();
    }

    public void openConversation(Context context, String targetId, String title) {
        RongIM.getInstance().startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title);
    }

    /** Places a voice call to the member. */
    public void sendVoiceChart(Context context, String targetId) {
        RongCallKit.startSingleCall(context, targetId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
    }

    /**
     * Looks through the conversation list, page by page, for a chat with the member and posts
     * PrivateChatStatus (isChat: such a chat exists).
     */
    public void getConversationListByPage(String targetId) {
        findConversation(targetId, 0);
    }

    private void findConversation(String targetId, long before) {
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                for (Conversation conversation : conversations) {
                    if (conversation.getTargetId().equals(targetId)) {
                        postPrivateChatStatus(true);
                        return;
                    }
                }
                if (conversations.size() < PAGE_SIZE) {
                    postPrivateChatStatus(false);
                } else {
                    findConversation(targetId, conversations.get(conversations.size() - 1).getSentTime());
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Log.e(TAG, "conversation list: " + e.getMessage());
            }
        }, before, PAGE_SIZE, Conversation.ConversationType.PRIVATE);
    }

    private void postPrivateChatStatus(boolean isChat) {
        Events.PrivateChatStatus.isChat = isChat;
        EventBus.getDefault().post(new Events.PrivateChatStatus());
    }

    /** Whether opening a chat with the member still needs the chat gate: not yet chatted today. */
    public static boolean hasNeedCheckChatTimes(String targetId) {
        ToDayChatUserListBean list = App.toDayChatUserList;
        return !(day(System.currentTimeMillis()).equals(list.getDate()) && list.getUserIds().contains(targetId));
    }

    /** Records a chat with the member at time; a new day starts a new list. */
    public static void checkConversationChatList(String targetId, long time) {
        ToDayChatUserListBean list = App.toDayChatUserList;
        String day = day(time);
        if (!day.equals(list.getDate())) {
            list.setDate(day);
            list.getUserIds().clear();
        }
        if (!list.getUserIds().contains(targetId)) {
            list.getUserIds().add(targetId);
        }
    }

    private static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /** callback may be null. */
    public void setMessageExtra(int messageId, String extra, RongIMClient.ResultCallback<Boolean> callback) {
        RongIMClient.getInstance().setMessageExtra(messageId, extra, callback);
    }

    public void updateUserInfoCache(String userId, String name, Uri portrait) {
        RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, name, portrait));
    }

    public void setConversationToTop(Conversation.ConversationType type, String targetId, boolean isTop) {
        RongIMClient.getInstance().setConversationToTop(type, targetId, isTop, null);
    }

    /** Posts UpdateChatIsTopEvent. */
    public void getConversationIsOnTop(Conversation.ConversationType type, String targetId) {
        RongIMClient.getInstance().getConversation(type, targetId, new RongIMClient.ResultCallback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                Events.UpdateChatIsTopEvent.isTop = conversation != null && conversation.isTop();
                EventBus.getDefault().post(new Events.UpdateChatIsTopEvent());
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Log.e(TAG, "top state: " + e.getMessage());
            }
        });
    }

    /** isDoNotDisturb true mutes the conversation's notifications. */
    public void setConversationNotificationStatus(Conversation.ConversationType type, String targetId, boolean isDoNotDisturb) {
        RongIMClient.getInstance().setConversationNotificationStatus(type, targetId, isDoNotDisturb
                ? Conversation.ConversationNotificationStatus.DO_NOT_DISTURB
                : Conversation.ConversationNotificationStatus.NOTIFY, null);
    }

    /** Posts UpdateChatNotificationStatusEvent, status true when muted. */
    public void getConversationNotificationStatus(Conversation.ConversationType type, String targetId) {
        RongIMClient.getInstance().getConversationNotificationStatus(type, targetId,
                new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus status) {
                        Events.UpdateChatNotificationStatusEvent.status =
                                status == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;
                        EventBus.getDefault().post(new Events.UpdateChatNotificationStatusEvent());
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        Log.e(TAG, "notification state: " + e.getMessage());
                    }
                });
    }

    /** Deletes the chat's messages and posts ClearChatMessageSuccessEvent. */
    public void cleanHistoryMessage(Conversation.ConversationType type, String targetId) {
        RongIMClient.getInstance().deleteMessages(type, targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean done) {
                EventBus.getDefault().post(new Events.ClearChatMessageSuccessEvent());
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                Log.e(TAG, "clear history: " + e.getMessage());
            }
        });
    }

    public void clearUnReadMessageForTarget(Conversation.ConversationType type, String targetId) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(type, targetId, null);
    }

    /** Posts UpdateMessageNumEvent with the chats' unread total (0 while not connected). */
    public void getTotalUnReadMessage() {
        RongIMClient.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer count) {
                postUnread(count);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                postUnread(0);
            }
        });
    }

    private void postUnread(int count) {
        Events.UpdateMessageNumEvent.imMessageNum = count;
        EventBus.getDefault().post(new Events.UpdateMessageNumEvent());
    }
}
