/*
 * Robolectric tests cover the trends feed in MainActivity's trend tab, the trend detail, the post
 * and programme publishing screens, one member's trends and the member's own broadcasts. Setup
 * helpers create members in the store, log them in and publish through ApiFactory's service with
 * blocking calls, keeping the newest id in lastTrend for checks against the store. openFeed opens
 * the feed and waits until it has loaded. The row helpers lay lists out so their view holders
 * exist before they are clicked. Picker and location input reach the screens through system
 * properties, which are set before the triggering click and cleared in finally. Results between
 * screens are handed back by hand with receiveResult.
 */
package com.zensavex.bhgy;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zensavex.bhgy.api.ApiFactory;
import com.lxj.xpopup.core.BasePopupView;
import com.shizhefei.mvc.MVCHelper;
import com.zensavex.bhgy.ui.MainActivity;
import com.zensavex.bhgy.ui.park.ParkInfoActivity;
import com.zensavex.bhgy.ui.park.SearchLocationActivity;
import com.zensavex.bhgy.ui.trend.HisTrendActivity;
import com.zensavex.bhgy.ui.trend.PublishShowActivity;
import com.zensavex.bhgy.ui.trend.PublishTrendActivity;
import com.zensavex.bhgy.ui.trend.ShowDetailsActivity;
import com.zensavex.bhgy.widget.menubutton.FloatingActionButton;
import com.zensavex.bhgy.widget.menubutton.SubActionButton;
import com.zensavex.bhgy.wxapi.WXPayEntryActivity;
import com.zensavex.bhgy.ui.my.AuthenticationCenterActivity;
import com.zensavex.bhgy.ui.my.MyBroadcastActivity;
import com.zensavex.bhgy.ui.my.MyTrendFragment;
import com.zensavex.bhgy.ui.park.ReportAnonymouslyActivity;
import com.zensavex.bhgy.widget.RechargePopupView;
import com.zensavex.bhgy.widget.dialog.DelelteTipDialog;
import com.zensavex.bhgy.widget.dialog.InputCommentDialog;
import com.zensavex.bhgy.widget.dialog.NeedPayDialog;
import com.zensavex.bhgy.widget.dialog.PayDialog;
import com.zensavex.bhgy.ui.WebViewActivity;
import com.zensavex.bhgy.ui.trend.TrendFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import cn.bingoogolapple.bgabanner.BGABanner;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The trends feed and its actions, detail, publishing, a member's and one's own trends. */
public class TrendTest extends AppTestBase {

    /**
     * Gives each test its own folders for the generated pictures, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Counter behind member's account numbers. JUnit makes a fresh instance for each test, so it
     * restarts at zero in each one.
     */
    private int seq;

