/*
 * Drives the app's system-message, settings, push, privacy and invite screens, several dialogs and
 * a complaint data source under Robolectric, against the backend `store`, `server` and IM server
 * that the tests share. Each test first creates members through member() and logs in through as(),
 * which switches whose identity later api() calls use. It then builds server state with direct
 * ApiService calls checked by ok(), launches a screen, taps views and checks both the views and
 * the store. Screen changes and server writes land asynchronously, so results are polled with
 * waitFor, started() and openMessages() rather than asserted at once.
 */
package com.zensavex.bhgy;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.ihsg.patternlocker.PatternLockerView;
import com.lxj.xpopup.XPopup;
import com.shizhefei.mvc.ResponseSender;
import com.zensavex.bhgy.api.ApiConstants;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.ApiService;
import com.zensavex.bhgy.api.datasource.UserComplaintListDataSource;
import com.zensavex.bhgy.api.entity.TrendBean;
import com.zensavex.bhgy.api.entity.UserComplaintEntity;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.api.response.LoginResponse;
import com.zensavex.bhgy.api.response.PagedData;
import com.zensavex.bhgy.im.IMManager;
import com.zensavex.bhgy.ui.ActivityTransitionToActivity;
import com.zensavex.bhgy.ui.InvertActivity;
import com.zensavex.bhgy.ui.WebViewActivity;
import com.zensavex.bhgy.ui.login.LoginActivity;
import com.zensavex.bhgy.ui.login.ResetPasswordActivity;
import com.zensavex.bhgy.ui.my.adapter.MiniPhotoAdapter;
import com.zensavex.bhgy.ui.park.DragPhotoActivity;
import com.zensavex.bhgy.ui.park.ParkInfoActivity;
import com.zensavex.bhgy.ui.register.BindPhoneActivity;
import com.zensavex.bhgy.ui.set.PrivacySetActivity;
import com.zensavex.bhgy.ui.set.SetActivity;
import com.zensavex.bhgy.ui.system.DynamicMessageActivity;
import com.zensavex.bhgy.ui.system.PushSetActivity;
import com.zensavex.bhgy.ui.system.SystemMessagActivity;
import com.zensavex.bhgy.ui.trend.ShowDetailsActivity;
import com.zensavex.bhgy.ui.wallet.MyWalletActivity;
import com.zensavex.bhgy.widget.CustomAttachPopup;
import com.zensavex.bhgy.widget.SwitchButton;
import com.zensavex.bhgy.widget.dialog.AppUnlockDialog;
import com.zensavex.bhgy.widget.dialog.InfoTipDialog;
import com.zensavex.bhgy.widget.dialog.InvitationInstDialog;
import com.zensavex.bhgy.widget.dialog.OperationDialog;
import com.zensavex.bhgy.widget.dialog.RedDialog;
import com.zensavex.bhgy.widget.dialog.ShareDialog;
import com.zensavex.bhgy.widget.dialog.SubmitSuccessDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import io.rong.common.FileUtils;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;
import standin.backend.Store;
import standin.im.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** System messages, settings, push and privacy settings, web pages, the screens nothing opens. */
public class SettingsTest extends AppTestBase {

    // ---- system messages of one type ----

