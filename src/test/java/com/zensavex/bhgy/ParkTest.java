/*
 * Robolectric tests that drive MainActivity, the member park and the profile screens against the
 * backend Store, whose users, favourites, blacklists, messages and complaints the assertions read
 * back directly. Each test signs a user in, seeds members with member(), launches MainActivity
 * through main() and then works the UI with the helpers below. grid() and names() find the current
 * park page's list and read the names it shows, while item(), clickItem(), menu() and menuItem()
 * reach into lists and pop-up menus. Results arrive asynchronously, so the tests wait for
 * conditions with waitFor and advance the main looper with layout() between steps rather than
 * asserting right after a click.
 */
package com.zensavex.bhgy;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.github.ihsg.patternlocker.PatternLockerView;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.entity.MemberBean;
import com.zensavex.bhgy.common.Events;
import com.zensavex.bhgy.im.IMManager;
import com.zensavex.bhgy.ui.MainActivity;
import com.zensavex.bhgy.ui.im.ImMessageFragment;
import com.zensavex.bhgy.ui.my.CityChoiceActivity;
import com.zensavex.bhgy.ui.my.MyFragment;
import com.zensavex.bhgy.ui.park.BoyParkFragment;
import com.zensavex.bhgy.ui.park.GirlParkFragment;
import com.zensavex.bhgy.ui.park.ParkFragment;
import com.zensavex.bhgy.ui.park.ParkInfoActivity;
import com.zensavex.bhgy.ui.park.ReportAnonymouslyActivity;
import com.zensavex.bhgy.ui.park.SearchMemberActivity;
import com.zensavex.bhgy.ui.park.SetAliasNameActivity;
import com.zensavex.bhgy.ui.park.adapter.MemberAdapter;
import com.zensavex.bhgy.ui.system.MemberCenterActivity;
import com.zensavex.bhgy.ui.trend.TrendFragment;
import com.zensavex.bhgy.widget.MyListPopupView;
import com.zensavex.bhgy.widget.coolrefreshview.CoolRefreshView;
import com.zensavex.bhgy.widget.dialog.AppUnlockDialog;
import com.zensavex.bhgy.widget.dialog.CommontTipDialog2;
import com.zensavex.bhgy.widget.dialog.EvaluateDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity's session start and app lock, the member park and profiles. */
public class ParkTest extends AppTestBase {

    /**
     * Logs in a user with sex "1", applies an invite code for a friend through the API and renames
     * the user in the Store, all before MainActivity starts. Start-up must then connect the IM
     * client as this user, record a device string and a later lastLogin, load the unlock price and
     * count one system message.
     */
    @Test
    public void mainStartsTheSessionAndOpensEveryTab() {
        Store.User me = loggedIn("13900000001", "1");
        ApiFactory.getApiService().applyInviteCodeForFriend().blockingFirst();
        me.nickName = "新名字";
        // Captured before launch so the wait below can check that opening the app advanced the
        // login time.
        long before = me.lastLogin;
        MainActivity main = main();
        waitFor(() -> me.id.equals(RongIMClient.getInstance().getCurrentUserId()) && me.device != null
                && me.lastLogin > before && App.unlockPriceBean != null
                && Events.UpdateMessageNumEvent.systemMessageNum == 1);
        assertTrue(IMManager.getInstance().isConnetedSuccess);
        // The nickname was changed only in the Store, so the locally saved login info shows it
        // only once start-up has refreshed the profile.
        waitFor(() -> "新名字".equals(User.get().getStoreLoginInfo().getNickName()));
        assertTrue(me.device.contains("android"));

        // Parallel arrays: clicking ids[i] must show a fragment of class tabs[i], so the two must
        // be kept in the same order.
        Class<?>[] tabs = {TrendFragment.class, ImMessageFragment.class, MyFragment.class, ParkFragment.class};
        int[] ids = {R.id.tab_trend, R.id.tab_message, R.id.tab_my, R.id.tab_park};
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            // shownTab returns the first short-tagged fragment that is not hidden, so a tab left
            // visible ahead of the new one in the manager's list would fail this check.
            Fragment shown = shownTab(main);
            assertEquals(tabs[i], shown.getClass());
            assertTrue(shown.isResumed());
        }

