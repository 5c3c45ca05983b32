/*
 * Checks the my tab of MainActivity and the screens it opens under Robolectric, by clicking real
 * views and comparing what appears with the Store's records of the logged-in user. Activities that
 * a test opens are kept in screens and destroyed in clearSettings. clearSettings also clears the
 * system properties set by photosToPick and the update tests and resets the build-channel flag, so
 * no test passes state on to the next. Helpers seed data either through the app's own API
 * (addPhotos, myPhotoIds) or straight into Store (fullProfile), and they find views by their shown
 * text with find and clickText. Camera and storage permissions are granted before each test.
 */
package com.zensavex.bhgy;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.jxccp.ui.view.JXInitActivity;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.ui.MainActivity;
import com.zensavex.bhgy.ui.im.BlackListActivity;
import com.zensavex.bhgy.ui.im.MemberLikeActivity;
import com.zensavex.bhgy.ui.my.AuthenticationCenterActivity;
import com.zensavex.bhgy.ui.my.AuthenticationFlowActivity;
import com.zensavex.bhgy.ui.my.AuthenticationFlowFaceActivity;
import com.zensavex.bhgy.ui.my.FaceLivenessExpActivity;
import com.zensavex.bhgy.ui.my.FeedbackActivity;
import com.zensavex.bhgy.ui.my.GoddessAuthActivity;
import com.zensavex.bhgy.ui.my.JobChoiceActivity;
import com.zensavex.bhgy.ui.my.MyBroadcastActivity;
import com.zensavex.bhgy.ui.my.MyFragment;
import com.zensavex.bhgy.ui.my.MyInformationActivity;
import com.zensavex.bhgy.ui.park.DragPhotoActivity;
import com.zensavex.bhgy.ui.park.ParkInfoActivity;
import com.zensavex.bhgy.ui.park.adapter.EvaluateTagAdapter;
import com.zensavex.bhgy.ui.set.SetActivity;
import com.zensavex.bhgy.ui.system.MemberCenterActivity;
import com.zensavex.bhgy.ui.wallet.MyWalletActivity;
import com.zensavex.bhgy.widget.dialog.EvaluateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The my tab and the screens it opens. */
public class MyTest extends AppTestBase {

    /**
     * Set by myTab; the my-tab tests read their views from this activity.
     */
    private MainActivity main;
    private final List<Activity> screens = new ArrayList<>();

    /** Remembers a screen so that it is destroyed after the test (and leaves EventBus). */
    private <T extends Activity> T opened(T screen) {
        screens.add(screen);
        return screen;
    }

    @Before
    public void grantPermissions() {
        // Granted before every test so that photo picking and face capture do not stop at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void clearSettings() {
        for (Activity screen : screens) {
            // Screens that are already destroyed are skipped, so only those still alive get
            // destroyed here.
            if (!screen.isDestroyed()) {
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(screen);
            }
        }
        System.clearProperty("standin.photos.dir");
        System.clearProperty("standin.pgyer.update");
        // Resets the channel flag that the update-store test turns on.
        Constants.IS_BUILD_HUAWEI = false;
    }

    /** MainActivity with its my tab chosen. */
    private MyFragment myTab() {
        main = opened(launch(MainActivity.class));
        click(main, R.id.tab_my);
        // The fragment is looked up under the tag "my" and polled until its view exists.
        MyFragment tab = (MyFragment) main.getSupportFragmentManager().findFragmentByTag("my");
        waitFor(() -> tab.getView() != null);
        settle();
        return tab;
    }

    private static String toast() {
        // Returns an empty string when no toast has been shown, so equals checks need no null
        // test.
        return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast();
    }

