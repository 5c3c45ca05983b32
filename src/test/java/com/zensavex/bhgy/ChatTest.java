/*
 * Drives the app end to end under Robolectric for its chat features: each test creates members in
 * the backend Store, logs one in, delivers IM messages through ImServer, then taps through
 * MainActivity's messages tab, the chat gate dialogs and the screens they start, and checks the
 * result on screen and in Store and ImServer state. Robolectric only records started activities,
 * so the tests launch each recorded intent themselves, and screens started for a result hand it
 * back through returnResult. The helpers at the end find list rows, tab badges and implicit-intent
 * targets, and most of them poll the main looper through waitFor, so IM and network answers that
 * arrive on other threads are seen.
 */
package com.zensavex.bhgy;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.common.Events;
import com.zensavex.bhgy.db.model.ToDayChatUserListBean;
import com.zensavex.bhgy.im.IMManager;
import com.zensavex.bhgy.im.RedPacketMessage;
import com.zensavex.bhgy.ui.MainActivity;
import com.zensavex.bhgy.ui.SplashActivity;
import com.zensavex.bhgy.ui.im.plugin.SealNotificationReceiver;
import com.zensavex.bhgy.ui.im.ChatSetActivity;
import com.zensavex.bhgy.ui.im.ConversationActivity;
import com.zensavex.bhgy.ui.im.CustomRecordActivity;
import com.zensavex.bhgy.ui.im.ReceiveRedPacketActivity;
import com.zensavex.bhgy.ui.im.RedPackActivity;
import com.zensavex.bhgy.ui.im.SealPicturePagerActivity;
import com.zensavex.bhgy.ui.my.AuthenticationCenterActivity;
import com.zensavex.bhgy.ui.system.SystemMessagActivity;
import com.zensavex.bhgy.widget.SwitchButton;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;
import standin.backend.Store;
import standin.im.ImServer;

import static io.rong.imlib.model.Conversation.ConversationType.PRIVATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages tab, chat gate, conversation, chat settings, red packets, video, pictures, system messages, push. */
public class ChatTest extends AppTestBase {

    /**
     * System properties are shared by the whole JVM, so the record file set by
     * recordedClipIsSentAsASightMessage is removed after every test and later tests do not see it.
     */
    @After
    public void clearSettings() {
        System.clearProperty("standin.record.file");
    }

    // ---- jobs ----

    @Test
    public void messagesTabListsThePeersChatWithItsUnreadCount() {
        // Only the second member is logged in, so the app's session belongs to the receiver and
        // the first member exists only as the sender.
        Store.User peer = store.createUser("13800000102", "secret12", "0", "小花");
        Store.User me = loggedIn("13800000101", "1");
        MainActivity main = openMessagesTab();
        // Two messages from the peer: the row must show the peer's name with an unread count of 2
        // and, as its text, the later message.
        ImServer.sendMessage(peer.id, me.id, TextMessage.obtain("你好"));
        ImServer.sendMessage(peer.id, me.id, TextMessage.obtain("在吗"));
        // IM delivery happens on other threads; rowText returns "" until the list has a row, so
        // the wait can start before any row exists.
        waitFor(() -> rowText(main, 0).contains("小花 (2)"));
        assertTrue(rowText(main, 0).contains("在吗"));
        // tabBadge takes the last child of the tab title's parent: the chat badge counts the two
        // messages, and the system badge stays hidden because nothing created a system message.
        assertEquals("2", tabBadge(main, "聊天").getText().toString());
        assertEquals(View.GONE, tabBadge(main, "系统消息").getVisibility());
    }

    @Test
    public void messagesTabShowsTheUnreadCountsFetchedAtSessionStart() {
        loggedIn("13800000191", "1");
        // This call runs before MainActivity starts, so the counts fetched when the session starts
        // already include it; the wait below expects it as exactly one system message.
        ApiFactory.getApiService().applyInviteCodeForFriend().blockingFirst();
        MainActivity main = launch(MainActivity.class);
        waitFor(() -> IMManager.getInstance().isConnetedSuccess && Events.UpdateMessageNumEvent.systemMessageNum == 1);
        click(main, R.id.tab_message);
        assertEquals(View.VISIBLE, tabBadge(main, "系统消息").getVisibility());
        assertEquals("1", tabBadge(main, "系统消息").getText().toString());
    }