        // A bare FrameLayout serves as the thumbnail container; only the image viewer's visibility
        // after opening photo index 1 of two is checked.
        FrameLayout thumbs = new FrameLayout(main);
        main.loadItemPhotoView(1, Arrays.asList("a", "b"), thumbs);
        assertEquals(View.VISIBLE, main.findViewById(R.id.imageViewer).getVisibility());
    }

    /**
     * Stores the pattern "0,1,2,5" as the app password before launch. The lock dialog must appear
     * at start, refuse cancellation, reject a pattern that differs only in its last cell and close
     * on the exact one.
     */
    @Test
    public void appLockBlocksTheAppUntilTheStoredPatternIsDrawn() {
        loggedIn("13900000002", "1");
        User.get().setAppPwd("0,1,2,5");
        main();
        Dialog lock = null;
        // Dialogs are scanned by type instead of taking the latest one, and the last
        // AppUnlockDialog found wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof AppUnlockDialog) lock = d;
        assertTrue(lock.isShowing());
        assertFalse(shadowOf(lock).isCancelable());
        PatternLockerView locker = lock.findViewById(R.id.UnlockLocker);

        // Cells 0, 1, 2 and then 4 (the centre) instead of 5 (middle right): the tip must show the
        // error text and the dialog must stay up.
        draw(locker, 0, 1, 2, 4);
        assertEquals("密码不正确", ((TextView) lock.findViewById(R.id.tip)).getText().toString());
        assertTrue(lock.isShowing());
        draw(locker, 0, 1, 2, 5);
        assertFalse(lock.isShowing());
    }

    /**
     * The viewer has sex "0", so of the four members only the two with sex "1" should appear. The
     * online filter, a city picked in CityChoiceActivity and the gender swap are then applied in
     * turn, and the city choice must survive the swap.
     */
    @Test
    public void parkGridListsTheOtherSexAndFiltersByOnlineAndCityKeptAcrossTheGenderSwap() {
        loggedIn("13900000011", "0");
        Store.User online = member("13900000012", "1", "北京");
        // Issuing a token is what makes this member count as online for the online-status filter
        // below.
        store.issueToken(online);
        Store.User shanghai = member("13900000013", "1", "上海");
        member("13900000014", "0", "北京");
        Store.User woman = member("13900000015", "0", "上海");
        MainActivity main = main();
        Fragment park = main.getSupportFragmentManager().findFragmentByTag("park");
        assertTrue(park.getChildFragmentManager().findFragmentById(R.id.content) instanceof GirlParkFragment);
        RecyclerView grid = grid(main, 0);
        // The comparison is sorted because the test does not fix the grid's order.
        waitFor(() -> names(grid).size() == 2);
        assertEquals(Arrays.asList(online.nickName, shanghai.nickName), sorted(names(grid)));

        ((CheckBox) main.findViewById(R.id.onlineStatu)).setChecked(true);
        waitFor(() -> names(grid).equals(Arrays.asList(online.nickName)));
        ((CheckBox) main.findViewById(R.id.onlineStatu)).setChecked(false);
        waitFor(() -> names(grid).size() == 2);

        // Tapping the title only records a start request for CityChoiceActivity; the activity is
        // launched by hand from the captured intent.
        click(main, R.id.title);
        Intent asked = nextStarted();
        CityChoiceActivity cities = launch(CityChoiceActivity.class, asked);
        RecyclerView provinces = cities.findViewById(R.id.province);
        waitFor(() -> provinces.getAdapter().getItemCount() > 0);
        // Province index 1 and its first city are expected to give the Shanghai member's city,
        // which depends on the order of the province list the app loads.
        clickItem(provinces, 1);
        clickItem(cities.findViewById(R.id.city), 0);
        assertTrue(cities.isFinishing());
        // The city result is handed back to MainActivity explicitly, paired with the captured
        // request intent, because the two activities are not linked in the test.
        shadowOf(main).receiveResult(asked, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        waitFor(() -> names(grid).equals(Arrays.asList(shanghai.nickName)));

        // After the swap BoyParkFragment lists only the Shanghai woman, so the city filter carried
        // over and the Beijing woman is dropped.
        click(main, R.id.genderIcon);
        assertTrue(park.getChildFragmentManager().findFragmentById(R.id.content) instanceof BoyParkFragment);
        RecyclerView women = grid(main, 0);
        waitFor(() -> names(women).equals(Arrays.asList(woman.nickName)));
    }

    /**
     * A viewer with sex "1" first sees BoyParkFragment listing the woman. After the swap
     * GirlParkFragment lists the other man, and tapping him must show the refusal toast and start
     * nothing.
     */
    @Test
    public void aManGetsTheWomenAndMenOpenedByTheSwapCannotBeViewed() {
        loggedIn("13900000021", "1");
        Store.User man = member("13900000022", "1", "北京");
        Store.User woman = member("13900000023", "0", "北京");
        MainActivity main = main();
        Fragment park = main.getSupportFragmentManager().findFragmentByTag("park");
        assertTrue(park.getChildFragmentManager().findFragmentById(R.id.content) instanceof BoyParkFragment);
        RecyclerView women = grid(main, 0);
        waitFor(() -> names(women).equals(Arrays.asList(woman.nickName)));

        click(main, R.id.genderIcon);
        assertTrue(park.getChildFragmentManager().findFragmentById(R.id.content) instanceof GirlParkFragment);
        RecyclerView men = grid(main, 0);
        waitFor(() -> names(men).equals(Arrays.asList(man.nickName)));
        clickItem(men, 0);
        assertEquals("男士不可查看其他男士详情～", ShadowToast.getTextOfLatestToast());
        // nextStarted() gives null here because the refused tap starts no activity.
        assertNull(nextStarted());
    }

    /**
     * Twelve women in one city against a page size of ten. The first load shows 10, scrolling to
     * the end adds the remaining 2, a further scroll adds nothing, and a pull to refresh reloads
     * from the first page so the list is back to 10.
     */
    @Test
    public void gridLoadsTenAPageMoreOnScrollAndPullingRefreshesFromTheFirst() {
        loggedIn("13900000031", "1");
        for (int i = 0; i < 12; i++) member("139000001" + (10 + i), "0", "北京");
        MainActivity main = main();
        RecyclerView grid = grid(main, 0);
        waitFor(() -> names(grid).size() == 10);
        // 100000 px is far beyond the content height, so the scroll reaches the end of the list
        // and triggers the next page load.
        grid.scrollBy(0, 100000);
        waitFor(() -> names(grid).size() == 12);
        grid.scrollBy(0, 100000);
        // settle() lets any pending load finish, so the count can be asserted as unchanged instead
        // of waited for.
        settle();
        assertEquals(12, names(grid).size());

        grid.scrollToPosition(0);
        layout();
        // Climbs the parent chain from the grid to the nearest enclosing CoolRefreshView; the loop
        // expects one to exist above the grid.
        View refresh = grid;
        while (!(refresh instanceof CoolRefreshView)) refresh = (View) refresh.getParent();
        pull(refresh);
        waitFor(() -> names(grid).size() == 10);
    }

    /**
     * Two women and a man are renamed after creation. The keyword matches one woman and the man,
     * but only the woman, who is of the other sex, may be returned.
     */
    @Test
    public void searchFindsMembersOfTheOtherSexByKeyword() {
        loggedIn("13900000041", "1");
        Store.User anna = member("13900000042", "0", "北京");
        anna.nickName = "安娜";
        member("13900000043", "0", "北京").nickName = "贝拉";
        member("13900000044", "1", "北京").nickName = "安东";
        MainActivity main = main();
        click(main, R.id.searchIcon);
        SearchMemberActivity search = next(SearchMemberActivity.class);
        EditText box = search.findViewById(R.id.searchView);
        box.setText("安");
        // Sending IME_ACTION_SEARCH to the box starts the search the way the keyboard's search key
        // would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView grid = search.findViewById(R.id.recycleView);
        waitFor(() -> names(grid).equals(Arrays.asList("安娜")));
    }

    /**
     * In a row's menu the first entry adds a favourite and the second blocks. likedAt is 0 or 1,
     * so 1 - likedAt is the other member's row.
     */
    @Test
    public void theItemMenuLikesAndBlocksAndABlockedMemberLeavesTheGrid() {
        Store.User me = loggedIn("13900000051", "1");
        Store.User liked = member("13900000052", "0", "北京");
        Store.User blocked = member("13900000053", "0", "上海");
        MainActivity main = main();
        RecyclerView grid = grid(main, 0);
        waitFor(() -> names(grid).size() == 2);
        int likedAt = names(grid).indexOf(liked.nickName);

        menuItem(grid, likedAt, 0);
        waitFor(() -> "添加收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(me.favorites.contains(liked.id));
        menuItem(grid, 1 - likedAt, 1);
        waitFor(() -> names(grid).equals(Arrays.asList(liked.nickName)));
        assertEquals("拉黑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(me.blacklist.contains(blocked.id));
        // After the block the only row left is the liked member, whose bean must carry favorites
        // "1".
        assertEquals("1", ((MemberAdapter) grid.getAdapter()).getData().get(0).getFavorites());
    }

    /**
     * The profile subtitle joins city, profession and a star sign with " | ". Opening it uses one
     * of the day's free views, which the toast reports as FREE_VIEWS_PER_DAY - 1 remaining, and
     * the like button starts in its not-liked text.
     */
    @Test
    public void aMemberTappedInTheGridOpensHerProfile() {
        loggedIn("13900000061", "1");
        Store.User her = member("13900000062", "0", "上海");
        her.profession = "设计师";
        MainActivity main = main();
        ParkInfoActivity profile = profile(main, her);
        assertEquals("上海 | 设计师 | 双子座", text(profile, R.id.userHint));
        assertEquals("今日还可免费查看" + (Store.FREE_VIEWS_PER_DAY - 1) + "次", ShadowToast.getTextOfLatestToast());
        assertEquals("添加喜欢", text(profile, R.id.likeButton));
    }

    /**
     * Uses up the free views by querying FREE_VIEWS_PER_DAY member details through the API.
     * Opening one more profile must then show the limit dialog, whose confirm button leads to
     * MemberCenterActivity and closes the profile.
     */
    @Test
    public void theDailyViewLimitOffersMembershipAndClosesTheProfile() {
        loggedIn("13900000071", "1");
        for (int i = 0; i < Store.FREE_VIEWS_PER_DAY; i++) {
            // Mobiles from "13900000210" upward keep these members apart from the one created
            // below.
            ApiFactory.getApiService().queryUserDetail(member("139000002" + (10 + i), "0", "北京").id).blockingFirst();
        }
        Store.User sixth = member("13900000072", "0", "北京");
        // Opens the profile directly with the member id in the "auctionId" extra, the same extra
        // that a tap in the grid sends.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParkInfoActivity.class).putExtra("auctionId", sixth.id);
        ParkInfoActivity profile = launch(ParkInfoActivity.class, intent);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CommontTipDialog2);
        Dialog limit = ShadowDialog.getLatestDialog();
        assertEquals("限额已用完", ((TextView) limit.findViewById(R.id.tv_title)).getText().toString());
        limit.findViewById(R.id.sureButton).performClick();
        next(MemberCenterActivity.class);
        assertTrue(profile.isFinishing());
    }

    /**
     * Liking from the profile flips the button text, adds the favourite in the Store and marks the
     * grid's bean with favorites "1"; a second tap removes the favourite again.
     */
    @Test
    public void likingFromTheProfileTogglesTheButtonAndMarksTheGrid() {
        Store.User me = loggedIn("13900000081", "1");
        Store.User her = member("13900000082", "0", "北京");
        MainActivity main = main();
        ParkInfoActivity profile = profile(main, her);
        click(profile, R.id.likeButton);
        waitFor(() -> "取消喜欢".equals(text(profile, R.id.likeButton)));
        assertTrue(me.favorites.contains(her.id));
        assertEquals("1", ((MemberAdapter) grid(main, 0).getAdapter()).getData().get(0).getFavorites());
        click(profile, R.id.likeButton);
        waitFor(() -> "添加喜欢".equals(text(profile, R.id.likeButton)));
        assertFalse(me.favorites.contains(her.id));
    }

    /**
     * A submit with no mark selected is refused. Picking the first mark sends one message from the
     * viewer to the rated member, ending with that mark. Later submits, on the same dialog or on a
     * reopened one with another mark, are refused and leave exactly one message.
     */
    @Test
    public void ratingSendsTheChosenMarkOnceAndASecondIsRefused() {
        Store.User me = loggedIn("13900000091", "1");
        Store.User her = member("13900000092", "0", "北京");
        MainActivity main = main();
        ParkInfoActivity profile = profile(main, her);
        click(profile, R.id.fl_evaluate);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof EvaluateDialog);
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.bt_submit_evaluate).performClick();
        assertEquals("请选择要评价的内容！", ShadowToast.getTextOfLatestToast());
        RecyclerView marks = rate.findViewById(R.id.rv_evaluate);
        clickItem(marks, 0);
        rate.findViewById(R.id.bt_submit_evaluate).performClick();
        waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(store.messages(her.id).get(0).content.endsWith("颜值高"));
        assertEquals(me.id, store.messages(her.id).get(0).fromId);

        rate.findViewById(R.id.bt_submit_evaluate).performClick();
        assertEquals("请勿重复评价", ShadowToast.getTextOfLatestToast());
        // Clears Robolectric's record of dialogs so the latest-dialog check below sees only the
        // newly opened dialog.
        ShadowDialog.reset();
        click(profile, R.id.fl_evaluate);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof EvaluateDialog);
        clickItem(ShadowDialog.getLatestDialog().findViewById(R.id.rv_evaluate), 1);
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_submit_evaluate).performClick();
        assertEquals("请勿重复评价", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.messages(her.id).size());
    }

    /**
     * The first entry of the profile menu blocks the member: the profile closes, the Store
     * blacklists her and the park grid then holds only the other member.
     */
    @Test
    public void theProfileMenuBlocksAndTheMemberLeavesTheGrid() {
        Store.User me = loggedIn("13900000101", "1");
        Store.User her = member("13900000102", "0", "北京");
        Store.User other = member("13900000103", "0", "北京");
        MainActivity main = main();
        ParkInfoActivity profile = profile(main, her);
        menu(profile, 0);
        waitFor(profile::isFinishing);
        assertEquals("拉黑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(me.blacklist.contains(her.id));
        assertEquals(Arrays.asList(other.nickName), names(grid(main, 0)));
    }

    /**
     * The second menu entry opens SetAliasNameActivity. A submit without a description is refused,
     * and the alias is stored trimmed, so " 小王 " becomes "小王" in the Store, in the profile title
     * and in the grid, where names() prefers the alias over the nickname.
     */
    @Test
    public void anAliasFromTheProfileMenuRenamesTheMemberEverywhere() {
        Store.User me = loggedIn("13900000111", "1");
        Store.User her = member("13900000112", "0", "北京");
        MainActivity main = main();
        ParkInfoActivity profile = profile(main, her);
        menu(profile, 1);
        SetAliasNameActivity alias = next(SetAliasNameActivity.class);
        ((EditText) alias.findViewById(R.id.aliasName)).setText(" 小王 ");
        click(alias, R.id.tv_alias_submit);
        assertEquals("请填写描述", ShadowToast.getTextOfLatestToast());
        ((EditText) alias.findViewById(R.id.alias_comment)).setText("同事");
        click(alias, R.id.tv_alias_submit);
        waitFor(alias::isFinishing);
        assertEquals("备注成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小王", me.aliases.get(her.id));
        assertEquals("同事", me.remarks.get(her.id));
        assertEquals("小王", text(profile, R.id.titleName));
        assertEquals(Arrays.asList("小王"), names(grid(main, 0)));
    }

    /**
     * The third menu entry opens the report screen. Submit is refused first with no reason, then
     * with no screenshot. Once storage permissions are granted and photos are added, the report
     * goes out with the second reason, the text and the uploaded images.
     */
    @Test
    public void aReportFromTheProfileMenuSendsTheReasonAndTheUploadedScreenshots() throws Exception {
        Store.User me = loggedIn("13900000121", "1");
        Store.User her = member("13900000122", "0", "北京");
        // Two files of 3 and 2 bytes go into a temporary folder whose path is set as a system
        // property before the app starts. The final assertions expect two images with the first
        // one 3 bytes long, which is a.png.
        File shots = Files.createTempDirectory("shots").toFile();
        Files.write(new File(shots, "a.png").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(shots, "b.png").toPath(), new byte[]{4, 5});
        System.setProperty("standin.photos.dir", shots.getPath());
        try {
            MainActivity main = main();
            ParkInfoActivity profile = profile(main, her);
            menu(profile, 2);
            ReportAnonymouslyActivity report = next(ReportAnonymouslyActivity.class);
            RecyclerView reasons = report.findViewById(R.id.rv_report_reason);
            waitFor(() -> reasons.getAdapter().getItemCount() > 0);
            click(report, R.id.submit);
            assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
            item(reasons, 1).findViewById(R.id.ll_item_report_root_view).performClick();
            click(report, R.id.submit);
            assertEquals("请提供相关截图", ShadowToast.getTextOfLatestToast());

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.READ_EXTERNAL_STORAGE");
            item(report.findViewById(R.id.rlv_photo), 0).findViewById(R.id.add_photo).performClick();
            // Position 0 holds the add-photo tile before any pick, so a count above 1 means at
            // least one picked image was added.
            waitFor(() -> ((RecyclerView) report.findViewById(R.id.rlv_photo)).getAdapter().getItemCount() > 1);
            ((EditText) report.findViewById(R.id.et_report_explain)).setText("骗钱");
            click(report, R.id.submit);
            waitFor(report::isFinishing);
            assertEquals("已提交成功", ShadowToast.getTextOfLatestToast());
        } finally {
            // Cleared in finally so that later tests do not see this folder, even when an
            // assertion above fails.
            System.clearProperty("standin.photos.dir");
        }
        // The complaint map is read straight from the Store; "images" is a comma-separated list of
        // ids, and each id resolves to stored bytes.
        Map<String, Object> sent = store.complaints().get(0);
        assertEquals(me.id, sent.get("fromId"));
        assertEquals(her.id, sent.get("about"));
        assertEquals("虚假照片", sent.get("reason"));
        assertEquals("骗钱", sent.get("content"));
        String[] images = ((String) sent.get("images")).split(",");
        assertEquals(2, images.length);
        assertEquals(3, store.image(images[0]).length);
    }

    /** Taps member in the park grid and waits for her profile to show. */
    private static ParkInfoActivity profile(MainActivity main, Store.User member) {
        RecyclerView grid = grid(main, 0);
        waitFor(() -> names(grid).contains(member.nickName));
        // Clicks the row at the member's current index because the grid's order is not fixed.
        clickItem(grid, names(grid).indexOf(member.nickName));
        // The tap only records a start request; the intent is checked for the member id and then
        // launched by hand.
        Intent intent = nextStarted();
        assertEquals(member.id, intent.getStringExtra("auctionId"));
        ParkInfoActivity profile = launch(ParkInfoActivity.class, intent);
        // The title showing her nickname marks the end of the detail load.
        waitFor(() -> member.nickName.equals(text(profile, R.id.titleName)));
        return profile;
    }

    /** Opens the profile's "more" menu and picks the item at position. */
    private static void menu(ParkInfoActivity profile, int position) {
        click(profile, R.id.iv_menu);
        layout();
        // The popup is looked up inside the activity's decor view after a layout pass, so this
        // relies on the menu being attached there.
        MyListPopupView menu = find(profile.getWindow().getDecorView(), MyListPopupView.class);
        clickItem(menu.findViewById(R.id.recyclerView), position);
    }

    /** Opens the "more" menu of the grid's item at position and picks the menu item. */
    private static void menuItem(RecyclerView grid, int position, int menuPosition) {
        // The row's edit button opens a PopupWindow, and Robolectric's latest popup is the one
        // just shown.
        item(grid, position).findViewById(R.id.editerButton).performClick();
        // Menu entries are taken as direct children of the popup's content view, so menuPosition
        // indexes that layout's children.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ((ViewGroup) menu.getContentView()).getChildAt(menuPosition).performClick();
    }

    /** Pulls the refresh view down by a finger's long drag and lets go. */
    private static void pull(View refresh) {
        // All events use the same time t as both down time and event time. x stays at 50 while y
        // goes 10, 60, 1000 before release at 1000, a drag of 990 px.
        long t = SystemClock.uptimeMillis();
        float[] ys = {10, 60, 1000};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50, ys[i], 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 1000, 0));
    }

    /**
     * MainActivity as the app opens it, location allowed (an unanswered permission prompt would hold
     * the fragments' later results).
     */
    private static MainActivity main() {
        // Location is granted before launch rather than answered afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        return launch(MainActivity.class);
    }

    /** A member with a completed profile living in city. */
    private Store.User member(String mobile, String sex, String city) {
        // Every member gets the password "secret12" and a nickname of "会员" plus the mobile from
        // index 7. For "13900000012" that is "0012", so nicknames stay distinct as long as the
        // last four digits differ.
        Store.User u = store.createUser(mobile, "secret12", sex, "会员" + mobile.substring(7));
        // Replaces the first entry of the member's city list, so createUser must already have put
        // at least one entry there.
        u.cities.set(0, city);
        return u;
    }

    /** The grid of the park's page (the shown park, its pager moved to page). */
    private static RecyclerView grid(MainActivity main, int page) {
        // Goes through the park fragment tagged "park" to whichever gender host currently sits in
        // R.id.content, so the result follows a swap.
        Fragment park = main.getSupportFragmentManager().findFragmentByTag("park");
        Fragment host = park.getChildFragmentManager().findFragmentById(R.id.content);
        ViewPager pager = host.getView().findViewById(R.id.viewPager);
        // Switches the page without smooth scrolling; layout() then lets the pager build the
        // page's view before it is read.
        pager.setCurrentItem(page, false);
        layout();
        // The page fragment comes from the adapter's getItem, and its view must already exist or
        // getView() returns null.
        Fragment member = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(page);
        return member.getView().findViewById(R.id.recycleView);
    }

    /** Names shown by the grid's items (alias or nickname), in order. */
    private static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        MemberAdapter adapter = (MemberAdapter) grid.getAdapter();
        for (MemberBean m : adapter.getData()) {
            // For example, a member aliased "小王" is listed as "小王", while a null or empty alias
            // lists the nickname.
            names.add(m.getAliasName() == null || m.getAliasName().isEmpty() ? m.getNickName() : m.getAliasName());
        }
        return names;
    }

    /**
     * Returns a sorted copy, so the list passed in keeps its display order.
     */
    private static List<String> sorted(List<String> list) {
        List<String> copy = new ArrayList<>(list);
        Collections.sort(copy);
        return copy;
    }

    /** Lets the views lay out (a frame) and returns. */
    private static void layout() {
        // Idles the main looper through 50 ms of shadow time, running posted layout passes and any
        // task due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The item view at position, laid out, clicked on the given child (or the item itself). */
    private static View item(RecyclerView list, int position) {
        // The first pass settles pending adapter updates. The scroll then needs a second pass
        // before the holder at position exists, because findViewHolderForAdapterPosition returns
        // null for a row that is not laid out.
        layout();
        list.scrollToPosition(position);
        layout();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickItem(RecyclerView list, int position) {
        // Lays out after the click so that work posted by the click handler runs before the caller
        // continues.
        item(list, position).performClick();
        layout();
    }

    /** Draws a pattern through the given cells of the locker's 3x3 grid, as a finger would. */
    private static void draw(PatternLockerView locker, int... cells) {
        // A locker in a dialog may not be laid out yet; it is then forced to 300x300 so that the
        // points below land in distinct cells.
        if (locker.getWidth() == 0) {
            locker.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            locker.layout(0, 0, 300, 300);
        }
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Cell c is at column c % 3 and row c / 3, and the point is that cell's centre, at
            // 1/6, 3/6 or 5/6 of the size. In 300x300, cell 5 is column 2 and row 1, so x =
            // 300*5/6 = 250 and y = 300*3/6 = 150.
            float x = locker.getWidth() * (cells[i] % 3 * 2 + 1) / 6f;
            float y = locker.getHeight() * (cells[i] / 3 * 2 + 1) / 6f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            locker.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
            // The finger is lifted only at the last point, so all the cells form one stroke.
            if (i == cells.length - 1) {
                locker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /**
     * Returns the first fragment whose tag is set, shorter than 8 characters and not hidden;
     * fragments with null or longer tags are skipped, and null comes back when none qualifies.
     */
    private static Fragment shownTab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getTag() != null && f.getTag().length() < 8 && !f.isHidden()) return f;
        }
        return null;
    }
}