    private static void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }

    /** Clicks the shown view with this text, or the nearest of its parents that takes clicks. */
    private static void clickText(View root, String text) {
        waitFor(() -> find(root, text) != null);
        View view = find(root, text);
        // Walks up from the matched text view to the first ancestor with a click listener. If none
        // has one, the loop stops at the top view of the tree and clicks that view.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        // Hidden views and their subtrees are skipped, so only text the user can see is matched.
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched from last to first, so a match in a later child, which is
            // drawn above the earlier ones, is found first.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View decor(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    private static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Assumes the latest dialog has a sureButton.
        dialog.findViewById(R.id.sureButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A small picture made here. */
    private static byte[] picture() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An 8 by 8 ARGB bitmap compressed as PNG at quality 100.
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] bytes = out.toByteArray();
        // Falls back to a fixed four-byte array when compression yields nothing, so the result is
        // never empty.
        return bytes.length > 0 ? bytes : new byte[]{(byte) 0x89, 'P', 'N', 'G'};
    }

    /** The folder the photo picker stand-in offers, holding count pictures. */
    private static void photosToPick(int count) throws IOException {
        File dir = Files.createTempDirectory("pick").toFile();
        for (int i = 0; i < count; i++) {
            // The files are named p0.png, p1.png and so on.
            try (FileOutputStream out = new FileOutputStream(new File(dir, "p" + i + ".png"))) {
                out.write(picture());
            }
        }
        // The property points the picker at this folder until clearSettings clears it.
        System.setProperty("standin.photos.dir", dir.getPath());
    }

    /** Photos in the member's album, added through the app's own API; their album ids. */
    private String[] addPhotos(int count) {
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // Each picture is stored, and the ids are joined with commas: three pictures with ids
            // a, b and c give "a,b,c".
            ids.append(i == 0 ? "" : ",").append(store.putImage(picture()));
        }
        // A response code of 0 means the upload was accepted.
        assertEquals(0, ApiFactory.getApiService().userphotoAdd(ids.toString()).blockingFirst().getCode());
        // Returns every id in the album, including photos that were there before.
        return myPhotoIds();
    }

    private String[] myPhotoIds() {
        return ApiFactory.getApiService().userPhotoListMine().blockingFirst().getData().stream()
                .map(p -> p.getId()).toArray(String[]::new);
    }

    /** A member with every profile field the edit screen requires. */
    private Store.User fullProfile(String mobile, String sex) {
        Store.User me = store.createUser(mobile, "secret12", sex, "用户" + mobile.substring(7));
        // The avatar is a stored image, so later checks can find it with store.image.
        me.avatar = store.putImage(picture());
        me.profession = "教师";
        me.hobbies.add("旅游");
        me.height = "165";
        me.weight = "50";
        me.wechat = "wx" + mobile;
        me.memo = "你好";
        // Logging in last makes this user the session.
        loginAs(me, "secret12");
        return me;
    }

    // ---- my tab ----

    @Test
    public void myTabShowsProfileAlbumAndBurnCount() {
        Store.User me = loggedIn("13800080001", "0");
        String[] photos = addPhotos(2);
        // One viewer recorded against the first photo gives a burn count of 1.
        store.photo(photos[0]).burnedBy.add("someone");
        myTab();
        waitFor(() -> text(main, R.id.tv_burn_num).contains("1"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_burn_num).getVisibility());
        assertEquals(me.nickName, text(main, R.id.name));
        assertEquals("\u516c\u5f00(\u63a8\u8350)", text(main, R.id.tv_photo_type));
        // INVISIBLE, not GONE, once the album has photos.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_photo_list_empty_view).getVisibility());
        // For this sex "0" member the VIP row is GONE. The sex "1" member in the next test can
        // click it.
        assertEquals(View.GONE, main.findViewById(R.id.rl_vip_time).getVisibility());
    }

    private void opens(int id, Class<?> screen) {
        click(main, id);
        // nextStarted takes the next intent from the started-activity queue. Its component must be
        // the expected screen.
        assertEquals(screen.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void myTabEntriesOpenTheirScreens() {
        Store.User me = loggedIn("13800080026", "1");
        addPhotos(1);
        myTab();
        // Waits until the album grid holds the photo, so the setting entry has a photo to open.
        waitFor(() -> ((ViewGroup) main.findViewById(R.id.sil_album_group)).getChildCount() > 0);
        opens(R.id.tv_setting_photo, DragPhotoActivity.class);
        opens(R.id.myWallet, MyWalletActivity.class);
        opens(R.id.rl_vip_time, MemberCenterActivity.class);
        opens(R.id.tv_my_broadcast, MyBroadcastActivity.class);
        opens(R.id.setImage, SetActivity.class);
        assertEquals("\u5347\u7ea7\u4f1a\u5458\u5c0a\u4eab\u7279\u6743", text(main, R.id.tv_vip_time));
        setVip(me, 30);
        // Calling onResume directly makes the fragment reload the profile with the VIP just set.
        main.getSupportFragmentManager().findFragmentByTag("my").onResume();
        // The label now contains the 30 days set above.
        waitFor(() -> text(main, R.id.tv_vip_time).equals("\u60a8\u8fd8\u53ef\u4ee5\u5c0a\u4eab30\u5929\u7279\u6743\uff0c\u524d\u5f80\u7eed\u8d39"));
    }

    // ---- edit profile ----

    @Test
    public void editProfileSavesNameHeightAndAvatar() throws IOException {
        Store.User me = fullProfile("13800080002", "0");
        myTab();
        click(main, R.id.information);
        MyInformationActivity info = opened(next(MyInformationActivity.class));
        // Waiting for the count label shows that the screen has loaded the profile.
        waitFor(() -> text(info, R.id.tv_modify_nick_name_num).equals("本月可改3次"));

        clickText(decor(info), "编辑");
        ((EditText) info.findViewById(R.id.name)).setText("新名字");
        click(info, R.id.rl_height);
        // Confirming the height picker without a change gives 170cm, its preselected value.
        clickText(decor(info), "确定");
        waitFor(() -> text(info, R.id.height).equals("170cm"));
        // the popup opens once the screen has loaded the choices
        waitFor(() -> ReflectionHelpers.getField(info, "expectations") != null);
        click(info, R.id.rl_expect);
        clickText(decor(info), "看脸");
        clickText(decor(info), "确定");
        waitFor(() -> text(info, R.id.expect).equals("看脸"));
        photosToPick(1);
        click(info, R.id.rl_head);
        // The avatar is uploaded as soon as it is picked, before the profile is saved.
        waitForToast("头像更新成功");
        click(info, R.id.rl_profession);
        JobChoiceActivity jobs = opened(next(JobChoiceActivity.class));
        waitFor(() -> find(decor(jobs), "IT互联网") != null);
        clickText(decor(jobs), "IT互联网");
        clickText(decor(jobs), "程序员");
        click(jobs, R.id.conform);
        // The job screen's result is handed back to the info screen by hand, using the intent,
        // code and data that the job screen set.
        shadowOf(info).receiveResult(jobs.getIntent(), shadowOf(jobs).getResultCode(), shadowOf(jobs).getResultIntent());
        clickText(decor(info), "保存");
        waitForToast("资料已更新");
        assertEquals("新名字", me.nickName);
        assertEquals("170", me.height);
        assertEquals("程序员", me.profession);
        assertEquals("看脸", me.expectation);
        assertNotNull(store.image(me.avatar));
        // The saved name also reaches the cached login info.
        assertEquals("新名字", User.get().getStoreLoginInfo().getNickName());
    }

    @Test
    public void editsBeyondTheMonthlyCountAreRefused() {
        Store.User me = fullProfile("13800080003", "0");
        // Uses up the month's edits through the API, each one setting the name argument to 名 plus
        // i. The last of them, 名2, is what the refused save must leave in place.
        for (int i = 0; i < Store.INFO_EDITS_PER_MONTH; i++) {
            ApiFactory.getApiService().updateinfo(null, null, null, null, null, "名" + i, null, null, null, null).blockingFirst();
        }
        MyInformationActivity info = opened(launch(MyInformationActivity.class));
        // The count label reads zero once every edit is spent.
        waitFor(() -> text(info, R.id.tv_modify_profile_num).equals("本月可改0次"));
        clickText(decor(info), "编辑");
        ((EditText) info.findViewById(R.id.name)).setText("再改");
        clickText(decor(info), "保存");
        waitForToast("本月修改次数已用完");
        assertEquals("名2", me.nickName);
    }

    // ---- upload album photos ----

    @Test
    public void uploadAlbumPhotosFromMyTab() throws IOException {
        loggedIn("13800080004", "0");
        myTab();
        // With an empty album the placeholder is visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_photo_list_empty_view).getVisibility());
        photosToPick(2);
        click(main, R.id.tv_upload_photo);
        waitForToast("\u76f8\u518c\u66f4\u65b0\u6210\u529f");
        // Two picked files give two album photos.
        assertEquals(2, myPhotoIds().length);
        waitFor(() -> main.findViewById(R.id.tv_photo_list_empty_view).getVisibility() == View.INVISIBLE);
    }

    // ---- album privacy ----

    @Test
    public void womanSetsPayToViewAlbumWithPrice() {
        Store.User me = loggedIn("13800080005", "0");
        myTab();
        click(main, R.id.privacy);
        // Picks the pay-to-view row by its shown text, which opens a price dialog.
        clickText(decor(main), "\u4ed8\u8d39\u67e5\u770b");
        Dialog money = ShadowDialog.getLatestDialog();
        ((EditText) money.findViewById(R.id.moneyInput)).setText("30");
        confirmLatestDialog();
        waitForToast("\u4fee\u6539\u6210\u529f");
        // Worked: the row maps to album type 1, and the 30 typed in becomes the price.
        assertEquals(1, me.albumType);
        assertEquals(30, me.albumPrice);
        assertEquals("\u4ed8\u8d39\u67e5\u770b", text(main, R.id.tv_photo_type));
        // The price dialog is closed after the confirm.
        assertFalse(money.isShowing());
    }

    @Test
    public void manIsNotOfferedPayToViewAndItsRowsMapToTheirTypes() {
        Store.User me = loggedIn("13800080006", "1");
        myTab();
        click(main, R.id.privacy);
        // For sex "1" that row is not offered at all.
        assertNull(find(decor(main), "\u4ed8\u8d39\u67e5\u770b"));
        clickText(decor(main), "\u76f8\u518c\u89e3\u9501\u67e5\u770b");
        waitForToast("\u4fee\u6539\u6210\u529f");
        // The unlock row maps to album type 2.
        assertEquals(2, me.albumType);
        assertEquals("\u76f8\u518c\u89e3\u9501\u67e5\u770b", text(main, R.id.tv_photo_type));

        click(main, R.id.privacy);
        clickText(decor(main), "\u67e5\u770b\u524d\u9700\u8981\u901a\u8fc7\u6211\u9a8c\u8bc1");
        // The verification row asks for a confirmation first and then maps to type 3.
        confirmLatestDialog();
        waitFor(() -> "\u67e5\u770b\u524d\u9700\u8981\u901a\u8fc7\u6211\u9a8c\u8bc1".equals(text(main, R.id.tv_photo_type)));
        assertEquals(3, me.albumType);
    }

    // ---- reset burn count ----

    @Test
    public void resetBurnCountLetsViewersSeeAgain() {
        loggedIn("13800080007", "0");
        String photo = addPhotos(1)[0];
        store.photo(photo).burnedBy.add("someone");
        myTab();
        waitFor(() -> main.findViewById(R.id.rl_burn_num).getVisibility() == View.VISIBLE);
        click(main, R.id.tv_burn_num_reset);
        confirmLatestDialog();
        waitForToast("\u6062\u590d\u6210\u529f");
        // Resetting empties the burnedBy set, so the viewers can see the photo again.
        assertTrue(store.photo(photo).burnedBy.isEmpty());
        assertEquals(View.GONE, main.findViewById(R.id.rl_burn_num).getVisibility());

        click(main, R.id.tv_burn_num_reset);
        // With nothing burned, the reset only shows a toast at once, with no dialog.
        assertEquals("\u60a8\u6ca1\u6709\u7167\u7247\u88ab\u5176\u4ed6\u7528\u6237\u9605\u540e\u5373\u711a", toast());
    }

    // ---- my ratings ----

    @Test
    public void myRatingsShowWhatOthersGave() {
        Store.User me = store.createUser("13800080008", "secret12", "0", "她");
        Store.User rater = loggedIn("13800080009", "1");
        // The rater marks tag k1 on her while logged in as himself. She then logs back in to see
        // it.
        ApiFactory.getApiService().usermarkmark("k1", me.id).blockingFirst();
        loginAs(me, "secret12");
        myTab();
        click(main, R.id.tv_my_evaluate);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof EvaluateDialog);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_evaluate);
        EvaluateTagAdapter adapter = (EvaluateTagAdapter) list.getAdapter();
        assertEquals("颜值高", adapter.getData().get(0).getLabel());
        assertEquals(1, adapter.getData().get(0).getNum());
        // Her own ratings are read-only: one label counted once, and no submit button.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.bt_submit_evaluate).getVisibility());
    }

    // ---- invite codes for friends ----

    @Test
    public void manAppliesForInviteCodeThatArrivesAsSystemMessage() {
        Store.User me = loggedIn("13800080010", "1");
        myTab();
        click(main, R.id.apply_invite_code);
        confirmLatestDialog();
        waitForToast("\u7533\u8bf7\u63d0\u4ea4\u6210\u529f\uff0c\u6211\u4eec\u5c06\u4ee5\u7cfb\u7edf\u901a\u77e5\u7684\u5f62\u5f0f\u53d1\u9001\u7ed9\u60a8");
        // The store delivers the code as a type-1 system message.
        assertTrue(store.messages(me.id).stream().anyMatch(m -> m.type == 1 && m.content.contains("邀请码")));
    }

    @Test
    public void womanHasNoInviteCodeButton() {
        loggedIn("13800080011", "0");
        myTab();
        // Only the sex "1" member has the apply button.
        assertEquals(View.GONE, main.findViewById(R.id.apply_invite_code).getVisibility());
    }

    // ---- real-person verification ----

    private static HashMap<String, String> capturedFace() {
        HashMap<String, String> images = new HashMap<>();
        // The image map handed to the liveness completion callback: one base64-encoded PNG under
        // bestImage0.
        images.put("bestImage0", Base64.encodeToString(picture(), Base64.DEFAULT));
        return images;
    }

    @Test
    public void realPersonVerificationFromMyTab() throws IOException {
        Store.User me = loggedIn("13800080012", "0");
        myTab();
        click(main, R.id.authentication);
        AuthenticationCenterActivity center = opened(next(AuthenticationCenterActivity.class));
        click(center, R.id.AuthenticationButton);
        AuthenticationFlowActivity flow = opened(next(AuthenticationFlowActivity.class));
        photosToPick(1);
        click(flow, R.id.add_photo);
        waitForToast("相册更新成功");
        // The photo uploaded in the flow is the only one in the album, so its id is taken here to
        // check its approval after the face check.
        String photo = myPhotoIds()[0];
        click(flow, R.id.next);
        AuthenticationFlowFaceActivity face = opened(next(AuthenticationFlowFaceActivity.class));
        click(face, R.id.bt_start_face_auth);
        FaceLivenessExpActivity capture = opened(next(FaceLivenessExpActivity.class));
        // the licence never validates: the capture itself ends in the SDK's licence error
        settle();
        assertFalse(capture.isFinishing());
        // The stalled capture leaves the member unverified.
        assertEquals(0, me.realHuman);

        // behind the licence check: the SDK's success callback with a captured face
        capture.onLivenessCompletion(FaceStatusEnum.OK, "", capturedFace());
        waitFor(face::isFinishing);
        assertTrue(capture.isFinishing());
        assertEquals("真人认证成功！", toast());
        assertEquals(1, me.realHuman);
        // The photo uploaded during the flow is approved with type 1 once the face check passes.
        assertEquals(1, store.photo(photo).approveType);
        assertEquals(10001, shadowOf(face).getResultCode());
        // The face screen's 10001 is handed to the flow by hand, and the flow's result to the
        // centre, which ends with 10005.
        shadowOf(flow).receiveResult(face.getIntent(), 10001, null);
        shadowOf(center).receiveResult(flow.getIntent(), 10001, null);
        assertEquals(10005, shadowOf(center).getResultCode());
    }

    @Test
    public void verifiedMemberRenewsHerFaceRecordStraightFromTheCentre() {
        Store.User me = store.createUser("13800080013", "secret12", "0", "她");
        store.setRealHuman(me.id);
        loginAs(me, "secret12");
        AuthenticationCenterActivity center = opened(launch(AuthenticationCenterActivity.class));
        // A verified member sees the renew label and goes straight to the capture, without the
        // flow screens.
        assertEquals("更新面容记录", text(center, R.id.AuthenticationButton));
        click(center, R.id.AuthenticationButton);
        FaceLivenessExpActivity capture = opened(next(FaceLivenessExpActivity.class));
        capture.onLivenessCompletion(FaceStatusEnum.OK, "", capturedFace());
        waitFor(center::isFinishing);
        assertEquals("真人认证成功！", toast());
        assertEquals(10001, shadowOf(center).getResultCode());
    }

    // ---- goddess verification ----

    @Test
    public void goddessVerificationIsSubmittedForReview() throws IOException {
        Store.User me = store.createUser("13800080014", "secret12", "0", "她");
        store.setRealHuman(me.id);
        loginAs(me, "secret12");
        myTab();
        click(main, R.id.authentication);
        AuthenticationCenterActivity center = opened(next(AuthenticationCenterActivity.class));
        settle();
        click(center, R.id.goddess_AuthenticationButton);
        GoddessAuthActivity goddess = opened(next(GoddessAuthActivity.class));
        click(goddess, R.id.bt_submit);
        // Submitting with no video or photo is refused with a toast.
        assertEquals("请选择视频或者照片", toast());
        photosToPick(1);
        click(goddess, R.id.iv_select_video);
        settle();
        click(goddess, R.id.bt_submit);
        waitFor(goddess::isFinishing);
        assertEquals("提交成功，你将会再12小时内收到审核结果", toast());
        // Status 0 with a stored file is the pending state that the centre shows next.
        assertEquals(0, me.goddessStatus);
        assertNotNull(store.image(me.goddessFile));

        AuthenticationCenterActivity again = opened(launch(AuthenticationCenterActivity.class));
        waitFor(() -> text(again, R.id.goddess_AuthenticationButton).equals("女神认证(审核中)"));
        click(again, R.id.goddess_AuthenticationButton);
        // While the review is pending, the button only shows a toast.
        assertEquals("认证审核中", toast());
    }

    @Test
    public void goddessVerificationNeedsRealPersonFirstAndManSeesNoButton() {
        loggedIn("13800080015", "0");
        AuthenticationCenterActivity center = opened(launch(AuthenticationCenterActivity.class));
        settle();
        click(center, R.id.goddess_AuthenticationButton);
        assertEquals("请先进行真人认证", toast());
        // When unverified, a toast is shown and no screen is started.
        assertNull(nextStarted());

        // Logs in a second member, of sex "1", within the same test.
        loggedIn("13800080016", "1");
        AuthenticationCenterActivity his = opened(launch(AuthenticationCenterActivity.class));
        assertEquals(View.GONE, his.findViewById(R.id.goddess_AuthenticationButton).getVisibility());
    }

    // ---- blacklist, members I like ----

    @Test
    public void blacklistRemovesAMember() {
        Store.User other = store.createUser("13800080017", "secret12", "1", "他");
        Store.User me = loggedIn("13800080018", "0");
        ApiFactory.getApiService().blackAdd(other.id).blockingFirst();
        myTab();
        click(main, R.id.blacklist);
        BlackListActivity black = opened(next(BlackListActivity.class));
        // Waits for the list row to bind.
        waitFor(() -> black.findViewById(R.id.tv_remove_black_list) != null);
        assertEquals("他", text(black, R.id.nikeName));
        // a removal the server refuses (the session has ended) keeps the row and says why
        ApiFactory.getApiService().logout().blockingFirst();
        click(black, R.id.tv_remove_black_list);
        waitForToast("请先登录");
        assertEquals("他", text(black, R.id.nikeName));
        loginAs(me, "secret12");
        // Lets one second of main-looper time pass before the second removal attempt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(black, R.id.tv_remove_black_list);
        waitForToast("移除黑名单成功");
        // The successful removal empties the user's blacklist in the store.
        assertTrue(me.blacklist.isEmpty());
    }

    @Test
    public void membersILikeOpenTheirProfile() {
        Store.User other = store.createUser("13800080019", "secret12", "1", "他");
        loggedIn("13800080020", "0");
        ApiFactory.getApiService().userFavoriteAdd(other.id).blockingFirst();
        myTab();
        click(main, R.id.myLike);
        MemberLikeActivity like = opened(next(MemberLikeActivity.class));
        waitFor(() -> like.findViewById(R.id.member_root_view) != null);
        click(like, R.id.member_root_view);
        Intent profile = nextStarted();
        // Clicking the liked member starts the profile screen.
        assertEquals(ParkInfoActivity.class.getName(), profile.getComponent().getClassName());
    }

    // ---- share, update check, customer service, feedback ----

    @Test
    public void shareInviteLinkCarriesMyId() {
        Store.User me = loggedIn("13800080021", "0");
        myTab();
        click(main, R.id.share);
        settle();
        // The share action logs the text it shares under the tag ShareAction, and that link must
        // carry this user's id.
        assertTrue(ShadowLog.getLogsForTag("ShareAction").stream()
                .anyMatch(l -> l.msg.contains("register.html?userId=" + me.id)));
    }

    @Test
    public void updateCheckAnswersNoUpdateOrInstallsTheNewApk() throws IOException {
        loggedIn("13800080022", "0");
        myTab();
        click(main, R.id.version);
        // With the update property unset, the check reports that no update is available.
        waitForToast("\u5df2\u662f\u6700\u65b0\u7248\u672c");

        File apk = File.createTempFile("new", ".apk");
        // Pointing the property at a file makes the check offer an update, which is confirmed
        // through the latest dialog.
        System.setProperty("standin.pgyer.update", apk.getPath());
        click(main, R.id.version);
        settle();
        confirmLatestDialog();
        settle();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // a content Uri of the app's provider, readable by the installer (a file:// Uri throws on a device)
        assertEquals("content://com.zensavex.bhgy.fileprovider/cache/" + apk.getName(), install.getDataString());
        // The installer also needs the read grant on that Uri.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void huaweiChannelUpdatesThroughItsStore() throws IOException {
        loggedIn("13800080023", "0");
        myTab();
        // The channel flag is set after the tab has loaded, and clearSettings resets it.
        Constants.IS_BUILD_HUAWEI = true;
        System.setProperty("standin.pgyer.update", File.createTempFile("new", ".apk").getPath());
        click(main, R.id.version);
        settle();
        confirmLatestDialog();
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // On this channel the update goes to the market app, opened at the app's own package id,
        // instead of an install.
        assertEquals("com.huawei.appmarket", market.getPackage());
        assertEquals("market://details?id=com.zensavex.bhgy", market.getDataString());
    }

    @Test
    public void customerServiceOpensTheChat() {
        loggedIn("13800080024", "0");
        myTab();
        click(main, R.id.call_service);
        JXInitActivity chat = opened(next(JXInitActivity.class));
        assertFalse(chat.isFinishing());
        // The chat screen stays open and shows its title text.
        assertNotNull(find(decor(chat), "在线客服"));
    }

    @Test
    public void complaintIsSubmittedWithReasonDateAndScreenshot() throws IOException {
        loggedIn("13800080025", "0");
        myTab();
        click(main, R.id.feedback);
        FeedbackActivity feedback = opened(next(FeedbackActivity.class));
        click(feedback, R.id.commint);
        // Submitting without a contact time is refused first.
        assertEquals("请选择你与投诉客服的最近沟通时间", toast());
        click(feedback, R.id.inputTime);
        // The date picker dialog's own decor view holds its confirm button.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertFalse(text(feedback, R.id.inputTime).isEmpty());
        photosToPick(1);
        click(feedback, R.id.add_photo);
        settle();
        // Waits for the reason rows to be shown before one is picked.
        waitFor(() -> find(decor(feedback), "回复不及时") != null);
        clickText(decor(feedback), "回复不及时");
        ((EditText) feedback.findViewById(R.id.content)).setText("太慢了");
        click(feedback, R.id.commint);
        waitFor(feedback::isFinishing);
        assertEquals("提交成功，请耐心等待", toast());
        List<java.util.Map<String, Object>> complaints = store.complaints();
        assertEquals("回复不及时", complaints.get(0).get("reason"));
        assertEquals("太慢了", complaints.get(0).get("content"));
        // The store keeps each complaint as a map, and its images value is an image id the store
        // can resolve.
        assertNotNull(store.image((String) complaints.get(0).get("images")));
    }
}