    /** Granted as a member would at the system's prompts (an unanswered prompt holds back results for screens). */
    @Before
    public void grantPermissions() {
        // Runs before each test, so screens asking for storage or location go on as if the member
        // had allowed it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** A new member of that sex, logged in. */
    private Store.User member(String sex) {
        // The account is 137 followed by the counter padded to eight digits, so the first call in
        // a test makes 137 then 00000001.
        return loggedIn(String.format("137%08d", ++seq), sex);
    }

    /** The id of the trend published last. */
    private String lastTrend;

    /** A verified woman (who publishes free) posts content with the given images; she stays logged in. */
    private Store.User woman(String content, String images) {
        // Verification and login happen first, so the post is made under her account.
        Store.User w = verifiedWoman();
        post(content, images);
        return w;
    }

    /** A woman, verified before she logs in. */
    private Store.User verifiedWoman() {
        // The real-human flag is set in the store while she is logged out, and only then does
        // loginAs run.
        Store.User w = member("0");
        store.setRealHuman(w.id);
        loginAs(w, "secret12");
        return w;
    }

    /** The logged-in member posts. */
    private void post(String content, String images) {
        // The publish call's answer is not used. The id is read back as the first entry of the
        // member's own first page of ten of type "0", which is taken to be the post just made.
        ApiFactory.getApiService().publishDynamic("1", content, "0", images, null).blockingFirst();
        lastTrend = ApiFactory.getApiService().dynamicFindMine("1", "10", "0").blockingFirst().getData().getContent().get(0).getId();
    }

    /** The logged-in member, entitled to publish, posts a programme of that subject in that city. */
    private void programme(String subject, String city) {
        // The date passed here, 2030-06-01, lies in the future. The id is read back from the
        // member's own list of type "1", the programmes.
        ApiFactory.getApiService().publishProgramme("人民广场", city, "1", "聊得来", "0", null, "2030-06-01",
                subject, null, "晚上").blockingFirst();
        lastTrend = ApiFactory.getApiService().dynamicFindMine("1", "10", "1").blockingFirst().getData().getContent().get(0).getId();
    }

    /** A man, made VIP before he logs in. */
    private Store.User vipMan() {
        // The VIP status is set through setVip with 30 before loginAs, as the comment above says.
        Store.User m = member("1");
        setVip(m, 30);
        loginAs(m, "secret12");
        return m;
    }

    /**
     * Static so that static helpers such as publishButton can reach it. It holds the MainActivity
     * last opened by openFeed, and tests use it for popups and results.
     */
    private static MainActivity main;

    /** MainActivity with the trends tab chosen, once the feed and the subjects have loaded. */
    private TrendFragment openFeed() {
        // The trend tab is found by the "trend" tag once the tab click has run.
        main = launch(MainActivity.class);
        click(main, R.id.tab_trend);
        TrendFragment feed = (TrendFragment) main.getSupportFragmentManager().findFragmentByTag("trend");
        // The wait reads private fields by reflection: the subject list that the filter popups
        // need and the wallet entity that the pay dialogs need. A feed with no trends never meets
        // the row count condition, so every caller publishes something first.
        waitFor(() -> feed.getView() != null && rows(feed) > 0
                && !((List<?>) ReflectionHelpers.getField(feed, "meetingListForSubject")).isEmpty()
                // the pay dialogs wait for the wallet
                && ReflectionHelpers.getField(feed, "mEntity") != null);
        return feed;
    }

    private static RecyclerView list(TrendFragment feed) {
        // Both the feed and the other trend lists use the recycleView id, which lets the
        // RecyclerView overloads below serve every screen.
        return feed.getView().findViewById(R.id.recycleView);
    }

    private static int rows(TrendFragment feed) {
        // Delegates to the RecyclerView overload.
        return rows(list(feed));
    }

    private static View row(TrendFragment feed, int i) {
        // Delegates to the RecyclerView overload.
        return row(list(feed), i);
    }

    /** Trend rows shown (a load-more footer aside). */
    private static int rows(RecyclerView rv) {
        RecyclerView.Adapter<?> adapter = rv.getAdapter();
        // For example, an MVCHelper footer adapter reporting 11 items counts as 10 rows. Any other
        // adapter's count is taken as it is.
        return adapter.getItemCount() - (adapter instanceof MVCHelper.FooterAdapter ? 1 : 0);
    }

    /** Row i, laid out. */
    private static View row(RecyclerView rv, int i) {
        // A 20000-pixel-tall exact layout binds every row a test uses.
        // findViewHolderForAdapterPosition returns null for a row that was not laid out, and
        // itemView would then throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Types text into the comment dialog shown and sends it. */
    private static void send(String text) {
        // Finds the shown InputCommentDialog, so a comment or reply dialog must already be open
        // when this is called.
        InputCommentDialog d = shownDialog(InputCommentDialog.class);
        ((EditText) d.findViewById(R.id.dialog_comment_write_edit)).setText(text);
        // Clicking send fires the same handler a member's tap would.
        d.findViewById(R.id.dialog_comment_send_txt).performClick();
    }

    private static void toast(String expected) {
        // Only the text of the latest toast is compared. Waiting ends when it matches.
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void clickIn(View root, int id) {
        // Idling the main looper runs the work the click posted before the test reads the result.
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The XPopup shown last in activity. */
    private static BasePopupView popup(Activity activity) {
        // Every child of the decor view is scanned and the last BasePopupView wins, so a popup
        // added later replaces one found earlier. It returns null when no popup is shown, so an
        // instanceof check on the result is then false.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        BasePopupView popup = null;
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof BasePopupView) popup = (BasePopupView) decor.getChildAt(i);
        }
        return popup;
    }

    /** Picks row position of the list popup shown last in activity. */
    private static void pickInPopup(Activity activity, int position) {
        // The popup's list must use the recyclerView id. It is laid out 2000 pixels tall so the
        // position exists.
        RecyclerView rv = popup(activity).findViewById(R.id.recyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Moving the main clock forward 200 ms lets delayed work after the pick run, such as the
        // popup closing and the reload it triggers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void feedTabShowsTrendsBannerAndOpensPhotosAndBannerPages() {
        // The returned image id is passed as the images argument when posting.
        String image = store.putImage(new byte[]{1, 2, 3});
        woman("春天来了", image);
        member("1");
        TrendFragment feed = openFeed();

        // Row 0 holds the only trend, the woman's post.
        View first = row(feed, 0);
        assertEquals("春天来了", text(first, R.id.dynamic_content));
        RecyclerView photos = first.findViewById(R.id.photo_list);
        // The photo grid is measured unspecified and given a 1000 by 400 box so its first cell has
        // a view holder to click.
        photos.measure(0, 0);
        photos.layout(0, 0, 1000, 400);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        // A photo tap shows the image viewer on MainActivity itself rather than starting a screen.
        assertEquals(View.VISIBLE, main.findViewById(R.id.imageViewer).getVisibility());
        BGABanner banner = feed.getView().findViewById(R.id.banner);
        // The banner loads on its own, so the test waits for its two items before tapping the
        // first.
        waitFor(() -> banner.getItemCount() == 2);
        banner.getItemImageView(0).performClick();
        Intent web = nextStarted();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The first banner item opens WebViewActivity with that address in the load_url extra.
        assertEquals("http://app-site.example/about.html", web.getStringExtra("load_url"));
    }

    @Test
    public void feedLoadsTenAtATimeAndTheNextPageOnScrolling() {
        // Twelve posts in all, numbered 0 to 11 and all by one woman, are published before a man
        // looks at the feed.
        woman("第0条", null);
        for (int i = 1; i < 12; i++) post("第" + i + "条", null);
        member("1");
        TrendFragment feed = openFeed();
        // Only ten arrive on the first page, newest first, so row 0 shows the post numbered 11.
        assertEquals(10, rows(feed));
        assertEquals("第11条", text(row(feed, 0), R.id.dynamic_content));
        RecyclerView rv = list(feed);
        // The list is given a screen-sized box, 1080 by 1920, so that scrolling has an end to
        // reach.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Scrolling far past the end triggers loading the next page, which adds the two oldest
        // posts: 10 + 2 = 12 rows, with number 0 last at row 11.
        rv.scrollBy(0, 1_000_000);
        waitFor(() -> rows(feed) == 12);
        assertEquals("第0条", text(row(feed, 11), R.id.dynamic_content));
    }

    @Test
    public void praiseCountsOnceAndShowsAtOnce() {
        woman("看海", null);
        Store.User man = member("1");
        TrendFragment feed = openFeed();
        // The count label is both the praise button and the display. It must read "1" without a
        // reload, and the store keeps the man's id.
        clickIn(row(feed, 0), R.id.praiseNum);
        toast("点赞成功");
        assertEquals("1", text(row(feed, 0), R.id.praiseNum));
        assertTrue(store.trend(lastTrend).praisedBy.contains(man.id));

        // A second tap gets the repeat warning toast and leaves the store's set at one id.
        clickIn(row(feed, 0), R.id.praiseNum);
        toast("请勿重复点赞");
        assertEquals(1, store.trend(lastTrend).praisedBy.size());
    }

    @Test
    public void vipManCommentsFreeAndTheCommentShows() {
        woman("看海", null);
        Store.User man = vipMan();
        TrendFragment feed = openFeed();
        // The VIP man's tap opens the comment dialog directly, with no pay step.
        clickIn(row(feed, 0), R.id.commentNum);
        send("真好看");
        toast("评论成功");
        // The new comment's line ends with the sent text, and the comment count reads "1".
        ViewGroup lines = row(feed, 0).findViewById(R.id.ll_dynamic_message);
        assertTrue(((TextView) lines.getChildAt(0)).getText().toString().endsWith("真好看"));
        assertEquals("1", text(row(feed, 0), R.id.commentNum));
        assertEquals(man.id, store.trend(lastTrend).comments.get(0).userId);
        // The man was never given coins, so a balance of 0 shows that nothing was charged.
        assertEquals(0, store.user(man.id).currency);
    }

    @Test
    public void ownAndSameSexTrendsCannotBeCommentedAndAnUnverifiedWomanIsSentToVerify() {
        // First case: the author herself, still logged in, taps her own trend.
        woman("看海", null);
        TrendFragment feed = openFeed();
        clickIn(row(feed, 0), R.id.commentNum);
        toast("不能操作自己的动态");

        // Second case: a new woman opens the feed, and row 0 is the other woman's trend.
        member("0");
        feed = openFeed();
        clickIn(row(feed, 0), R.id.commentNum);
        toast("同性别之间不能评论");

        // Third case: a VIP man posts last, so row 0 is his post. A new, unverified woman taps
        // comment, and the tip dialog's confirm sends her to AuthenticationCenterActivity with no
        // comment stored.
        vipMan();
        post("他的动态", null);
        member("0");
        feed = openFeed();
        clickIn(row(feed, 0), R.id.commentNum);
        clickIn(shownDialog(DelelteTipDialog.class).getWindow().getDecorView(), R.id.sureButton);
        next(AuthenticationCenterActivity.class);
        assertTrue(store.trend(lastTrend).comments.isEmpty());
    }

    @Test
    public void manWithoutVipPaysCoinsForACommentOrIsOfferedARecharge() {
        woman("看海", null);
        Store.User man = member("1");
        // Seven coins are added before the feed opens, so the wallet shown in the pay dialog has
        // them.
        addCurrency(man, 7);
        TrendFragment feed = openFeed();
        // The price table is loaded asynchronously into a static field. The pay dialogs and the
        // balance check below read from it.
        waitFor(() -> App.unlockPriceBean != null);
        clickIn(row(feed, 0), R.id.commentNum);
        clickIn(shownDialog(NeedPayDialog.class).getWindow().getDecorView(), R.id.needPay);
        // The first attempt goes through the need-pay dialog, then the pay dialog, then the
        // comment dialog. The balance drops by the comment price, so with a price of 5 it would be
        // 7 - 5 = 2.
        clickIn(shownDialog(PayDialog.class).getWindow().getDecorView(), R.id.payButton);
        send("你好");
        toast("评论成功");
        assertEquals(7 - App.unlockPriceBean.getComment(), store.user(man.id).currency);

        // Pending work from the first comment is settled before the second attempt starts.
        settle();
        clickIn(row(feed, 0), R.id.commentNum);
        clickIn(shownDialog(NeedPayDialog.class).getWindow().getDecorView(), R.id.needPay);
        clickIn(shownDialog(PayDialog.class).getWindow().getDecorView(), R.id.payButton);
        // The second attempt pays with what is left and ends at the recharge popup. The store
        // still has one comment.
        assertTrue(popup(main) instanceof RechargePopupView);
        assertEquals(1, store.trend(lastTrend).comments.size());
    }

    @Test
    public void authorRepliesToACommentAndDeletesHerReply() {
        Store.User author = woman("看海", null);
        vipMan();
        // The VIP man, logged in at this point, comments through the API. The author then logs
        // back in to reply.
        ApiFactory.getApiService().dynamicComment("真好看", lastTrend).blockingFirst();
        loginAs(author, "secret12");
        TrendFragment feed = openFeed();
        ViewGroup lines = row(feed, 0).findViewById(R.id.ll_dynamic_message);
        // Tapping an existing comment line opens the reply dialog for it.
        lines.getChildAt(0).performClick();
        send("谢谢");
        toast("回复成功");
        lines = row(feed, 0).findViewById(R.id.ll_dynamic_message);
        // The reply is added as a second line and stored as the second comment with flag 1.
        assertEquals(2, lines.getChildCount());
        assertEquals(1, store.trend(lastTrend).comments.get(1).flag);

        // A reply line cannot be replied to. A long press opens a list popup instead, whose row 0
        // deletes the reply.
        lines.getChildAt(1).performClick();
        toast("回复的内容不能再次被回复");
        lines.getChildAt(1).performLongClick();
        pickInPopup(main, 0);
        toast("删除成功");
        assertEquals(1, ((ViewGroup) row(feed, 0).findViewById(R.id.ll_dynamic_message)).getChildCount());
        assertEquals(1, store.trend(lastTrend).comments.size());
    }

    @Test
    public void filtersOfSexSubjectAndCityReachTheFeed() {
        // Two programmes are published: a woman's in one city and a VIP man's with another subject
        // in another city. A third member, a man, views them. Both show before any filter is set.
        verifiedWoman();
        programme("看电影", "上海");
        vipMan();
        programme("旅游", "北京");
        member("1");
        TrendFragment feed = openFeed();
        assertEquals(2, rows(feed));

        clickIn(feed.getView(), R.id.sexSelect);
        // Sex popup row 2 leaves only the woman's programme, and row 0 brings both back.
        pickInPopup(main, 2);
        waitFor(() -> rows(feed) == 1);
        assertEquals("看电影", text(row(feed, 0), R.id.subject));
        clickIn(feed.getView(), R.id.sexSelect);
        pickInPopup(main, 0);
        waitFor(() -> rows(feed) == 2);

        clickIn(feed.getView(), R.id.subjectClassifi);
        // Subject popup row 4 leaves only the man's programme, and row 7 restores both.
        pickInPopup(main, 4);
        waitFor(() -> rows(feed) == 1);
        assertEquals("旅游", text(row(feed, 0), R.id.subject));
        clickIn(feed.getView(), R.id.subjectClassifi);
        pickInPopup(main, 7);
        waitFor(() -> rows(feed) == 2);

        clickIn(feed.getView(), R.id.areaSelet);
        // The area filter starts a city-choice screen, marked by the type extra.
        Intent choose = nextStarted();
        assertEquals("cityChoice", choose.getStringExtra("type"));
        // The chosen city comes back through receiveResult with request code 10001 and a city
        // extra. The feed then reloads filtered to that city.
        shadowOf(main).receiveResult(choose, 10001, new Intent().putExtra("city", "上海"));
        waitFor(() -> rows(feed) == 1);
        assertEquals("看电影", text(row(feed, 0), R.id.subject));
        clickIn(feed.getView(), R.id.areaSelet);
        // Returning the unrestricted-region value clears the city filter, and both programmes show
        // again.
        shadowOf(main).receiveResult(nextStarted(), 10001, new Intent().putExtra("city", "不限地区"));
        waitFor(() -> rows(feed) == 2);
    }

    @Test
    public void vipManSignsUpForAProgrammeWithHisPhoto() throws Exception {
        verifiedWoman();
        programme("看电影", "上海");
        Store.User man = vipMan();
        TrendFragment feed = openFeed();
        // signUp taps the sign-up label and goes through the photo step.
        signUp(feed);
        // The label shows the entry count in brackets, which is 1 after one sign-up.
        assertEquals("报名(1)", text(row(feed, 0), R.id.tv_sign_up));
        Store.Entry entry = store.trend(lastTrend).entries.get(0);
        assertEquals(man.id, entry.userId);
        // The entry's photo is stored as an image with content.
        assertTrue(store.image(entry.imageId).length > 0);
    }

    private void signUp(TrendFragment feed) throws Exception {
        clickIn(row(feed, 0), R.id.tv_sign_up);
        givePhoto();
    }

    /** Goes on from the sign-up tip through the photo picker until the sign-up is done. */
    private void givePhoto() throws Exception {
        // Writes one 8 by 8 PNG into a fresh folder so the picker finds exactly one file.
        File photos = folder.newFolder();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(photos, "me.png"));
        // The photo-folder property must be set before the confirm tap, because the picker runs as
        // part of that click.
        System.setProperty("standin.photos.dir", photos.getPath());
        try {
            clickIn(shownDialog(DelelteTipDialog.class).getWindow().getDecorView(), R.id.sureButton);
            toast("报名成功");
        } finally {
            // Clearing the property in finally keeps a failed step from leaving it set for other
            // code.
            System.clearProperty("standin.photos.dir");
        }
    }

    @Test
    public void signUpIsPaidByAManWithoutVipAndAnUnverifiedWomanIsOfferedVerification() throws Exception {
        // The VIP man's programme is shown to a new, unverified woman.
        vipMan();
        programme("旅游", "北京");
        member("0");
        TrendFragment feed = openFeed();
        waitFor(() -> App.unlockPriceBean != null);
        clickIn(row(feed, 0), R.id.tv_sign_up);
        // For her, the need-pay dialog's becomVip button leads to AuthenticationCenterActivity.
        clickIn(shownDialog(NeedPayDialog.class).getWindow().getDecorView(), R.id.becomVip);
        next(AuthenticationCenterActivity.class);

        verifiedWoman();
        programme("看电影", "上海");
        Store.User man = member("1");
        // A man without VIP is given 15 coins. After paying and giving his photo, his balance is
        // 15 minus the sign-up price and the programme has one entry.
        addCurrency(man, 15);
        feed = openFeed();
        waitFor(() -> App.unlockPriceBean != null);
        clickIn(row(feed, 0), R.id.tv_sign_up);
        clickIn(shownDialog(NeedPayDialog.class).getWindow().getDecorView(), R.id.needPay);
        clickIn(shownDialog(PayDialog.class).getWindow().getDecorView(), R.id.payButton);
        givePhoto();
        assertEquals(15 - App.unlockPriceBean.getEntry(), store.user(man.id).currency);
        assertEquals(1, store.trend(lastTrend).entries.size());
    }

    @Test
    public void blockingAnAuthorDropsAllHisTrendsAndReportOpensTheReportScreen() {
        // One woman posts two trends and a second woman posts one.
        Store.User blocked = woman("一", null);
        post("二", null);
        woman("三", null);
        Store.User man = member("1");
        TrendFragment feed = openFeed();
        assertEquals(3, rows(feed));
        // The row to act on must belong to the first woman. If row 0 is the second woman's trend,
        // row 1 is used.
        int row = text(row(feed, 0), R.id.dynamic_content).equals("三") ? 1 : 0;

        clickIn(row(feed, row), R.id.iv_more_menu);
        // Child 0 of the row's popup menu is report, and its screen gets the author's id in the
        // userId extra.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView()).getChildAt(0).performClick();
        assertEquals(blocked.id, next(ReportAnonymouslyActivity.class).getIntent().getStringExtra("userId"));

        // Child 1 is block. It removes all of that author's rows at once, leaving only the other
        // woman's trend and putting her id on the man's blacklist.
        clickIn(row(feed, row), R.id.iv_more_menu);
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView()).getChildAt(1).performClick();
        toast("拉黑成功");
        assertEquals(1, rows(feed));
        assertEquals("三", text(row(feed, 0), R.id.dynamic_content));
        assertTrue(store.user(man.id).blacklist.contains(blocked.id));
    }

    /** Taps row 0 of the feed and opens the detail it starts; the intent is kept for its result. */
    private Intent detailIntent;

    private ShowDetailsActivity detail(TrendFragment feed) {
        // Clicks the row's root view and launches the screen that the click asked for.
        clickIn(row(feed, 0), R.id.trend_item_root_view);
        detailIntent = nextStarted();
        return launch(ShowDetailsActivity.class, detailIntent);
    }

    @Test
    public void detailFromTheFeedTakesACommentTheFeedShowsAndABlockThereDropsTheAuthor() {
        Store.User author = woman("看海", null);
        vipMan();
        TrendFragment feed = openFeed();
        ShowDetailsActivity detail = detail(feed);
        // The detail screen shows the same content view id as the feed row.
        assertEquals("看海", text(detail.findViewById(android.R.id.content), R.id.dynamic_content));

        // A comment made in the detail also raises the feed row's count to "1".
        click(detail, R.id.commentNum);
        send("真好看");
        toast("评论成功");
        ViewGroup lines = detail.findViewById(R.id.ll_dynamic_message);
        waitFor(() -> lines.getChildCount() == 1);
        assertEquals("1", text(row(feed, 0), R.id.commentNum));

        click(detail, R.id.iv_more_menu);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView()).getChildAt(1).performClick();
        toast("拉黑成功");
        // Blocking from the detail finishes it. Its result code and intent are passed back to
        // MainActivity by hand, and the feed's only trend then disappears.
        assertTrue(detail.isFinishing());
        shadowOf(main).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertEquals(0, rows(feed));
        assertTrue(store.user(User.get().getStoreLoginInfo().getId()).blacklist.contains(author.id));
    }

