/*
 * Drives the app's paid features end to end under Robolectric. Real activities and dialogs are
 * launched and clicked, while the backend Store is seeded before each flow and its users, photos,
 * orders and messages are read afterwards to check where coins went. Most tests follow one path:
 * create the target user and album, log the buyer in with member(), open the target with
 * profile(), then click through NeedPayDialog and PayDialog and poll with waitFor. The session is
 * shared through loginAs, so album() must run before member() or a later loginAs, because it
 * leaves the album owner logged in.
 */
package com.zensavex.bhgy;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.ApiService;
import com.zensavex.bhgy.common.entity.PhotoInfo;
import com.zensavex.bhgy.im.IMManager;
import com.zensavex.bhgy.ui.MainActivity;
import com.zensavex.bhgy.ui.my.AuthenticationCenterActivity;
import com.zensavex.bhgy.ui.park.DragPhotoActivity;
import com.zensavex.bhgy.ui.park.ParkInfoActivity;
import com.zensavex.bhgy.ui.register.FillInvitationActivity;
import com.zensavex.bhgy.ui.system.MemberCenterActivity;
import com.zensavex.bhgy.ui.system.SystemMessagActivity;
import com.zensavex.bhgy.ui.wallet.GardenCoinFragment;
import com.zensavex.bhgy.ui.wallet.MyWalletActivity;
import com.zensavex.bhgy.ui.wallet.MyWalletFragment;
import com.zensavex.bhgy.ui.wallet.MyWalletWithdrawActivity;
import com.zensavex.bhgy.widget.MyListPopupView;
import com.zensavex.bhgy.widget.RechargePopupView;
import com.zensavex.bhgy.widget.dialog.NeedPayDialog;
import com.zensavex.bhgy.widget.dialog.PayDialog;
import com.zensavex.bhgy.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.backend.Store;
import standin.im.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The coin paywall, unlocks, photo viewer, wallet, recharge, withdraw and VIP. */
public class MoneyTest extends AppTestBase {

    // ---- jobs ----

    @Test
    public void chatUnlockForVipManSpendsAFreeChanceAndOpensTheConversation() {
        // The target is created without logging in. member() below logs the buyer in last, so
        // every request that follows is made as the buyer.
        Store.User her = store.createUser("13900000002", "secret12", "0", "她");
        // Sex "1" with 30 VIP days is the case where the chat unlock is offered as a free chance
        // rather than at a price.
        Store.User me = member("13900000001", "1", 30, false);
        ParkInfoActivity profile = profile(her);

        click(profile, R.id.fl_chat);
        // The confirmation tip carries the day's free count. Polling dialogText rather than
        // reading the dialog directly copes with the moment before any dialog is shown.
        waitFor(() -> dialogText().contains("还有" + Store.FREE_UNLOCKS_PER_DAY + "次免费机会"));
        clickIn(ShadowDialog.getLatestDialog(), R.id.sureButton);
        waitFor(() -> conversationOpened(her.id));
        assertEquals("解锁成功", ShadowToast.getTextOfLatestToast());
        // The free chance costs nothing, so the balance stays at the 0 it started with.
        assertEquals(0, me.currency);
    }

    @Test
    public void voiceCallForManWithoutVipIsPaidWithCoinsAndPlacesTheCall() {
        Store.User her = store.createUser("13900000012", "secret12", "0", "她");
        Store.User me = member("13900000011", "1", 0, false);
        // The buyer has no VIP, so the call must be paid from these 100 coins.
        addCurrency(me, 100);
        // Connects the IM client with the session token so that the call placed after payment
        // reaches ImServer, where callsTo records it.
        IMManager.getInstance().connectIM(User.get().getStoreLoginInfo().getToken(), false, null);
        ParkInfoActivity profile = profile(her);

        click(profile, R.id.fl_audio_chat);
        NeedPayDialog offer = shownDialog(NeedPayDialog.class);
        clickIn(offer, R.id.becomVip);
        PayDialog pay = shownDialog(PayDialog.class);
        // The pay dialog shows the balance it loaded for the logged-in buyer.
        assertEquals("可用余额：100个", text(pay, R.id.wallt));
        clickIn(pay, R.id.payButton);
        // ImServer records each call as caller id, a colon and the media type. Waiting for the
        // audio entry proves the paid call was placed.
        waitFor(() -> ImServer.callsTo(her.id).contains(me.id + ":CALL_MEDIA_TYPE_AUDIO"));
        // Worked: 100 coins minus the 30-coin voice call price leaves 70.
        assertEquals(100 - 30, me.currency);
    }

