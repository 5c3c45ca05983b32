package com.zensavex.bhgy;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zensavex.bhgy.api.ApiFactory;
import com.lxj.xpopup.core.BasePopupView;
import com.zensavex.bhgy.ui.MainActivity;
import com.zensavex.bhgy.ui.my.AuthenticationCenterActivity;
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

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import cn.bingoogolapple.bgabanner.BGABanner;
import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs C1-C11: the trends feed and its actions, detail, publishing, a member's and one's own trends. */
public class TrendTest extends AppTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private int seq;

    /** Granted as a member would at the system's prompts (an unanswered prompt holds back results for screens). */
    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** A new member of that sex, logged in. */
    private Store.User member(String sex) {
        return loggedIn(String.format("137%08d", ++seq), sex);
    }

    /** The id of the trend published last. */
    private String lastTrend;

    /** A verified woman (who publishes free) posts content with the given images; she stays logged in. */
    private Store.User woman(String content, String images) {
        Store.User w = member("0");
        store.setRealHuman(w.id);
        post(content, images);
        return w;
    }

    /** The logged-in member posts. */
    private void post(String content, String images) {
        ApiFactory.getApiService().publishDynamic("1", content, "0", images, null).blockingFirst();
        lastTrend = ApiFactory.getApiService().dynamicFindMine("1", "10", "0").blockingFirst().getData().getContent().get(0).getId();
    }

    /** The logged-in member, entitled to publish, posts a programme of that subject in that city. */
    private void programme(String subject, String city) {
        ApiFactory.getApiService().publishProgramme("人民广场", city, "1", "聊得来", "0", null, "2030-06-01",
                subject, null, "晚上").blockingFirst();
        lastTrend = ApiFactory.getApiService().dynamicFindMine("1", "10", "1").blockingFirst().getData().getContent().get(0).getId();
    }

    /** A man, made VIP before he logs in. */
    private Store.User vipMan() {
        Store.User m = member("1");
        store.setVip(m.id, 30);
        loginAs(m, "secret12");
        return m;
    }

    private MainActivity main;

    /** MainActivity with the trends tab chosen, once the feed has loaded. */
    private TrendFragment openFeed() {
        main = launch(MainActivity.class);
        click(main, R.id.tab_trend);
        TrendFragment feed = (TrendFragment) main.getSupportFragmentManager().findFragmentByTag("trend");
        waitFor(() -> feed.getView() != null && rows(feed) > 0);
        return feed;
    }

    private static RecyclerView list(TrendFragment feed) {
        return feed.getView().findViewById(R.id.recycleView);
    }

    /** Trend rows shown (the footer aside). */
    private static int rows(TrendFragment feed) {
        return list(feed).getAdapter().getItemCount() - 1;
    }

    /** Row i, laid out. */
    private static View row(TrendFragment feed, int i) {
        RecyclerView rv = list(feed);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T dialog(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) return (T) shown.get(i);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** Types text into the comment dialog shown and sends it. */
    private static void send(String text) {
        InputCommentDialog d = dialog(InputCommentDialog.class);
        ((EditText) d.findViewById(R.id.dialog_comment_write_edit)).setText(text);
        d.findViewById(R.id.dialog_comment_send_txt).performClick();
    }

    private static void toast(String expected) {
        waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void clickIn(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The XPopup shown last in activity. */
    private static BasePopupView popup(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        BasePopupView popup = null;
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof BasePopupView) popup = (BasePopupView) decor.getChildAt(i);
        }
        return popup;
    }

    /** Picks row position of the list popup shown last in activity. */
    private static void pickInPopup(Activity activity, int position) {
        RecyclerView rv = popup(activity).findViewById(R.id.recyclerView);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 2000);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void feedTabShowsTrendsBannerAndOpensPhotosAndBannerPages() {
        String image = store.putImage(new byte[]{1, 2, 3});
        woman("春天来了", image);
        member("1");
        TrendFragment feed = openFeed();

        View first = row(feed, 0);
        assertEquals("春天来了", text(first, R.id.dynamic_content));
        RecyclerView photos = first.findViewById(R.id.photo_list);
        photos.measure(0, 0);
        photos.layout(0, 0, 1000, 400);
        photos.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.imageViewer).getVisibility());
        BGABanner banner = feed.getView().findViewById(R.id.banner);
        waitFor(() -> banner.getItemCount() == 2);
        banner.getItemImageView(0).performClick();
        assertTrue(nextStarted().getStringExtra("load_url").startsWith("http"));
    }

    @Test
    public void praiseCountsOnceAndShowsAtOnce() {
        woman("看海", null);
        Store.User man = member("1");
        TrendFragment feed = openFeed();
        clickIn(row(feed, 0), R.id.praiseNum);
        toast("点赞成功");
        assertEquals("1", text(row(feed, 0), R.id.praiseNum));
        assertTrue(store.trend(lastTrend).praisedBy.contains(man.id));

        clickIn(row(feed, 0), R.id.praiseNum);
        toast("请勿重复点赞");
        assertEquals(1, store.trend(lastTrend).praisedBy.size());
    }

    @Test
    public void vipManCommentsFreeAndTheCommentShows() {
        woman("看海", null);
        Store.User man = vipMan();
        TrendFragment feed = openFeed();
        clickIn(row(feed, 0), R.id.commentNum);
        send("真好看");
        toast("评论成功");
        ViewGroup lines = row(feed, 0).findViewById(R.id.ll_dynamic_message);
        assertTrue(((TextView) lines.getChildAt(0)).getText().toString().endsWith("真好看"));
        assertEquals("1", text(row(feed, 0), R.id.commentNum));
        assertEquals(man.id, store.trend(lastTrend).comments.get(0).userId);
        assertEquals(0, store.user(man.id).currency);
    }

    @Test
    public void ownAndSameSexTrendsCannotBeCommentedAndAnUnverifiedWomanIsSentToVerify() {
        Store.User author = woman("看海", null);
        TrendFragment feed = openFeed();
        clickIn(row(feed, 0), R.id.commentNum);
        toast("不能操作自己的动态");

        member("0");
        feed = openFeed();
        clickIn(row(feed, 0), R.id.commentNum);
        toast("同性别之间不能评论");

        vipMan();
        post("他的动态", null);
        member("0");
        feed = openFeed();
        clickIn(row(feed, 0), R.id.commentNum);
        clickIn(dialog(DelelteTipDialog.class).getWindow().getDecorView(), R.id.sureButton);
        next(AuthenticationCenterActivity.class);
        assertTrue(store.trend(lastTrend).comments.isEmpty());
    }

    @Test
    public void manWithoutVipPaysCoinsForACommentOrIsOfferedARecharge() {
        woman("看海", null);
        Store.User man = member("1");
        store.addCurrency(man.id, 7);
        TrendFragment feed = openFeed();
        waitFor(() -> App.unlockPriceBean != null);
        clickIn(row(feed, 0), R.id.commentNum);
        clickIn(dialog(NeedPayDialog.class).getWindow().getDecorView(), R.id.needPay);
        clickIn(dialog(PayDialog.class).getWindow().getDecorView(), R.id.payButton);
        send("你好");
        toast("评论成功");
        assertEquals(7 - App.unlockPriceBean.getComment(), store.user(man.id).currency);

        settle();
        clickIn(row(feed, 0), R.id.commentNum);
        clickIn(dialog(NeedPayDialog.class).getWindow().getDecorView(), R.id.needPay);
        clickIn(dialog(PayDialog.class).getWindow().getDecorView(), R.id.payButton);
        assertTrue(popup(main) instanceof RechargePopupView);
        assertEquals(1, store.trend(lastTrend).comments.size());
    }

    @Test
    public void authorRepliesToACommentAndDeletesHerReply() {
        Store.User author = woman("看海", null);
        vipMan();
        ApiFactory.getApiService().dynamicComment("真好看", lastTrend).blockingFirst();
        loginAs(author, "secret12");
        TrendFragment feed = openFeed();
        ViewGroup lines = row(feed, 0).findViewById(R.id.ll_dynamic_message);
        lines.getChildAt(0).performClick();
        send("谢谢");
        toast("回复成功");
        lines = row(feed, 0).findViewById(R.id.ll_dynamic_message);
        assertEquals(2, lines.getChildCount());
        assertEquals(1, store.trend(lastTrend).comments.get(1).flag);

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
        Store.User w = member("0");
        store.setRealHuman(w.id);
        programme("看电影", "上海");
        vipMan();
        programme("旅游", "北京");
        member("1");
        TrendFragment feed = openFeed();
        assertEquals(2, rows(feed));

        clickIn(feed.getView(), R.id.sexSelect);
        pickInPopup(main, 2);
        waitFor(() -> rows(feed) == 1);
        assertEquals("看电影", text(row(feed, 0), R.id.subject));
        clickIn(feed.getView(), R.id.sexSelect);
        pickInPopup(main, 0);
        waitFor(() -> rows(feed) == 2);

        clickIn(feed.getView(), R.id.subjectClassifi);
        pickInPopup(main, 4);
        waitFor(() -> rows(feed) == 1);
        assertEquals("旅游", text(row(feed, 0), R.id.subject));
        clickIn(feed.getView(), R.id.subjectClassifi);
        pickInPopup(main, 7);
        waitFor(() -> rows(feed) == 2);

        clickIn(feed.getView(), R.id.areaSelet);
        Intent choose = nextStarted();
        assertEquals("cityChoice", choose.getStringExtra("type"));
        shadowOf(main).receiveResult(choose, 10001, new Intent().putExtra("city", "上海"));
        waitFor(() -> rows(feed) == 1);
        assertEquals("看电影", text(row(feed, 0), R.id.subject));
        clickIn(feed.getView(), R.id.areaSelet);
        shadowOf(main).receiveResult(nextStarted(), 10001, new Intent().putExtra("city", "不限地区"));
        waitFor(() -> rows(feed) == 2);
    }

    @Test
    public void vipManSignsUpForAProgrammeWithHisPhoto() throws Exception {
        Store.User w = member("0");
        store.setRealHuman(w.id);
        programme("看电影", "上海");
        Store.User man = vipMan();
        TrendFragment feed = openFeed();
        signUp(feed);
        assertEquals("报名(1)", text(row(feed, 0), R.id.tv_sign_up));
        Store.Entry entry = store.trend(lastTrend).entries.get(0);
        assertEquals(man.id, entry.userId);
        assertTrue(store.image(entry.imageId).length > 0);
    }

    private void signUp(TrendFragment feed) throws Exception {
        clickIn(row(feed, 0), R.id.tv_sign_up);
        givePhoto();
    }

    /** Goes on from the sign-up tip through the photo picker until the sign-up is done. */
    private void givePhoto() throws Exception {
        File photos = folder.newFolder();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(photos, "me.png"));
        System.setProperty("standin.photos.dir", photos.getPath());
        try {
            clickIn(dialog(DelelteTipDialog.class).getWindow().getDecorView(), R.id.sureButton);
            toast("报名成功");
        } finally {
            System.clearProperty("standin.photos.dir");
        }
    }

    @Test
    public void signUpIsPaidByAManWithoutVipAndAnUnverifiedWomanIsOfferedVerification() throws Exception {
        vipMan();
        programme("旅游", "北京");
        member("0");
        TrendFragment feed = openFeed();
        waitFor(() -> App.unlockPriceBean != null);
        clickIn(row(feed, 0), R.id.tv_sign_up);
        clickIn(dialog(NeedPayDialog.class).getWindow().getDecorView(), R.id.becomVip);
        next(AuthenticationCenterActivity.class);

        Store.User w = member("0");
        store.setRealHuman(w.id);
        programme("看电影", "上海");
        Store.User man = member("1");
        store.addCurrency(man.id, 15);
        feed = openFeed();
        waitFor(() -> App.unlockPriceBean != null);
        clickIn(row(feed, 0), R.id.tv_sign_up);
        clickIn(dialog(NeedPayDialog.class).getWindow().getDecorView(), R.id.needPay);
        clickIn(dialog(PayDialog.class).getWindow().getDecorView(), R.id.payButton);
        givePhoto();
        assertEquals(15 - App.unlockPriceBean.getEntry(), store.user(man.id).currency);
        assertEquals(1, store.trend(lastTrend).entries.size());
    }

    @Test
    public void blockingAnAuthorDropsAllHisTrendsAndReportOpensTheReportScreen() {
        Store.User blocked = woman("一", null);
        post("二", null);
        woman("三", null);
        Store.User man = member("1");
        TrendFragment feed = openFeed();
        assertEquals(3, rows(feed));
        int row = text(row(feed, 0), R.id.dynamic_content).equals("三") ? 1 : 0;

        clickIn(row(feed, row), R.id.iv_more_menu);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView()).getChildAt(0).performClick();
        assertEquals(blocked.id, next(ReportAnonymouslyActivity.class).getIntent().getStringExtra("userId"));

        clickIn(row(feed, row), R.id.iv_more_menu);
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView()).getChildAt(1).performClick();
        toast("拉黑成功");
        assertEquals(1, rows(feed));
        assertEquals("三", text(row(feed, 0), R.id.dynamic_content));
        assertTrue(store.user(man.id).blacklist.contains(blocked.id));
    }
}