    @Test
    public void theAuthorSeesWhoPraisedInTheDetailAndOpensTheirProfile() {
        Store.User author = woman("看海", null);
        Store.User man = vipMan();
        // The VIP man praises through the API, and the author logs back in to view the detail.
        ApiFactory.getApiService().dynamicPraise(lastTrend).blockingFirst();
        loginAs(author, "secret12");
        ShowDetailsActivity detail = detail(openFeed());
        RecyclerView avatars = detail.findViewById(R.id.praise_list);
        // Her praiser list is visible, and its first avatar opens ParkInfoActivity with the man's
        // id in the auctionId extra.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_praise).getVisibility());
        avatars.measure(0, 0);
        avatars.layout(0, 0, 1000, 200);
        avatars.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(man.id, next(ParkInfoActivity.class).getIntent().getStringExtra("auctionId"));
    }

    /** The floating publish button's sub-button with that text, the menu opened. */
    private static View publishButton(String text) {
        // Every FloatingActionButton child of the content view is clicked first, so the
        // sub-buttons exist.
        ViewGroup content = main.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof FloatingActionButton) content.getChildAt(i).performClick();
        }
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            // A sub-button matches when its first child, read as a TextView, has exactly the given
            // text.
            if (child instanceof SubActionButton && text.equals(((TextView) ((ViewGroup) child).getChildAt(0)).getText().toString())) {
                return child;
            }
        }
        // Throwing here fails the test if no sub-button has that label.
        throw new AssertionError("no sub-button " + text);
    }

    /** Adds the photos of a new folder holding count pictures through the grid's add button. */
    private void addPhotos(Activity screen, int count) throws Exception {
        // Pictures are named 0.png, 1.png and so on, up to count - 1.
        File photos = folder.newFolder();
        for (int i = 0; i < count; i++) {
            ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(photos, i + ".png"));
        }
        System.setProperty("standin.photos.dir", photos.getPath());
        try {
            // The picker reads the folder during the add-photo click, so the property is cleared
            // right after it.
            click(screen, R.id.add_photo);
        } finally {
            System.clearProperty("standin.photos.dir");
        }
    }

    @Test
    public void verifiedWomanPublishesAPostWithPhotosAndTheFeedShowsIt() throws Exception {
        // An earlier post ensures openFeed finds a row before the new one is published.
        woman("早先的", null);
        verifiedWoman();
        TrendFragment feed = openFeed();
        publishButton("动态").performClick();
        Intent publishIntent = nextStarted();
        PublishTrendActivity publish = launch(PublishTrendActivity.class, publishIntent);
        // Seven pictures are offered, but the stored trend has six, so the publish screen keeps at
        // most six.
        addPhotos(publish, 7);
        ((EditText) publish.findViewById(R.id.show_content)).setText("新的一天");
        // One tap on the comment switch stores commentEnable as 0.
        click(publish, R.id.commentEnable);
        click(publish, R.id.bt_publish);
        toast("发布成功");
        assertTrue(publish.isFinishing());
        Store.Trend t = store.trend(ApiFactory.getApiService().dynamicFindMine("1", "10", "0").blockingFirst().getData().getContent().get(0).getId());
        assertEquals("新的一天", t.content);
        assertEquals(6, t.images.size());
        assertEquals(0, t.commentEnable);

        // Returning RESULT_CANCELED from the publish screen still reloads the feed, which now
        // shows the new post at row 0 of 2.
        shadowOf(main).receiveResult(publishIntent, Activity.RESULT_CANCELED, null);
        waitFor(() -> rows(feed) == 2);
        assertEquals("新的一天", text(row(feed, 0), R.id.dynamic_content));
    }

    @Test
    public void manWithoutCoinsPaysByWeChatAndThePostIsPublishedAgainWithTheOrder() {
        // A new man with no coins opens the publish screen directly, without the feed.
        Store.User man = member("1");
        PublishTrendActivity publish = launch(PublishTrendActivity.class);
        waitFor(() -> App.unlockPriceBean != null);
        settle();
        ((EditText) publish.findViewById(R.id.show_content)).setText("付费发布");
        click(publish, R.id.bt_publish);
        clickIn(shownDialog(NeedPayDialog.class).getWindow().getDecorView(), R.id.needPay);
        clickIn(shownDialog(PayDialog.class).getWindow().getDecorView(), R.id.payButton);
        // Paying without coins shows the low-balance toast and opens the recharge popup on the
        // publish screen.
        toast("余额不足，请充值");
        assertTrue(popup(publish) instanceof RechargePopupView);
        // Row 0 and then row 1 are picked in the recharge popups. The test waits until the store
        // holds an order for the man.
        pickInPopup(publish, 0);
        pickInPopup(publish, 1);
        waitFor(() -> !store.orders(man.id).isEmpty());
        settle();

        // the payment provider's confirmation, which only test code gives: the package's coins
        store.orders(man.id).get(0).paid = true;
        // Sixty coins are added alongside the paid order.
        addCurrency(man, 60);
        // The static payment callback is invoked with 0. The publish screen then publishes again
        // and finishes.
        WXPayEntryActivity.mWXPayCallback.wxPayResult(0);
        toast("发布成功");
        assertTrue(publish.isFinishing());
        // The post price comes back as a string, so it is parsed. The balance left is 60 minus
        // that price.
        assertEquals(60 - Integer.parseInt(App.unlockPriceBean.getDynamic()), store.user(man.id).currency);
        assertEquals("付费发布", ApiFactory.getApiService().dynamicFindMine("1", "10", "0").blockingFirst().getData().getContent().get(0).getContent());
    }

    @Test
    public void programmeIsPublishedWithSubjectPlaceDateTimeExpectationAndPhoto() throws Exception {
        woman("早先的", null);
        verifiedWoman();
        openFeed();
        publishButton("节目").performClick();
        // Row 2 of the programme-subject popup opens PublishShowActivity with the subject that the
        // assertion below names.
        pickInPopup(main, 2);
        Intent showIntent = nextStarted();
        PublishShowActivity show = launch(PublishShowActivity.class, showIntent);
        assertEquals("看电影", text(show.findViewById(android.R.id.content), R.id.subject));

        click(show, R.id.address);
        Intent searchIntent = nextStarted();
        // The location property is a latitude, a longitude and a city, separated by commas. The
        // POI property holds entries separated by semicolons, each with city, name and street
        // separated by bars. Both are read while the search screen works and are cleared in
        // finally.
        System.setProperty("standin.location", "31.23,121.47,上海");
        System.setProperty("standin.poi", "上海|人民广场|人民大道;上海|外滩|中山东一路;北京|天安门广场|东长安街");
        SearchLocationActivity search;
        try {
            search = launch(SearchLocationActivity.class, searchIntent);
            // The screen first resolves the current city from the location, then searches the
            // keyword and lists two places.
            waitFor(() -> "上海".equals(text(search.findViewById(android.R.id.content), R.id.tv_city_name)));
            EditText keyword = search.findViewById(R.id.et_location_search);
            keyword.setText("广场");
            keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            RecyclerView places = search.findViewById(R.id.rv_location);
            waitFor(() -> places.getAdapter().getItemCount() == 2);
            // Row 1 is picked. Its result, passed back by hand, sets the address label to the city
            // and the place joined by a dot.
            row(places, 1).performClick();
        } finally {
            System.clearProperty("standin.location");
            System.clearProperty("standin.poi");
        }
        shadowOf(show).receiveResult(searchIntent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("上海.人民广场", text(show.findViewById(android.R.id.content), R.id.address));

        click(show, R.id.time);
        Dialog picker = ShadowDialog.getLatestDialog();
        DatePicker date = find(picker.getWindow().getDecorView(), DatePicker.class);
        // DatePicker months count from zero, so month 5 is June, which gives the stored
        // "2030-06-01 00:00:00".
        date.updateDate(2030, 5, 1);
        findText(picker.getWindow().getDecorView(), "确定").performClick();
        click(show, R.id.time_select);
        // Row 4 of the time-of-day popup gives the activityTime checked below. Row 0 of the
        // expectation popup is chosen, then confirmed inside the popup.
        pickInPopup(show, 4);
        click(show, R.id.expectation);
        pickInPopup(show, 0);
        clickIn(popup(show), R.id.confirm);
        // One photo is added before publishing, and the stored programme has one image.
        addPhotos(show, 1);
        click(show, R.id.bt_publish);
        toast("发布成功");

        Store.Trend t = store.trend(ApiFactory.getApiService().dynamicFindMine("1", "10", "1").blockingFirst().getData().getContent().get(0).getId());
        assertEquals("看电影", t.subject);
        assertEquals("上海", t.city);
        assertEquals("人民广场", t.address);
        assertEquals("2030-06-01 00:00:00", t.meetingTime);
        assertEquals("晚上", t.activityTime);
        assertFalse(t.expectation.isEmpty());
        assertEquals(1, t.images.size());
    }

    @Test
    public void membersTrendsListOnlyHersAndABlockInTheDetailClosesItAndClearsTheFeed() {
        Store.User author = woman("一", null);
        post("二", null);
        woman("别人的", null);
        // The VIP man sees three trends in the feed, two of them by the first author.
        vipMan();
        TrendFragment feed = openFeed();
        assertEquals(3, rows(feed));
        // HisTrendActivity is opened for the first author with the userId and sex extras. It lists
        // only her two trends, newest first.
        Intent his = new Intent(RuntimeEnvironment.getApplication(), HisTrendActivity.class)
                .putExtra("userId", author.id).putExtra("sex", "0");
        HisTrendActivity screen = launch(HisTrendActivity.class, his);
        RecyclerView list = screen.findViewById(R.id.recycleView);
        waitFor(() -> rows(list) == 2);
        assertEquals("二", text(row(list, 0), R.id.dynamic_content));
        clickIn(row(list, 0), R.id.praiseNum);
        toast("点赞成功");

        // Row 1 is her older trend. Blocking her from its detail and passing the result back
        // closes the member screen with result code 11101.
        clickIn(row(list, 1), R.id.trend_item_root_view);
        Intent detailIntent = nextStarted();
        ShowDetailsActivity detail = launch(ShowDetailsActivity.class, detailIntent);
        click(detail, R.id.iv_more_menu);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView()).getChildAt(1).performClick();
        toast("拉黑成功");
        shadowOf(screen).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        assertTrue(screen.isFinishing());
        assertEquals(11101, shadowOf(screen).getResultCode());
        // The feed in MainActivity, still open, drops both of her trends and keeps only the other
        // woman's.
        assertEquals(1, rows(feed));
        assertEquals("别人的", text(row(feed, 0), R.id.dynamic_content));
    }

    @Test
    public void myBroadcastsFromTheMyTabListMyPostsAndProgrammesAndDeleteOne() {
        verifiedWoman();
        post("我的动态一", null);
        programme("旅游", "北京");
        // This local variable hides the static main field, so the static helpers are not used in
        // this test.
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tab_my);
        click(main, R.id.tv_my_broadcast);
        MyBroadcastActivity broadcast = next(MyBroadcastActivity.class);
        List<RecyclerView> tabs = new ArrayList<>();
        // The broadcast screen holds two MyTrendFragment tabs, collected in the order the fragment
        // manager lists them. The first shows her posts and the second her programmes.
        for (Fragment f : broadcast.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyTrendFragment) tabs.add(f.getView().findViewById(R.id.recycleView));
        }
        assertEquals(2, tabs.size());
        waitFor(() -> rows(tabs.get(0)) == 1 && rows(tabs.get(1)) == 1);
        assertEquals("我的动态一", text(row(tabs.get(0), 0), R.id.dynamic_content));
        assertEquals("旅游", text(row(tabs.get(1), 0), R.id.subject));

        // Child 0 of the programme row's menu deletes it. The tab empties and the store no longer
        // returns that trend.
        clickIn(row(tabs.get(1), 0), R.id.iv_more_menu);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView()).getChildAt(0).performClick();
        toast("删除成功");
        assertEquals(0, rows(tabs.get(1)));
        assertEquals(null, store.trend(lastTrend));
    }
}