    @Test
    public void wechatIdForManWithoutVipIsPaidWithCoinsAndShown() {
        Store.User her = store.createUser("13900000022", "secret12", "0", "她");
        // Set straight on the store user. The profile must not show it until it has been paid for,
        // as the next assertion checks before the click.
        her.wechat = "her_wx";
        // her album is sold for coins too, but this payment is for the WeChat id
        album(her, 1, 40, 0, 0);
        Store.User me = member("13900000021", "1", 0, false);
        addCurrency(me, 60);
        ParkInfoActivity profile = profile(her);
        assertFalse(text(profile, R.id.wechtSta).contains("her_wx"));

        click(profile, R.id.wechat);
        clickIn(shownDialog(NeedPayDialog.class), R.id.becomVip);
        clickIn(shownDialog(PayDialog.class), R.id.payButton);
        waitFor(() -> "her_wx".equals(text(profile, R.id.wechtSta)));
        // Worked: 60 coins minus the WeChat id price leaves 10, so the id costs 50 here and not
        // the album's 40.
        assertEquals(10, me.currency);
    }

    @Test
    public void paidAlbumIsBoughtWithCoinsAndTheOwnerGetsThePrice() {
        Store.User her = store.createUser("13900000032", "secret12", "0", "她");
        album(her, 1, 40, 0, 0);
        Store.User me = member("13900000031", "1", 0, false);
        addCurrency(me, 50);
        ParkInfoActivity profile = profile(her);
        // A type-1 album keeps its grid hidden until it is paid for.
        assertEquals(View.GONE, profile.findViewById(R.id.sil_album_group).getVisibility());

        click(profile, R.id.bt_unlock_type);
        clickIn(shownDialog(NeedPayDialog.class), R.id.becomVip);
        clickIn(shownDialog(PayDialog.class), R.id.payButton);
        waitFor(() -> profile.findViewById(R.id.sil_album_group).getVisibility() == View.VISIBLE);
        // Worked: 50 minus the album price of 40 leaves 10, and the same 40 is added to the
        // owner's hongbao.
        assertEquals(10, me.currency);
        assertEquals(40, her.hongbao);
    }

    @Test
    public void lockedAlbumIsUnlockedWithAFreeChanceByAVipMan() {
        Store.User her = store.createUser("13900000035", "secret12", "0", "她");
        // Type 2 with no price. A VIP man can open it with a free chance, which the unlock
        // button's label advertises.
        album(her, 2, 0, 0);
        Store.User me = member("13900000036", "1", 30, false);
        ParkInfoActivity profile = profile(her);
        assertTrue(text(profile, R.id.bt_unlock_type).endsWith("会员免费"));

        click(profile, R.id.bt_unlock_type);
        waitFor(() -> dialogText().contains("还有" + Store.FREE_UNLOCKS_PER_DAY + "次免费机会"));
        clickIn(ShadowDialog.getLatestDialog(), R.id.sureButton);
        waitFor(() -> profile.findViewById(R.id.sil_album_group).getVisibility() == View.VISIBLE);
        assertEquals(0, me.currency);
    }