    @Test
    public void chatGateMakesAManWithoutVipPayTheChatPriceThenOpensTheChat() {
        Store.User peer = store.createUser("13800000112", "secret12", "0", "小花");
        Store.User me = loggedIn("13800000111", "1");
        // With 100 coins, paying the chat price succeeds, and the balance afterwards is 100 minus
        // App.unlockPriceBean.getChat(), whatever price the backend sets.
        addCurrency(me, 100);
        MainActivity main = openMessagesTab();
        ImServer.sendMessage(peer.id, me.id, TextMessage.obtain("你好"));
        tapConversation(main, 0);
        // The latest dialog is the pay prompt; its text quotes the chat price from
        // App.unlockPriceBean, which openMessagesTab waited to be non-null.
        Dialog needPay = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) needPay.findViewById(R.id.needPay)).getText().toString()
                .contains("私聊花费" + App.unlockPriceBean.getChat()));
        // Paying takes two taps: needPay in this dialog, then payButton in the dialog that it
        // opens.
        needPay.findViewById(R.id.needPay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.payButton).performClick();
        ConversationActivity chat = nextImplicit(ConversationActivity.class);
        assertEquals(100 - App.unlockPriceBean.getChat(), store.user(me.id).currency);
        // A paid chat puts the peer in today's chat list, so the gate is not asked again for this
        // peer today.
        assertTrue(App.toDayChatUserList.getUserIds().contains(peer.id));
        assertNotNull(chat);
    }

    @Test
    public void conversationShowsThePeersMessagesSendsTextAndShowsWhenItIsRead() {
        Store.User peer = store.createUser("13800000122", "secret12", "0", "小花");
        Store.User me = loggedIn("13800000121", "1");
        MainActivity main = openMessagesTab();
        ImServer.sendMessage(peer.id, me.id, TextMessage.obtain("你好"));
        // The unread count is confirmed at 1 before the chat opens, so the later drop to 0 shows
        // that opening the chat cleared it.
        waitFor(() -> Events.UpdateMessageNumEvent.imMessageNum == 1);
        ConversationActivity chat = openChat(main, peer);
        assertNotNull(findText(chat, "你好"));
        waitFor(() -> Events.UpdateMessageNumEvent.imMessageNum == 0);

        // The input has no id to look up, so it is found by its hint text.
        EditText input = find(chat.getWindow().getDecorView(), EditText.class, v -> "输入消息".equals(String.valueOf(v.getHint())));
        input.setText("在吗");
        findText(chat, "发送").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Message sent = last(peer.id, me.id);
        assertEquals("在吗", ((TextMessage) sent.getContent()).getContent());
        // The sent message is unread on the peer's side, so the peer's unread total is exactly 1.
        assertEquals(1, ImServer.totalUnread(peer.id));
        waitFor(() -> findText(chat, "未读") != null);
        // Clearing the peer's unread count for the chat with this member is what turns the status
        // shown under the sent message into the read text.
        ImServer.clearUnread(peer.id, PRIVATE, me.id);
        waitFor(() -> findText(chat, "已读") != null);

        // today's chats are kept per member in MMKV: the chat gate is not asked again today
        ToDayChatUserListBean saved = MMKV.defaultMMKV().decodeParcelable(me.id, ToDayChatUserListBean.class);
        assertTrue(saved.getUserIds().contains(peer.id));
        assertFalse(IMManager.hasNeedCheckChatTimes(peer.id));
    }

    @Test
    public void chatSettingsPinMuteAndClearTheConversation() {
        Store.User peer = store.createUser("13800000132", "secret12", "0", "小花");
        Store.User me = loggedIn("13800000131", "1");
        MainActivity main = openMessagesTab();
        ImServer.sendMessage(peer.id, me.id, TextMessage.obtain("你好"));
        ConversationActivity chat = openChat(main, peer);
        // The settings button is a shown view of exactly class ImageView whose parent is the
        // Toolbar; the exact class check skips views of ImageView subclasses.
        find(chat.getWindow().getDecorView(), View.class,
                v -> v.getParent() instanceof Toolbar && v.isShown() && v.getClass() == ImageView.class)
                .performClick();
        ChatSetActivity set = next(ChatSetActivity.class);
        SwitchButton top = set.findViewById(R.id.sb_chat_to_top);
        SwitchButton mute = set.findViewById(R.id.sb_new_message_notification);
        // A fresh conversation is neither pinned nor muted.
        assertFalse(top.isChoose() || mute.isChoose());
        top.performClick();
        mute.performClick();
        // The switches write straight to ImServer's conversation state, which is read here without
        // waiting.
        Conversation conversation = ImServer.conversation(me.id, PRIVATE, peer.id);
        assertTrue(conversation.isTop());
        assertEquals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB, conversation.getNotificationStatus());
        // A pinned conversation's row text begins with the pinned prefix.
        assertTrue(rowText(main, 0).startsWith("[置顶]"));

        // A second ChatSetActivity launched with the targetId extra checks that the saved pin and
        // mute states are read back; they load asynchronously, hence the wait.
        ChatSetActivity again = launch(ChatSetActivity.class, new Intent(chat, ChatSetActivity.class).putExtra("targetId", peer.id));
        waitFor(() -> ((SwitchButton) again.findViewById(R.id.sb_chat_to_top)).isChoose()
                && ((SwitchButton) again.findViewById(R.id.sb_new_message_notification)).isChoose());
        // Clearing needs the confirm dialog's sureButton; afterwards the stored messages are empty
        // and the settings screen finishes.
        click(again, R.id.tl_clear_chat_message);
        ShadowDialog.getLatestDialog().findViewById(R.id.sureButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ImServer.messages(me.id, PRIVATE, peer.id).isEmpty());
        assertTrue(again.isFinishing());
    }

    @Test
    public void sendingARedPacketDebitsTheCoinsAndDeliversItAndTheSenderCannotTakeIt() {
        Store.User peer = store.createUser("13800000142", "secret12", "0", "小花");
        Store.User me = loggedIn("13800000141", "1");
        // 30 coins less the 12-coin packet leaves the 18 checked below.
        addCurrency(me, 30);
        MainActivity main = openMessagesTab();
        ImServer.sendMessage(peer.id, me.id, TextMessage.obtain("你好"));
        ConversationActivity chat = openChat(main, peer);
        // The plugin panel offers pictures but not files.
        assertTrue(findText(chat, "图片") != null && findText(chat, "文件") == null);
        findText(chat, "佰花币红包").performClick();
        // The packet screen is started for a result: it is launched from this same intent so that
        // returnResult can deliver its result to the chat with a matching request.
        Intent started = nextStarted();
        RedPackActivity pack = launch(RedPackActivity.class, started);
        ((EditText) pack.findViewById(R.id.moneyInput)).setText("12");
        ((EditText) pack.findViewById(R.id.hintText)).setText("恭喜发财");
        click(pack, R.id.sendButton);
        // Sending goes through the network, so the screen finishes only after the backend answers.
        waitFor(pack::isFinishing);
        returnResult(pack, chat, started);

        RedPacketMessage delivered = (RedPacketMessage) last(peer.id, me.id).getContent();
        assertEquals(12, delivered.getContent());
        assertEquals("恭喜发财", delivered.getRedtitle());
        assertEquals(18, store.user(me.id).currency);
        // The sender's own copy carries "0" as its extra; a taken packet gets "1", as the next
        // test checks.
        assertEquals("0", last(me.id, peer.id).getExtra());

        // Tapping one's own packet only shows a toast: nothing may be started, or if something is,
        // it must not be the receive screen.
        tap(findText(chat, "恭喜发财"));
        assertEquals("不能领取自己的红包", ShadowToast.getTextOfLatestToast());
        Intent none = nextStarted();
        assertTrue(none == null || !ReceiveRedPacketActivity.class.getName().equals(none.getComponent().getClassName()));
    }

    @Test
    public void receivingAPeersRedPacketCreditsItAndMarksTheBubble() {
        // The receiver is created but not logged in; the sender logs in and pays 8 and 3 coins, 11
        // of its 20, for two packets to the receiver.
        Store.User me = store.createUser("13800000151", "secret12", "1", "阿明");
        Store.User peer = loggedIn("13800000152", "0");
        addCurrency(peer, 20);
        String packetId = ApiFactory.getApiService().sendRedPacket(me.id, 8).blockingFirst().getData();
        ImServer.sendMessage(peer.id, me.id, RedPacketMessage.obtain("恭喜发财", 8, packetId));
        String secondId = ApiFactory.getApiService().sendRedPacket(me.id, 3).blockingFirst().getData();
        ImServer.sendMessage(peer.id, me.id, RedPacketMessage.obtain("大吉大利", 3, secondId));
        // Logging in as the receiver switches the app's session before its screens start.
        loginAs(me, "secret12");
        MainActivity main = openMessagesTab();
        ConversationActivity chat = openChat(main, peer);

        tap(findText(chat, "恭喜发财"));
        Intent started = nextStarted();
        ReceiveRedPacketActivity receive = launch(ReceiveRedPacketActivity.class, started);
        // The receive screen shows the amount of the tapped packet, 8.
        assertEquals("8", ((TextView) receive.findViewById(R.id.coin)).getText().toString());
        click(receive, R.id.bt_red_packet_action);
        waitFor(receive::isFinishing);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        returnResult(receive, chat, started);

        // the packet taken is marked, the other one in the chat can still be taken
        assertNotNull(findText(chat, "已领取红包"));
        assertNotNull(findText(chat, "大吉大利"));
        List<Message> messages = ImServer.messages(me.id, PRIVATE, peer.id);
        // Of the receiver's two messages, the earlier one (the 8-coin packet) is marked "1"; the
        // later 3-coin packet is not.
        assertEquals("1", messages.get(messages.size() - 2).getExtra());
        assertFalse("1".equals(last(me.id, peer.id).getExtra()));
        // Only the packet taken is credited: 8, not 11.
        assertEquals(8, store.user(me.id).hongbao);
        tap(findText(chat, "已领取红包"));
        assertEquals("您已领取该红包", ShadowToast.getTextOfLatestToast());
        tap(findText(chat, "大吉大利"));
        assertEquals(ReceiveRedPacketActivity.class.getName(), nextStarted().getComponent().getClassName());
        // opened again, the chat still shows which packet was taken
        ConversationActivity again = openChat(main, peer);
        assertNotNull(findText(again, "已领取红包"));
        assertNotNull(findText(again, "大吉大利"));
    }

    @Test
    public void recordedClipIsSentAsASightMessage() throws Exception {
        // A temp file serves as the recorded clip; its path is passed to the app through the
        // system property cleared in clearSettings.
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        System.setProperty("standin.record.file", clip.getAbsolutePath());
        // Granting these permissions up front lets the record screen start without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Store.User peer = store.createUser("13800000162", "secret12", "0", "小花");
        Store.User me = loggedIn("13800000161", "1");
        MainActivity main = openMessagesTab();
        ImServer.sendMessage(peer.id, me.id, TextMessage.obtain("你好"));
        ConversationActivity chat = openChat(main, peer);

        findText(chat, "拍摄").performClick();
        Intent started = nextStarted();
        // The record screen is asked for at most 10 s, which is the upper bound checked on the
        // sent duration.
        assertEquals(10, started.getIntExtra("maxRecordDuration", 0));
        CustomRecordActivity record = launch(CustomRecordActivity.class, started);
        // Stopping the recording finishes the screen right away, so it is already finishing when
        // checked.
        findText(record, "开始录制").performClick();
        findText(record, "停止录制").performClick();
        assertTrue(record.isFinishing());
        returnResult(record, chat, started);

        SightMessage sight = (SightMessage) last(peer.id, me.id).getContent();
        assertTrue(sight.getDuration() >= 1 && sight.getDuration() <= 10);
        // The sent message's local file must have the clip's size.
        assertTrue(new File(sight.getLocalPath().getPath()).length() == clip.length());
    }

    @Test
    public void longPressOnAChatPictureSavesIt() throws Exception {
        File picture = File.createTempFile("pic", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Saving a picture needs storage permissions, granted here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Store.User peer = store.createUser("13800000172", "secret12", "0", "小花");
        Store.User me = loggedIn("13800000171", "1");
        MainActivity main = openMessagesTab();
        // The same file serves as the message's thumbnail and its full image.
        ImServer.sendMessage(peer.id, me.id, ImageMessage.obtain(Uri.fromFile(picture), Uri.fromFile(picture)));
        ConversationActivity chat = openChat(main, peer);

        // The picture bubble is the first view found depth first that listens for clicks, sits in
        // a FrameLayout and is not a TextView.
        View bubble = find(chat.getWindow().getDecorView(), View.class,
                v -> v.hasOnClickListeners() && v.getParent() instanceof android.widget.FrameLayout
                        && !(v instanceof TextView));
        bubble.performClick();
        SealPicturePagerActivity pager = nextImplicit(SealPicturePagerActivity.class);
        // The picture view is the first child of the pager's content view, and a long press on it
        // must be handled.
        View image = ((ViewGroup) pager.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(image.performLongClick());
        // The long press opens a dialog whose content holds a ListView of options; the first must
        // be the save option.
        ListView options = (ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(pager.getString(R.string.rc_save_picture), options.getAdapter().getItem(0));
        options.performItemClick(null, 0, 0);
        assertEquals(pager.getString(R.string.rc_save_picture_at), ShadowToast.getTextOfLatestToast());
        // Saving must leave at least one file in the library's image save folder.
        File[] saved = new File(io.rong.imkit.utilities.RongUtils.getImageSavePath(pager)).listFiles();
        assertTrue(saved != null && saved.length > 0);
    }

    @Test
    public void systemMessagesTabShowsOneRowPerCategoryAndOpensIt() {
        // The logged-in member sends a 5-coin packet and makes a usermarkmark call for the other
        // member; that member then logs in and takes the packet, and the wait below expects these
        // to show as system message rows.
        Store.User me = store.createUser("13800000181", "secret12", "1", "阿明");
        Store.User peer = loggedIn("13800000182", "0");
        addCurrency(peer, 20);
        String packetId = ApiFactory.getApiService().sendRedPacket(me.id, 5).blockingFirst().getData();
        ApiFactory.getApiService().usermarkmark("k1", me.id).blockingFirst();
        loginAs(me, "secret12");
        ApiFactory.getApiService().receiveRedPacket(packetId).blockingFirst();
        MainActivity main = openMessagesTab();
        findText(main, "系统消息").performClick();
        waitFor(() -> findText(main, "钱包消息") != null && findText(main, "评价消息") != null);
        View wallet = findText(main, "钱包消息");
        // From the label, the loop climbs parents up to the row root with id system_message_root,
        // which is the view that handles the tap.
        while (wallet.getId() != R.id.system_message_root) {
            wallet = (View) wallet.getParent();
        }
        wallet.performClick();
        Intent intent = nextStarted();
        assertEquals(SystemMessagActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(5, intent.getIntExtra("messageType", -1));
    }

    @Test
    public void pushOfAMessageOffScreenCountsItAndItsTapOpensTheChat() throws Exception {
        Store.User peer = store.createUser("13800000192", "secret12", "0", "小花");
        Store.User me = loggedIn("13800000191", "1");
        // The main screen is running but no chat is open, so the incoming message counts as unread
        // and raises a notification.
        launch(MainActivity.class);
        waitFor(() -> IMManager.getInstance().isConnetedSuccess);
        ImServer.sendMessage(peer.id, me.id, TextMessage.obtain("你好"));
        waitFor(() -> Events.UpdateMessageNumEvent.imMessageNum == 1);
        android.app.NotificationManager manager = (android.app.NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected for the single message.
        waitFor(() -> shadowOf(manager).size() == 1);
        // the tap on the notification (the receiver leaves a plain RONG push on this device to the IM)
        shadowOf(manager).getAllNotifications().get(0).contentIntent.send(RuntimeEnvironment.getApplication(), 0, null);
        // Sending the content intent records the screen it starts, which must resolve by the
        // manifest to ConversationActivity.
        ConversationActivity chat = nextImplicit(ConversationActivity.class);
        assertNotNull(findText(chat, "你好"));
    }

    @Test
    public void notificationTapsRouteByChannelAndBrandAndHuaweiAsksForAnUpdate() {
        // One push message is reused for each click broadcast below.
        PushNotificationMessage push = new PushNotificationMessage(PRIVATE, "u1", "小花", "你好", "u1", "1");
        // the conversation list can't be started from a receiver: the app opens instead, at its start while not running
        broadcast(PushMessageReceiver.intent(RuntimeEnvironment.getApplication(), PushMessageReceiver.ACTION_CLICKED, PushType.XIAOMI, push));
        // No member is logged in and no screen is running here, so the tap starts SplashActivity.
        assertEquals(SplashActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The device brand is set and a member logged in with the main screen running; the same
        // push, now of type RONG, brings MainActivity up instead.
        ShadowBuild.setBrand("HUAWEI");
        loggedIn("13800000231", "1");
        launch(MainActivity.class);
        broadcast(PushMessageReceiver.intent(RuntimeEnvironment.getApplication(), PushMessageReceiver.ACTION_CLICKED, PushType.RONG, push));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // needUpdate is static, so it is reset before the push state checks.
        SealNotificationReceiver.needUpdate = false;
        // Of the two result codes, the first must leave needUpdate false and the second must set
        // it.
        broadcast(new Intent(PushMessageReceiver.ACTION_PUSH_STATE).putExtra("pushType", "HUAWEI").putExtra("resultCode", 907135001L));
        assertFalse(SealNotificationReceiver.needUpdate);
        broadcast(new Intent(PushMessageReceiver.ACTION_PUSH_STATE).putExtra("pushType", "HUAWEI").putExtra("resultCode", 907135003L));
        assertTrue(SealNotificationReceiver.needUpdate);
    }

    @Test
    public void chatGateSendsAnUnverifiedWomanToVerificationAndLetsAVerifiedOneStraightIn() {
        // The receiver is a woman, the sex value "0", with no real-person verification, so the
        // gate shows the not-verified tip instead of a price.
        Store.User peer = store.createUser("13800000202", "secret12", "1", "阿明");
        Store.User me = loggedIn("13800000201", "0");
        MainActivity main = openMessagesTab();
        ImServer.sendMessage(peer.id, me.id, TextMessage.obtain("你好"));
        tapConversation(main, 0);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("您还未认证", ((TextView) tip.findViewById(R.id.tv_tip_content)).getText().toString());
        tip.findViewById(R.id.sureButton).performClick();
        // next asserts that the confirm button started the verification screen.
        next(AuthenticationCenterActivity.class);

        // After verification the member logs in again so the app's stored login carries the new
        // state; the same tap then opens the chat with no dialog.
        store.setRealHuman(me.id);
        loginAs(me, "secret12");
        tapConversation(main, 0);
        assertChatOpened(peer);
    }

    @Test
    public void chatGateGivesAVipItsDailyFreeChatsThenAsksToPay() {
        Store.User me = loggedIn("13800000211", "1");
        // The membership is added in Store, and the login repeated so the app's stored login shows
        // it.
        setVip(me, 30);
        loginAs(me, "secret12");
        // One peer more than the daily free unlocks, so the last tap runs out of free chats.
        Store.User[] peers = new Store.User[Store.FREE_UNLOCKS_PER_DAY + 1];
        MainActivity main = openMessagesTab();
        for (int i = 0; i < peers.length; i++) {
            peers[i] = store.createUser("1380000022" + i, "secret12", "0", "小花" + i);
            ImServer.sendMessage(peers[i].id, me.id, TextMessage.obtain("你好"));
        }
        // Each free tap shows the chances left, FREE_UNLOCKS_PER_DAY minus i: with three free
        // unlocks the taps would show 3, 2 and 1.
        for (int i = 0; i < Store.FREE_UNLOCKS_PER_DAY; i++) {
            tapConversation(main, i);
            Dialog free = ShadowDialog.getLatestDialog();
            assertTrue(((TextView) free.findViewById(R.id.tv_tip_content)).getText().toString()
                    .contains("还有" + (Store.FREE_UNLOCKS_PER_DAY - i) + "次免费机会"));
            free.findViewById(R.id.sureButton).performClick();
            // nextStartedIsChat consumes the chat intent, so the next round waits for a new one.
            waitFor(() -> nextStartedIsChat());
        }
        // Once the free chats are used up, a toast says so and a dialog asks to pay.
        tapConversation(main, Store.FREE_UNLOCKS_PER_DAY);
        assertEquals("今日免费私聊次数已用完", ShadowToast.getTextOfLatestToast());
        Dialog needPay = ShadowDialog.getLatestDialog();
        assertEquals("确认支付", ((TextView) needPay.findViewById(R.id.becomVip)).getText().toString());
        needPay.findViewById(R.id.becomVip).performClick();
        // The member has no coins, so paying ends in the insufficient-balance toast and no screen
        // is started.
        ShadowDialog.getLatestDialog().findViewById(R.id.payButton).performClick();
        waitFor(() -> "余额不足,请充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, nextStarted());
    }

    // ---- helpers ----

    /** Starts the app's main screen for the logged-in member, once the IM is connected, on the messages tab. */
    private MainActivity openMessagesTab() {
        MainActivity main = launch(MainActivity.class);
        // Gate dialogs read App.unlockPriceBean, so the wait also needs the prices to have
        // arrived, not only the IM connection.
        waitFor(() -> IMManager.getInstance().isConnetedSuccess && App.unlockPriceBean != null);
        click(main, R.id.tab_message);
        return main;
    }

    /** Taps a conversation of the chat list (MainConversationListFragment), the latest first. */
    private void tapConversation(MainActivity main, int row) {
        ListView list = chatList(main);
        // Rows come from IM and network answers, so the tap waits until the requested row exists.
        waitFor(() -> list.getCount() > row);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
        // settle lets the gate's network calls return and its dialog or toast appear before the
        // caller reads it.
        settle();
    }

    private static boolean nextStartedIsChat() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // Because of the short-circuit, getNextStartedActivity runs only when the peeked intent
        // has a rong-scheme data URI; it then consumes that intent and, being non-null, returns
        // true.
        return intent != null && intent.getData() != null && "rong".equals(intent.getData().getScheme())
                && shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null;
    }

    private static void assertChatOpened(Store.User peer) {
        waitFor(ChatTest::peekChat);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chat intent's URI carries the peer as its targetId query parameter.
        assertEquals(peer.id, intent.getData().getQueryParameter("targetId"));
    }

    private static boolean peekChat() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        // Unlike nextStartedIsChat, this only peeks, leaving the intent for assertChatOpened to
        // take and inspect.
        return intent != null && intent.getData() != null;
    }

    private static void broadcast(Intent intent) {
        // The package restricts delivery to this app's receivers; idling the main looper runs
        // their onReceive before the caller checks the outcome.
        RuntimeEnvironment.getApplication().sendBroadcast(intent.setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the chat from the list as a member already chatted with today (no chat gate). */
    private ConversationActivity openChat(MainActivity main, Store.User peer) {
        // Recording the peer as chatted with now makes the chat gate let the tap through with no
        // dialog.
        IMManager.checkConversationChatList(peer.id, System.currentTimeMillis());
        tapConversation(main, 0);
        return nextImplicit(ConversationActivity.class);
    }

    private ListView chatList(MainActivity main) {
        // The chat list is the first ListView found depth first in the main screen's views.
        return find(main.getWindow().getDecorView(), ListView.class, v -> true);
    }

    private String rowText(MainActivity main, int row) {
        ListView list = chatList(main);
        // Returning "" for a missing row lets waits poll before the list fills.
        if (list.getCount() <= row) {
            return "";
        }
        View view = list.getAdapter().getView(row, null, list);
        // Joins the row's two texts with a space, for example the name with its unread count, then
        // the latest message.
        return ((TextView) view.findViewById(android.R.id.text1)).getText() + " "
                + ((TextView) view.findViewById(android.R.id.text2)).getText();
    }

    /** The badge next to the tab title of SlidingTabLayout. */
    private TextView tabBadge(MainActivity main, String title) {
        ViewGroup tab = (ViewGroup) findText(main, title).getParent();
        // The badge is the last child of the view holding the tab title.
        return (TextView) tab.getChildAt(tab.getChildCount() - 1);
    }

    /** The latest message of owner's chat with target. */
    private static Message last(String ownerId, String targetId) {
        List<Message> messages = ImServer.messages(ownerId, PRIVATE, targetId);
        // An empty chat fails here, not with an index error.
        assertFalse(messages.isEmpty());
        return messages.get(messages.size() - 1);
    }

    /** The next screen of this app started through an implicit intent, resolved by the manifest as Android does. */
    private static <T extends Activity> T nextImplicit(Class<T> expected) {
        waitFor(() -> {
            Intent next;
            // Started intents whose package is not this app's, including those with no package,
            // are dropped until one of this app's own remains.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()) != null
                    && !RuntimeEnvironment.getApplication().getPackageName().equals(next.getPackage())) {
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            return next != null;
        });
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent is resolved through the package manager by the manifest's filters, and the
        // activity found must be the expected class.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull("nothing handles " + intent, info);
        assertEquals(expected.getName(), info.activityInfo.name);
        return launch(expected, intent);
    }

    /** Taps the view, or the nearest of its parents that listens for taps (a message bubble). */
    private static void tap(View view) {
        // Walks up from a text view to the first parent with a click listener, such as a bubble's
        // container.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the finished screen's result to the screen that started it for a result. */
    private static void returnResult(Activity from, Activity to, Intent started) {
        // The result is read from the finished screen's shadow and delivered with the intent it
        // was started with, so the request matches.
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