    @Test
    public void praiseMessageIsListedMarkedReadAndOpensTheTrend() {
        Store.User author = member("13900000901", "0");
        Store.User fan = member("13900000902", "1");
        setVip(author, 30);
        // The login response is kept because its token is needed later to connect the author to
        // IM; as() must run before publishing so the trend belongs to the author.
        LoginResponse login = as(author);
        ok(api().publishDynamic("1", "今天天气很好", "0", "", ""));
        // myLatestTrend lists the caller's own trends, so it has to run while the author is still
        // the logged-in user.
        String trendId = myLatestTrend();
        as(fan);
        // The praise made as the fan is what makes the server write a message into the author's
        // store message list, which row 0 of the screen shows.
        ok(api().dynamicPraise(trendId));
        as(author);
        IMManager.getInstance().connectIM(login.getToken(), false, null);
        // Blocks until the IM manager flags a live connection, so the system message delivered
        // next arrives over that connection.
        waitFor(() -> IMManager.getInstance().isConnetedSuccess);
        ImServer.deliver("2", ImServer.store("2", Message.obtain(author.id, Conversation.ConversationType.SYSTEM,
                TextMessage.obtain("点赞"))));
        // the messages tab opens it so (ChatTest follows that tap)
        SystemMessagActivity screen = openMessages(2, "点赞消息");
        assertEquals("点赞消息", screen.getTitle().toString());
        assertTrue(text(row(screen, 0), R.id.messageContent).contains("赞了你的动态"));
        // Opening the list marks the store message read in the background, so this is polled
        // rather than asserted right away.
        waitFor(() -> store.messages(author.id).get(0).read);
        assertEquals(0, ImServer.conversation(author.id, Conversation.ConversationType.SYSTEM, "2").getUnreadMessageCount());

        // Tapping the row's root view should start ShowDetailsActivity carrying the praised trend
        // as a parcelable TrendBean.
        row(screen, 0).findViewById(R.id.cl_system_message_item_root_view).performClick();
        Intent detail = started();
        assertEquals(ShowDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(trendId, ((TrendBean) detail.getParcelableExtra("trendBean")).getId());
    }

    @Test
    public void inviteCodeMessageCopiesTheCodeAndWalletMessageOpensTheWallet() {
        Store.User user = member("13900000903", "1");
        as(user);
        ok(api().applyInviteCodeForFriend());
        // The currency added here pays for the VIP purchase below, whose success message is what
        // the wallet list (type 5) shows.
        addCurrency(user, 150);
        ok(api().buyVip("v1"));
        String content = store.messages(user.id).get(0).content;
        // Takes the text between the first '[' and the first ']'; for example content "code [X7]
        // sent" gives "X7". With no brackets, indexOf returns -1 and substring throws.
        String code = content.substring(content.indexOf('[') + 1, content.indexOf(']'));

        // Type 1 opens the plain system-message list, where tapping the invite row copies the code
        // to the clipboard.
        SystemMessagActivity system = openMessages(1, "系统消息");
        row(system, 0).findViewById(R.id.cl_system_message_item_root_view).performClick();
        ClipboardManager clipboard = (ClipboardManager) system.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Lets the main looper run so the toast posted after the copy is the latest one.
        settle();
        assertEquals("邀请码复制成功", ShadowToast.getTextOfLatestToast());

        SystemMessagActivity wallet = openMessages(5, "钱包消息");
        assertTrue(text(row(wallet, 0), R.id.messageContent).contains("会员开通成功"));
        row(wallet, 0).findViewById(R.id.cl_system_message_item_root_view).performClick();
        // nextStarted is read at once here because the wallet screen starts straight from the tap,
        // with no server answer to wait for.
        assertEquals(MyWalletActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void signUpMessageOpensTheChatAndAcceptsTheEntry() {
        Store.User host = member("13900000904", "0");
        Store.User guest = member("13900000905", "1");
        setVip(host, 30);
        setVip(guest, 30);
        as(host);
        ok(api().publishProgramme("湖边", "杭州", "1", "开心", "0", "", "2030-01-01", "看电影", "", "晚上"));
        String trendId = myLatestTrend();
        as(guest);
        // The guest signs up for the host's programme with an uploaded image id, which creates the
        // sign-up message listed under type 4.
        ok(api().dynamicEntry(trendId, store.putImage(new byte[]{1, 2, 3})));
        as(host);

        SystemMessagActivity screen = openMessages(4, "报名消息");
        View row = row(screen, 0);
        // Before the entry is handled, the look button is visible; it must be hidden once the host
        // acts on it.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_to_look).getVisibility());
        // The chat button both opens the conversation and accepts the entry, so the checks that
        // follow cover the started intent and the store.
        row.findViewById(R.id.tv_to_chat).performClick();
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(guest.id, chat.getData().getQueryParameter("targetId"));
        // The server marks the message status "2" and the entry status 2 after it answers, so both
        // are checked only after polling.
        waitFor(() -> "2".equals(store.messages(host.id).get(0).status));
        assertEquals(2, store.trend(trendId).entries.get(0).status);
        // The list reloads after the answer, so the row can be null for a moment; the null check
        // keeps the poll going until the rebuilt row hides the button.
        waitFor(() -> row(screen, 0) != null && row(screen, 0).findViewById(R.id.tv_to_look).getVisibility() == View.GONE);
    }

    @Test
    public void albumRequestIsDecidedInThePhotoViewerOnlyOnce() {
        Store.User owner = member("13900000906", "0");
        Store.User asker = member("13900000907", "1");
        // The owner's album type is set directly in the store before the request, which asks with
        // the same value "3".
        store.user(owner.id).albumType = 3;
        as(asker);
        ok(api().requestUnlockPhoto(store.putImage(new byte[]{4, 5}), owner.id, "3"));
        as(owner);

        SystemMessagActivity screen = openMessages(6, "请求消息");
        assertEquals("查看", text(row(screen, 0), R.id.tv_to_look));
        row(screen, 0).findViewById(R.id.tv_to_look).performClick();
        DragPhotoActivity viewer = next(DragPhotoActivity.class);
        // Accepting in the photo viewer sets the owner's message status to "2" and sends the asker
        // a message saying the request was granted.
        click(viewer, R.id.tv_accept);
        waitFor(() -> "2".equals(store.messages(owner.id).get(0).status));
        assertTrue(store.messages(asker.id).get(0).content.contains("同意了你查看相册的申请"));
        waitFor(() -> row(screen, 0) != null && "已同意".equals(text(row(screen, 0), R.id.tv_to_look)));

        row(screen, 0).findViewById(R.id.tv_to_look).performClick();
        // A second decision, here a reject, is refused with the duplicate-operation toast, and the
        // status stays "2" as accepted.
        click(next(DragPhotoActivity.class), R.id.tv_reject);
        settle();
        assertEquals("请勿重复操作", ShadowToast.getTextOfLatestToast());
        assertEquals("2", store.messages(owner.id).get(0).status);

        // Tapping the row root rather than the button opens the asker's profile, whose id goes in
        // the "auctionId" extra.
        row(screen, 0).findViewById(R.id.cl_system_message_item_root_view).performClick();
        Intent park = nextStarted();
        assertEquals(ParkInfoActivity.class.getName(), park.getComponent().getClassName());
        assertEquals(asker.id, park.getStringExtra("auctionId"));
    }

    // ---- settings ----

    @Test
    public void settingsSaveTheVoiceSwitchAndRevertItWhenTheServerFails() {
        Store.User user = member("13900000908", "1");
        as(user);
        // MyFragment's gear opens it so (MyTest follows that tap)
        SetActivity set = launch(SetActivity.class);
        SwitchButton voice = set.findViewById(R.id.user_profile_toggle);
        // The switch turns on only once the server's saved values have loaded, so the test waits
        // for that before toggling.
        waitFor(voice::isChoose);

        voice.performClick();
        // Turning the switch off must save voice 0 on the server.
        waitFor(() -> store.user(user.id).voice == 0);
        assertFalse(voice.isChoose());

        // With the server stopped, the switch flips on at once when tapped and is turned back off
        // when the request fails.
        server.stop();
        voice.performClick();
        assertTrue(voice.isChoose());
        waitFor(() -> !voice.isChoose());
    }

    @Test
    public void patternLockIsSetInModeOneAndClearedAfterModeThreeChecksIt() {
        Store.User user = member("13900000909", "0");
        as(user);
        SetActivity set = launch(SetActivity.class);
        click(set, R.id.SecurityPassword);
        AppUnlockDialog dialog = (AppUnlockDialog) ShadowDialog.getLatestDialog();
        // Three cells are below the minimum of four, so the dialog stays on the first step and
        // shows the too-short tip.
        draw(dialog, 0, 1, 2);
        assertEquals("最少连接4个点，请重新输入", text(dialog, R.id.tip));
        draw(dialog, 0, 1, 2, 5);
        assertEquals("请再次输入，确认密码", text(dialog, R.id.tip));
        draw(dialog, 0, 1, 2, 4);
        assertEquals("两次密码设置不一致", text(dialog, R.id.tip));
        // The repeat matches the first pattern, so the dialog closes and the pattern is stored
        // locally as cell indices joined by commas.
        draw(dialog, 0, 1, 2, 5);
        assertFalse(dialog.isShowing());
        waitFor(() -> "0,1,2,5".equals(User.get().getAppPwd()));
        // The server must accept the same comma-joined string as the security password.
        ok(api().checkSecurityPassword("0,1,2,5"));

        // With a pattern already set, the same row opens the dialog in check mode, which asks for
        // the current pattern first.
        click(set, R.id.SecurityPassword);
        AppUnlockDialog check = (AppUnlockDialog) ShadowDialog.getLatestDialog();
        assertEquals("请绘制当前开锁图案", text(check, R.id.title));
        draw(check, 0, 1, 2, 4);
        assertEquals("密码不正确", text(check, R.id.tip));
        draw(check, 0, 1, 2, 5);
        // The correct pattern reveals the action view; tapping it clears the password on the
        // server (null) and locally (empty string).
        assertEquals(View.VISIBLE, check.findViewById(R.id.rl_lock_action_view).getVisibility());
        check.findViewById(R.id.ll_lock_action_dialog).performClick();
        waitFor(() -> "取消开锁密码成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(store.user(user.id).securityPassword);
        assertEquals("", User.get().getAppPwd());
    }

    @Test
    public void clearCacheEmptiesTheCacheAndShowsTheNewSize() throws IOException {
        as(member("13900000910", "1"));
        Context app = RuntimeEnvironment.getApplication();
        File junk = new File(app.getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            // 3 × 1024 = 3072 bytes, which the settings row is expected to show as "3KB".
            out.write(new byte[3 * 1024]);
        }
        // An empty file in the IM media download folder checks that clearing also deletes chat
        // media, not only the app cache folder.
        File chatImage = new File(FileUtils.getMediaDownloadDir(app, "image"), "chat.jpg");
        chatImage.getParentFile().mkdirs();
        assertTrue(chatImage.createNewFile());
        SetActivity set = launch(SetActivity.class);
        assertEquals("3KB", text(set, R.id.tv_cache_size));
        click(set, R.id.fl_clear_cache);
        assertFalse(junk.exists());
        assertFalse(chatImage.exists());
        // After clearing, the size is shown with a different suffix than before, "0K" rather than
        // "0KB".
        assertEquals("0K", text(set, R.id.tv_cache_size));
    }

    @Test
    public void settingsRowsOpenPasswordPhoneAndTheWebPages() {
        as(member("13900000911", "1"));
        SetActivity set = launch(SetActivity.class);
        // The settings screen stays open between taps, so each row is clicked on the same activity
        // and next() takes the screen it started.
        click(set, R.id.fl_change_password);
        next(ResetPasswordActivity.class);
        click(set, R.id.newMessageLayout);
        next(PushSetActivity.class);
        click(set, R.id.privacySettings);
        next(PrivacySetActivity.class);

        click(set, R.id.fl_user_private);
        WebViewActivity page = next(WebViewActivity.class);
        // This row is checked through the URL the WebView actually loaded, while the agreement row
        // below only checks the "load_url" extra.
        assertEquals("http://app-site.example/ys.html",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        click(set, R.id.fl_agreement);
        assertEquals("http://app-site.example/about.html", next(WebViewActivity.class).getIntent().getStringExtra("load_url"));

        click(set, R.id.fl_phone_num);
        // The phone row asks for confirmation first; confirming opens the bind-phone screen and
        // finishes settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.sureButton).performClick();
        next(BindPhoneActivity.class);
        assertTrue(set.isFinishing());
    }

    @Test
    public void logoutEndsTheSessionOnTheServerClearsTheStoredLoginAndOpensLogin() {
        Store.User user = member("13900000912", "0");
        LoginResponse login = as(user);
        SetActivity set = launch(SetActivity.class);
        click(set, R.id.loginOutButton);
        // The login screen starts only after the server answers the logout, so this polls for it.
        Intent intent = started();
        assertNull(User.get().getStoreLoginInfo());
        // The old token must no longer resolve to a user, which shows the session ended on the
        // server and not only on the device.
        assertNull(store.userByToken(login.getToken()));
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isLogout", false));
        assertTrue(set.isFinishing());
    }

    // ---- push and privacy settings ----

    @Test
    public void pushSettingsShowTheServerValuesAndSaveEachSwitch() {
        Store.User user = member("13900000913", "1");
        // Praise notifications are set off before login, so the switch state must come from the
        // server while chat keeps its default of on.
        store.user(user.id).pushSet.put("praiseMessageNotification", 0);
        as(user);
        PushSetActivity push = launch(PushSetActivity.class);
        SwitchButton chat = push.findViewById(R.id.sb_privateChatMessageNotification);
        SwitchButton praise = push.findViewById(R.id.sb_praiseMessageNotification);
        waitFor(chat::isChoose);
        assertFalse(praise.isChoose());

        chat.performClick();
        waitFor(() -> Integer.valueOf(0).equals(store.user(user.id).pushSet.get("privateChatMessageNotification")));
        praise.performClick();
        waitFor(() -> Integer.valueOf(1).equals(store.user(user.id).pushSet.get("praiseMessageNotification")));
        // Each switch saves only its own key: the chat value stays 0 after the praise save, and
        // the untouched photo key stays at 1.
        assertEquals(Integer.valueOf(0), store.user(user.id).pushSet.get("privateChatMessageNotification"));
        assertEquals(Integer.valueOf(1), store.user(user.id).pushSet.get("viewPhotoMessageNotification"));
    }

    @Test
    public void privacySettingsSaveEachSwitchAndRevertWhenTheServerFails() {
        Store.User user = member("13900000914", "0");
        // Hidden social is preset so the screen must load it as on before the test checks that
        // saving distance leaves it at 1.
        store.user(user.id).hiddenSocial = 1;
        as(user);
        PrivacySetActivity privacy = launch(PrivacySetActivity.class);
        SwitchButton social = privacy.findViewById(R.id.sb_hidden_social);
        SwitchButton distance = privacy.findViewById(R.id.sb_hidden_distance);
        waitFor(social::isChoose);
        distance.performClick();
        waitFor(() -> store.user(user.id).hiddenDistance == 1);
        assertEquals(1, store.user(user.id).hiddenSocial);

        server.stop();
        social.performClick();
        // With the server stopped, the social switch flips off and must return to on when the save
        // fails.
        waitFor(social::isChoose);
    }

    // ---- screens and parts nothing opens ----

    @Test
    public void inviteScreenShowsTheCountsAndSharesTheLink() {
        Store.User user = member("13900000915", "1");
        store.user(user.id).inviteCoins = 40;
        store.user(user.id).inviteVipDays = 3;
        as(user);
        InvertActivity invite = launch(InvertActivity.class);
        waitFor(() -> "40".equals(text(invite, R.id.tv_invert_amount)));
        // No one has registered with this user's code, so the friend count is 0, while coins and
        // days come from the preset store fields.
        assertEquals("0", text(invite, R.id.tv_invert_friends_num));
        assertEquals("3", text(invite, R.id.tv_invert_days));
        click(invite, R.id.iv_invert_explain);
        assertTrue(ShadowDialog.getLatestDialog() instanceof InfoTipDialog);
        click(invite, R.id.tv_to_invert_friend);
        settle();
        // The share action logs under the "ShareAction" tag, and its message must contain the
        // register page with this user's id.
        assertTrue(ShadowLog.getLogsForTag("ShareAction").get(0).msg.contains("register.html?userId=" + user.id));
        click(invite, R.id.iv_back);
        assertTrue(invite.isFinishing());
    }

    @Test
    public void orphanScreensAndDialogsOpenWithWhatTheirCodeReads() {
        as(member("13900000916", "0"));
        DynamicMessageActivity messages = launch(DynamicMessageActivity.class);
        assertNotNull(messages.findViewById(R.id.recycleView));
        // The image screen reads its picture from the "url" extra, built here from the API image
        // prefix.
        Intent photo = new Intent(messages, ActivityTransitionToActivity.class).putExtra("url", ApiConstants.IMAGE_URL + "x");
        assertFalse(launch(ActivityTransitionToActivity.class, photo).isFinishing());

        List<Integer> picked = new ArrayList<>();
        // Each dialog callback adds a marker to picked, so the final list checks both that each
        // callback fired and the order they fired in.
        RedDialog red = new RedDialog(messages, () -> picked.add(-1));
        red.setCoin(30);
        red.show();
        assertEquals("30", text(red, R.id.coin));
        red.findViewById(R.id.loginButton).performClick();
        OperationDialog operation = new OperationDialog(messages, picked::add);
        operation.show();
        // The report item passes 3 to the listener, which is the second entry of the expected
        // list.
        operation.findViewById(R.id.jubao).performClick();
        new SubmitSuccessDialog(messages, d -> picked.add(-2)).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.agreeButton).performClick();
        new InvitationInstDialog(messages, d -> picked.add(-3)).show();
        ShadowDialog.getLatestDialog().findViewById(R.id.agreeButton).performClick();
        new ShareDialog(messages).show();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.shareWechat));

        CustomAttachPopup popup = new CustomAttachPopup(messages);
        popup.setOnItemClickListener(picked::add);
        // XPopup anchors the popup to the list view; settle() lets it inflate before its items are
        // looked up.
        new XPopup.Builder(messages).atView(messages.findViewById(R.id.recycleView)).asCustom(popup).show();
        settle();
        popup.findViewById(R.id.two).performClick();
        // Expected order: red dialog -1, report 3, submit-success -2, invitation -3, then popup
        // item "two" reporting 1.
        assertEquals(Arrays.asList(-1, 3, -2, -3, 1), picked);

        MiniPhotoAdapter adapter = new MiniPhotoAdapter();
        RecyclerView list = messages.findViewById(R.id.recycleView);
        list.setAdapter(adapter);
        // Two items give two rows, so child 1 exists once layout has run after settle().
        adapter.setList(Arrays.asList("a", "b"));
        settle();
        assertNotNull(list.getChildAt(1).findViewById(R.id.photo));
    }

    @Test
    public void complaintListPagesTheUsersOwnComplaints() throws Exception {
        Store.User user = member("13900000917", "1");
        Store.User other = member("13900000918", "0");
        as(user);
        ok(api().usercomplaint("骚扰", "", "1", other.id));
        AtomicReference<List<UserComplaintEntity>> got = new AtomicReference<>();
        // sendData stores the page; sendError throws, so any failed load fails the test instead of
        // leaving got null.
        new UserComplaintListDataSource().refresh(new ResponseSender<List<UserComplaintEntity>>() {
            @Override
            public void sendData(List<UserComplaintEntity> data) {
                got.set(data);
            }

            @Override
            public void sendError(Throwable e) {
                throw new AssertionError(e);
            }
        });
        waitFor(() -> got.get() != null);
        // Only the one complaint just filed by this user is expected.
        assertEquals(1, got.get().size());
    }

    // ---- helpers ----

    private Store.User member(String mobile, String sex) {
        // All members share one password; the nickname uses the mobile from index 7 on, so an
        // 11-digit number gives its last four digits.
        return store.createUser(mobile, "secret12", sex, "用户" + mobile.substring(7));
    }

    private LoginResponse as(Store.User user) {
        return loginAs(user, "secret12");
    }

    private static ApiService api() {
        return ApiFactory.getApiService();
    }

    @SuppressWarnings("unchecked")
    private static <T> T ok(Observable<? extends ApiResponse> call) {
        // blockingFirst waits for the first answer; a nonzero code fails with the server's message
        // as the assertion text.
        ApiResponse response = call.blockingFirst();
        assertEquals(response.getMessage(), 0, response.getCode());
        // The data is cast to whatever type the caller assigns, so a wrong type fails as a
        // ClassCastException at that assignment.
        return (T) response.getData();
    }

    /** The next screen the app starts once an answer has come back. */
    private static Intent started() {
        Intent[] got = new Intent[1];
        // The array lets the lambda keep the first non-null intent that nextStarted returns, so
        // the caller gets that same intent.
        waitFor(() -> (got[0] = nextStarted()) != null);
        return got[0];
    }

    private static String myLatestTrend() {
        // Page "1" of size "10"; the newest trend is expected at index 0.
        PagedData<TrendBean> mine = ok(api().dynamicFindMine("1", "10", ""));
        return mine.getContent().get(0).getId();
    }

    /** SystemMessagActivity as the message tab opens it, once its list has loaded. */
    private static SystemMessagActivity openMessages(int type, String name) {
        // The type and name extras are what the screen reads to choose which list to load and
        // which title to show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemMessagActivity.class)
                .putExtra("messageType", type).putExtra("messageName", name);
        SystemMessagActivity screen = launch(SystemMessagActivity.class, intent);
        // A non-null row means real rows have loaded, not the empty view.
        waitFor(() -> row(screen, 0) != null);
        return screen;
    }

    private static View row(Activity screen, int position) {
        // Searches the activity's whole window view tree for the list.
        return row(screen.getWindow().getDecorView(), position);
    }

    private static View row(View root, int position) {
        RecyclerView list = root.findViewById(R.id.recycleView);
        // The holder is null until that position has been laid out.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // while the list is empty its first row is the empty view
        return holder == null || holder.itemView.findViewById(R.id.messageContent) == null ? null : holder.itemView;
    }

    /** Draws the cells (0..8, row by row) on the dialog's pattern locker with one finger. */
    private static void draw(Dialog dialog, int... cells) {
        PatternLockerView locker = dialog.findViewById(R.id.UnlockLocker);
        // Running the main looper first makes sure the locker has been laid out, so getWidth and
        // getHeight are not 0.
        shadowOf(Looper.getMainLooper()).idle();
        long time = SystemClock.uptimeMillis();
        // The loop runs cells.length + 1 times: DOWN on the first cell, MOVE through the rest,
        // then UP on the last cell again; draw(0,1,2) sends DOWN 0, MOVE 1, MOVE 2, UP 2. An empty
        // cells array would index -1 and throw.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            // Column is cell % 3 and row is cell / 3, with the point at the centre of that third;
            // cell 5 gives x = 5/6 of the width and y = 3/6 of the height.
            float x = locker.getWidth() * (cell % 3 * 2 + 1) / 6f;
            float y = locker.getHeight() * (cell / 3 * 2 + 1) / 6f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            locker.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
        }
        // Idling again lets the dialog process the finished gesture before the caller reads its
        // tip or state.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