    @Test
    public void albumRequestSendsOwnPhotoAndTheOwnerAcceptsItInThePhotoViewer() throws Exception {
        Store.User him = store.createUser("13900000042", "secret12", "1", "他");
        // album() logs in as him. member() on the next line then logs in the requester, a verified
        // member of sex "0".
        album(him, 3, 0, 0);
        Store.User me = member("13900000041", "0", 0, true);
        File dir = Files.createTempDirectory("photos").toFile();
        // The requester's own photo is read from this folder through the system property. Its
        // content is three arbitrary bytes.
        Files.write(new File(dir, "me.png").toPath(), new byte[]{1, 2, 3});
        System.setProperty("standin.photos.dir", dir.getPath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The property is cleared in finally, so a failure in this block does not leave later code
        // reading this folder.
        try {
            ParkInfoActivity profile = profile(him);
            // An album of type 3 turns the unlock button into a request button.
            assertEquals("申请查看", text(profile, R.id.bt_unlock_type));
            click(profile, R.id.bt_unlock_type);
            clickIn(ShadowDialog.getLatestDialog(), R.id.sureButton);
            waitFor(() -> "提交申请成功".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(text(profile, R.id.bt_unlock_type).startsWith("已发送申请"));
        } finally {
            System.clearProperty("standin.photos.dir");
        }

        // the owner sees the request in his system messages and opens the photo sent with it
        loginAs(him, "secret12");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemMessagActivity.class);
        // Message type 6, together with this name, selects the list of request messages.
        intent.putExtra("messageType", 6);
        intent.putExtra("messageName", "请求消息");
        SystemMessagActivity messages = launch(SystemMessagActivity.class, intent);
        RecyclerView list = messages.findViewById(R.id.recycleView);
        // The row binds after its data loads. row() lays the list out and returns an empty view
        // until the first row exists, so this poll does not throw meanwhile.
        waitFor(() -> row(list, 0).findViewById(R.id.tv_to_look) != null);
        row(list, 0).findViewById(R.id.tv_to_look).performClick();
        DragPhotoActivity viewer = next(DragPhotoActivity.class);
        // Opened from a request, the viewer shows the accept and decline actions.
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.ll_request_action).getVisibility());
        click(viewer, R.id.tv_accept);
        assertTrue(viewer.isFinishing());
        // Status "2" on the owner's first message is the store's record of the accepted request.
        waitFor(() -> store.messages(him.id).get(0).status.equals("2"));
        loginAs(me, "secret12");
        // A fresh profile, opened as the requester again, now shows his album.
        ParkInfoActivity again = profile(him);
        assertEquals(View.VISIBLE, again.findViewById(R.id.sil_album_group).getVisibility());
    }

    @Test
    public void redPacketPhotoIsPaidThenShownAndABurnPhotoBurnsOnceViewed() {
        Store.User her = store.createUser("13900000052", "secret12", "0", "她");
        // Album type 0 at price 15, with one photo of type 2 and then one of type 1. album()
        // applies photoTypes[i] to photos.get(i), so index 0 is the red-packet photo and index 1
        // the burn photo.
        List<PhotoInfo> photos = album(her, 0, 15, 2, 1);
        Store.User me = member("13900000051", "1", 0, false);
        addCurrency(me, 20);
        ParkInfoActivity profile = profile(her);
        // Each grid cell wraps its thumbnail, so the click goes to the cell's first child.
        ViewGroup grid = profile.findViewById(R.id.sil_album_group);
        ((ViewGroup) grid.getChildAt(0)).getChildAt(0).performClick();
        DragPhotoActivity viewer = next(DragPhotoActivity.class);
        // Lets the viewer bind its pages, which pageAction then finds by tag.
        settle();

        TextView pay = pageAction(viewer, 0);
        // Page 0 is the type-2 photo, priced at 15 coins.
        assertEquals("发红包查看（15花园币）", pay.getText().toString());
        pay.performClick();
        clickIn(shownDialog(PayDialog.class), R.id.payButton);
        waitFor(() -> store.photo(photos.get(0).getId()).paidBy.contains(me.id));
        // The pay action hides once the payment has been recorded.
        waitFor(() -> pageAction(viewer, 0).getVisibility() == View.GONE);
        // Worked: 20 minus 15 leaves 5, and the owner's hongbao gains the full 15.
        assertEquals(5, me.currency);
        assertEquals(15, her.hongbao);

        TextView burn = pageAction(viewer, 1);
        // Page 1 is the type-1 photo, which is shown once and then burned.
        assertEquals("点击查看，阅后即焚", burn.getText().toString());
        burn.performClick();
        // Viewing it records the buyer in the photo's burnedBy set.
        waitFor(() -> store.photo(photos.get(1).getId()).burnedBy.contains(me.id));
    }

    @Test
    public void ownerMakesAPhotoARedPacketPhotoThenDeletesIt() {
        Store.User me = member("13900000061", "0", 0, true);
        // One photo of type 0, in an album of type 0 with no price.
        List<PhotoInfo> photos = album(me, 0, 0, 0);
        loginAs(me, "secret12");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DragPhotoActivity.class);
        intent.putParcelableArrayListExtra("photoList", new ArrayList<>(photos));
        intent.putExtra("position", 0);
        intent.putExtra("isShowOptionsView", true);
        // These flags enable the viewer's options button, whose menu the rest of the test uses.
        intent.putExtra("isShowRedPacketPhotoSetting", true);
        DragPhotoActivity viewer = launch(DragPhotoActivity.class, intent);

        click(viewer, R.id.tv_options);
        // Row 2 of the options menu asks for a red-packet price.
        pick(viewer, MyListPopupView.class, 2);
        Dialog money = ShadowDialog.getLatestDialog();
        ((EditText) money.findViewById(R.id.moneyInput)).setText("20");
        clickIn(money, R.id.sureButton);
        Store.Photo photo = store.photo(photos.get(0).getId());
        // Type 2 with num 20 is how the store holds a red-packet photo priced at 20.
        waitFor(() -> photo.type == 2 && photo.num == 20);

        click(viewer, R.id.tv_options);
        // Row 4 deletes the photo after a confirmation dialog.
        pick(viewer, MyListPopupView.class, 4);
        clickIn(ShadowDialog.getLatestDialog(), R.id.sureButton);
        waitFor(viewer::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The id is still read from the object fetched before the deletion, and the store no
        // longer returns a photo for it.
        assertNull(store.photo(photo.id));
    }

    @Test
    public void walletFromTheMyTabShowsBalancesWithCoinAndRedPacketHistory() {
        Store.User me = store.createUser("13900000071", "secret12", "0", "她");
        // album() leaves her logged in, and member() then switches the session to him.
        album(me, 1, 40);
        Store.User him = member("13900000072", "1", 0, false);
        addCurrency(him, 50);
        // Made as him: he pays for her type-1 album priced at 40, which becomes her 40-coin
        // red-packet balance.
        ApiFactory.getApiService().payAlbum(me.id).blockingFirst();
        // Her coins: 120, less 20 for the unlock below, gives the 100 waited for.
        addCurrency(me, 120);
        loginAs(me, "secret12");
        // Made as her: she unlocks a chat with him, which becomes the -20 entry at the top of her
        // coin history.
        ApiFactory.getApiService().payForUnlock(him.id, "1").blockingFirst();
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tab_my);
        // Lets the my tab load before its wallet entry is clicked.
        settle();
        click(main, R.id.myWallet);
        MyWalletActivity wallet = next(MyWalletActivity.class);
        waitFor(() -> "100个".equals(text(wallet, R.id.tv_coin_num)));
        assertEquals("40个", text(wallet, R.id.tv_red_packet_num));
        // history() returns an empty list until the fragment has a view, so this poll keeps going
        // until the row exists.
        waitFor(() -> "-20个".equals(text(row(history(wallet, GardenCoinFragment.class), 0), R.id.tv_num)));
        ((ViewPager) wallet.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The second page holds the red-packet history, with the +40 album income on top.
        waitFor(() -> "+40个".equals(text(row(history(wallet, MyWalletFragment.class), 0), R.id.tv_num)));
    }

    @Test
    public void rechargeFromTheWalletCreatesAnOrderThatStaysUnpaidWithAlipayAndWechat() {
        // The member owns no coins, and nothing in this test adds any.
        Store.User me = member("13900000081", "1", 0, false);
        MyWalletActivity wallet = launch(MyWalletActivity.class);
        waitFor(() -> "0个".equals(text(wallet, R.id.tv_coin_num)));
        settle();

        click(wallet, R.id.tv_wallet_recharge);
        // Package row 1 with payment row 0 here, and package row 0 with payment row 1 below, so
        // both payment choices are covered.
        pick(wallet, RechargePopupView.class, 1);
        pick(wallet, MyListPopupView.class, 0);
        // Each package and payment choice creates one order in the store.
        waitFor(() -> store.orders(me.id).size() == 1);
        click(wallet, R.id.tv_wallet_recharge);
        pick(wallet, RechargePopupView.class, 0);
        pick(wallet, MyListPopupView.class, 1);
        waitFor(() -> store.orders(me.id).size() == 2);
        settle();
        for (Store.Order order : store.orders(me.id)) {
            // Nothing confirms payment, so every order stays unpaid.
            assertFalse(order.paid);
        }
        assertEquals(0, me.currency);
        // No payment success toast appears either.
        assertNotEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawBindsAlipayAndTakesCoinsIntoTheFrozenAmount() {
        Store.User me = member("13900000091", "1", 0, false);
        addCurrency(me, 100);
        MyWalletActivity wallet = launch(MyWalletActivity.class);
        click(wallet, R.id.tv_withdraw_coin);
        MyWalletWithdrawActivity withdraw = next(MyWalletWithdrawActivity.class);
        // The withdraw screen loads the same 100-coin balance.
        waitFor(() -> "100个".equals(text(withdraw, R.id.tv_coin_num)));

        click(withdraw, R.id.ll_edit_ali);
        // dialogWith finds the dialog that contains the account field.
        Dialog ali = dialogWith(R.id.et_ali_account);
        ((EditText) ali.findViewById(R.id.et_ali_account)).setText("13900000091");
        ((EditText) ali.findViewById(R.id.et_ali_name)).setText("张三");
        // Binding stores the account name on the user, which the next assertion reads.
        clickIn(ali, R.id.sureButton);
        waitFor(() -> "支付宝绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("张三", me.zfbName);

        // Opens the amount dialog. The same dialog is used for both attempts below.
        click(withdraw, R.id.tv_draw_coin);
        Dialog amount = ShadowDialog.getLatestDialog();
        ((EditText) amount.findViewById(R.id.moneyInput)).setText("101");
        // 101 is more than the 100-coin balance, so the request is refused with a toast.
        clickIn(amount, R.id.sureButton);
        assertEquals("佰花币余额不足", ShadowToast.getTextOfLatestToast());
        ((EditText) amount.findViewById(R.id.moneyInput)).setText("60");
        // Moves the clock on by one second so that the second confirm does not happen at the same
        // instant as the first.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        clickIn(amount, R.id.sureButton);
        // Worked: 100 minus the 60 withdrawn leaves 40 coins.
        waitFor(() -> "40个".equals(text(withdraw, R.id.tv_coin_num)));
        assertEquals("提现已处理！", ShadowToast.getTextOfLatestToast());
        assertEquals(3, me.frozen);
    }

    @Test
    public void vipIsBoughtWithCoinsInTheMemberCentre() {
        Store.User me = member("13900000101", "1", 0, false);
        addCurrency(me, 300);
        MemberCenterActivity centre = launch(MemberCenterActivity.class);
        // The VIP price in coins is shown once the centre has loaded.
        waitFor(() -> "支付金额: 250币".equals(text(centre, R.id.needPay)));
        settle();

        click(centre, R.id.openButton);
        clickIn(shownDialog(PayDialog.class), R.id.payButton);
        waitFor(centre::isFinishing);
        assertEquals("会员购买成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, User.get().getStoreLoginInfo().getVip());
        // Worked: 300 coins minus the 250-coin price leaves 50.
        assertEquals(50, me.currency);
    }

    // ---- rules ----

    @Test
    public void unverifiedWomanIsSentToVerificationAndAVerifiedOneGetsFreeChancesUntilTheyRunOut() {
        Store.User him = store.createUser("13900000112", "secret12", "1", "他");
        // An unverified member of sex "0" opens a chat with him. The dialog's sure button sends
        // her to verification.
        member("13900000111", "0", 0, false);
        ParkInfoActivity profile = profile(him);
        click(profile, R.id.fl_chat);
        assertEquals("去认证", text(ShadowDialog.getLatestDialog(), R.id.sureButton));
        clickIn(ShadowDialog.getLatestDialog(), R.id.sureButton);
        next(AuthenticationCenterActivity.class);

        // A verified member takes over the session for the rest of the test.
        Store.User verified = member("13900000113", "0", 0, true);
        // today's free chances spent on other members' chats
        for (int i = 0; i < Store.FREE_UNLOCKS_PER_DAY; i++) {
            Store.User other = store.createUser("1390000012" + i, "secret12", "1", "他" + i);
            // Each call unlocks a different member and uses one of today's free chances. The
            // mobile numbers differ only in the appended i.
            ApiFactory.getApiService().unLockOrReturnPrice(other.id, "1").blockingFirst();
        }
        // With no chances left, the chat shows a toast and a pay offer instead of a free unlock.
        click(profile(him), R.id.fl_chat);
        waitFor(() -> "今日免费私聊次数已用完".equals(ShadowToast.getTextOfLatestToast()));
        NeedPayDialog offer = shownDialog(NeedPayDialog.class);
        assertEquals("确认支付", text(offer, R.id.becomVip));
        assertEquals(0, verified.currency);
    }

    @Test
    public void shortBalanceOpensRechargeWhoseUnpaidOrderChangesNothingUntilConfirmed() {
        Store.User her = store.createUser("13900000132", "secret12", "0", "她");
        Store.User me = member("13900000131", "1", 0, false);
        ParkInfoActivity profile = profile(her);

        click(profile, R.id.fl_chat);
        NeedPayDialog offer = shownDialog(NeedPayDialog.class);
        // Without VIP the becomVip button offers membership, so the coin payment goes through
        // needPay.
        assertEquals("成为会员，免费私聊", text(offer, R.id.becomVip));
        clickIn(offer, R.id.needPay);
        clickIn(shownDialog(PayDialog.class), R.id.payButton);
        // With 0 coins the pay dialog refuses and opens the recharge popup over the profile.
        waitFor(() -> "余额不足,请充值".equals(ShadowToast.getTextOfLatestToast()));
        pick(profile, RechargePopupView.class, 0);
        pick(profile, MyListPopupView.class, 0);
        waitFor(() -> store.orders(me.id).size() == 1);
        settle();
        Store.Order order = store.orders(me.id).get(0);
        assertFalse(order.paid);
        // Creating the order alone adds no coins.
        assertEquals(0, me.currency);

        // the payment provider's confirmation, which only test code gives: the package's coins
        order.paid = true;
        addCurrency(me, 60);
        click(profile, R.id.fl_chat);
        clickIn(shownDialog(NeedPayDialog.class), R.id.needPay);
        clickIn(shownDialog(PayDialog.class), R.id.payButton);
        waitFor(() -> conversationOpened(her.id));
        // Worked: 60 coins minus the 20-coin chat price leaves 40.
        assertEquals(40, me.currency);
    }

    @Test
    public void vipBoughtWithMoneyAtTheInvitationGateIsUnpaidUntilTheWechatResultArrives() {
        Store.User me = member("13900000141", "1", 0, false);
        FillInvitationActivity gate = launch(FillInvitationActivity.class);
        click(gate, R.id.buyButton);
        MemberCenterActivity centre = next(MemberCenterActivity.class);
        // Opened from the invitation gate, the centre shows a money price instead of coins.
        waitFor(() -> "支付金额: 25元".equals(text(centre, R.id.needPay)));
        click(centre, R.id.openButton);
        // Payment row 1 creates the order.
        pick(centre, MyListPopupView.class, 1);
        waitFor(() -> store.orders(me.id).size() == 1);
        settle();
        Store.Order order = store.orders(me.id).get(0);
        assertFalse(order.paid);
        // A type-1 order and a centre that is still open mean the purchase is waiting for a
        // payment result.
        assertEquals(1, order.type);
        assertFalse(centre.isFinishing());
        // vipUntil stays 0, because creating the order grants nothing.
        assertEquals(0, me.vipUntil);

        // the payment provider's confirmation, which only test code gives
        order.paid = true;
        setVip(me, 30);
        WXPayEntryActivity entry = launch(WXPayEntryActivity.class);
        PayResp paid = new PayResp();
        // errCode 0 is the pay SDK's success code.
        paid.errCode = 0;
        entry.onResp(paid);
        // The success result reaches the member centre, which is still open, and it finishes with
        // result code 10013.
        assertTrue(centre.isFinishing());
        assertEquals(10013, shadowOf(centre).getResultCode());
    }

    // ---- helpers ----

    /** A member logged in: VIP for vipDays, real-person verified when verified. */
    private Store.User member(String mobile, String sex, int vipDays, boolean verified) {
        // The nickname takes the mobile from index 7 on, so 13900000001 gives the suffix "0001".
        // The password matches the one every loginAs in this class uses.
        Store.User u = store.createUser(mobile, "secret12", sex, "用户" + mobile.substring(7));
        // VIP and verification are set in the store before the login.
        if (vipDays > 0) setVip(u, vipDays);
        if (verified) store.setRealHuman(u.id);
        // Logging in last leaves this user as the session for every call that follows.
        loginAs(u, "secret12");
        return u;
    }

    /**
     * The member's profile, opened with the extras the park list puts, after the session start's
     * price lookup, once it and the wallet have loaded.
     */
    private static ParkInfoActivity profile(Store.User target) {
        // blockingFirst makes the price lookup finish before the activity is created, so the
        // activity reads the value already set.
        App.unlockPriceBean = ApiFactory.getApiService().getUnlockPrice().blockingFirst().getData();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkInfoActivity.class);
        // auctionId carries the target user's id.
        intent.putExtra("auctionId", target.id);
        ParkInfoActivity activity = launch(ParkInfoActivity.class, intent);
        // The title shows the nickname once the profile has loaded.
        waitFor(() -> target.nickName.equals(text(activity, R.id.titleName)));
        settle();
        return activity;
    }

    /** Gives the owner an album through the app's API: one photo per type given, red-packet ones at price. */
    private List<PhotoInfo> album(Store.User owner, int albumType, int price, int... photoTypes) {
        // Logging in as the owner puts the photos and settings in that user's album. Callers must
        // log their buyer in afterwards.
        loginAs(owner, "secret12");
        ApiService api = ApiFactory.getApiService();
        // Only the count of photoTypes matters here: one image is uploaded for each entry.
        for (int ignored : photoTypes) {
            api.userphotoAdd(store.putImage(new byte[]{1})).blockingFirst();
        }
        // Types are applied by index, so photoTypes[i] goes to photos.get(i). With no types,
        // nothing is uploaded or changed, and only the album setting below applies.
        List<PhotoInfo> photos = api.userPhotoListMine().blockingFirst().getData();
        for (int i = 0; i < photoTypes.length; i++) {
            api.userphotoupdatetype(photos.get(i).getId(), String.valueOf(photoTypes[i]), price).blockingFirst();
        }
        // Sets the album-wide type and price. A price of 0 still sets the type.
        api.settingphototype(albumType, price).blockingFirst();
        return photos;
    }

    /**
     * Drains Robolectric's queue of started-activity intents, looking for a conversation Uri with
     * this targetId. Drained intents are gone, and false is returned when the queue is empty, so
     * waitFor polls again.
     */
    private static boolean conversationOpened(String targetId) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getData() != null && intent.getData().getPath().contains("conversation")
                    && targetId.equals(intent.getData().getQueryParameter("targetId"))) {
                return true;
            }
        }
        return false;
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string when there is no dialog or no tip view, so callers' contains
        // checks never see null.
        return dialog == null || dialog.findViewById(R.id.tv_tip_content) == null ? "" : text(dialog, R.id.tv_tip_content);
    }

    private static void clickIn(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted before the caller goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The action line over a page of the photo viewer. */
    private static TextView pageAction(DragPhotoActivity viewer, int position) {
        // Pages are found by a tag equal to their position. The action line is the page's second
        // child.
        ViewGroup page = viewer.findViewById(R.id.viewPager).findViewWithTag(position);
        return (TextView) page.getChildAt(1);
    }

    /** The history list of one of the wallet's tabs. */
    private static RecyclerView history(MyWalletActivity wallet, Class<?> tab) {
        for (Fragment fragment : wallet.getSupportFragmentManager().getFragments()) {
            // Only a fragment with a view has a list. Otherwise a fresh empty RecyclerView is
            // returned, so row() gives an empty view and the polling goes on.
            if (tab.isInstance(fragment) && fragment.getView() != null) return fragment.getView().findViewById(R.id.recycleView);
        }
        return new RecyclerView(wallet);
    }

    /** The row at position in a list, laid out; an empty view while there is none. */
    private static View row(RecyclerView list, int position) {
        // A RecyclerView creates no view holders until it has been measured and laid out.
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? new TextView(list.getContext()) : holder.itemView;
    }

    private static void layout(View view) {
        // Measures at exactly 480 pixels wide and at most 2000 high, then lays out at the measured
        // height, so only rows within that height get holders.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, view.getMeasuredHeight());
    }

    /** Picks a row of the list popup of that type shown over the activity. */
    private static void pick(Activity activity, Class<? extends View> popup, int position) {
        // Waits until the popup is attached to the activity's window.
        waitFor(() -> find(activity.getWindow().getDecorView(), popup) != null);
        RecyclerView list = find(activity.getWindow().getDecorView(), popup).findViewById(R.id.recyclerView);
        layout(list);
        // Throws when the row at position has no holder, for example with an index past the
        // laid-out rows.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
