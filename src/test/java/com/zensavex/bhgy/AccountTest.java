/*
 * Robolectric tests that drive the account screens by typing into fields, tapping views and
 * answering dialogs, then check both the next screen and the records in `store`, the backend data
 * they also seed and read. Screens report progress through started intents and toasts, so most
 * steps poll with `waitFor`. `awaitStarted` takes one started intent per poll, and `awaitNext`
 * launches that intent's screen so a flow can continue across screens. System properties set
 * before a QQ login or avatar pick steer those steps, and a finally block always clears them so
 * later tests are unaffected. Results from child screens are handed back by hand through
 * `returnResult`.
 */
package com.zensavex.bhgy;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.response.LoginResponse;
import com.zensavex.bhgy.network.RetrofitClient;
import com.zensavex.bhgy.ui.MainActivity;
import com.zensavex.bhgy.ui.SplashActivity;
import com.zensavex.bhgy.ui.WebViewActivity;
import com.zensavex.bhgy.ui.login.LoginActivity;
import com.zensavex.bhgy.ui.login.LoginIndexActivity;
import com.zensavex.bhgy.ui.login.ResetPasswordActivity;
import com.zensavex.bhgy.ui.my.CityChoiceActivity;
import com.zensavex.bhgy.ui.my.JobChoiceActivity;
import com.zensavex.bhgy.ui.register.BindPhoneActivity;
import com.zensavex.bhgy.ui.register.CompleteMaterialActivity;
import com.zensavex.bhgy.ui.register.FillInvitationActivity;
import com.zensavex.bhgy.ui.register.InvitationCodeActivity;
import com.zensavex.bhgy.ui.register.RegisterActivity;
import com.zensavex.bhgy.ui.register.SelectGenderActivity;
import com.zensavex.bhgy.ui.set.SetActivity;
import com.zensavex.bhgy.ui.system.MemberCenterActivity;
import com.zensavex.bhgy.wxapi.WXEntryActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.List;

import javax.imageio.ImageIO;

import standin.backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login (phone, WeChat, QQ), register, reset password, bind phone, gender, invitation gate, profile. */
public class AccountTest extends AppTestBase {

    /**
     * Gives each test a fresh directory that JUnit deletes afterwards; only the avatar test writes
     * to it, placing the picture the picker returns there.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    // ---- phone login and its rules ----

    @Test
    public void phoneLoginFromTheStartOpensMainForACompletedMember() {
        // Arguments are mobile, password, sex and nickname. A user whose status is left as created
        // counts as complete, since this login ends on MainActivity.
        store.createUser("13900000001", "secret12", "1", "阿明");
        launch(SplashActivity.class);
        LoginIndexActivity index = next(LoginIndexActivity.class);
        click(index, R.id.loginButton);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.account, "13900000001");
        type(login, R.id.password, "secret12");
        // Turns on request logging before the tap, so the login request is recorded under the
        // "RetrofitClient" tag that the two checks below search.
        RetrofitClient.setDebug(true);
        click(login, R.id.loginButton);
        assertStarted(MainActivity.class);
        assertTrue(login.isFinishing());
        assertEquals("13900000001", User.get().getStoreLoginInfo().getMobile());
        // the password travels in the body, so the logged request line does not hold it
        List<ShadowLog.LogItem> logged = ShadowLog.getLogsForTag("RetrofitClient");
        assertTrue(logged.stream().anyMatch(item -> item.msg.contains("userInfo/login")));
        assertTrue(logged.stream().noneMatch(item -> item.msg.contains("secret12")));
    }

    @Test
    public void loginRoutesAnUnsetGenderBeforeAnUnfinishedProfileAndAWrongPasswordStays() {
        // A status of 0 marks an unfinished profile. This user has both an unset sex ("-1") and an
        // unfinished profile, yet is sent to gender selection, so sex is checked first.
        store.createUser("13900000002", "secret12", "-1", "甲").status = 0;
        store.createUser("13900000003", "secret12", "0", "乙").status = 0;
        // `loginByPhone` returns the class name of the screen the login starts.
        assertEquals(SelectGenderActivity.class.getName(), loginByPhone("13900000002", "secret12"));
        assertEquals(CompleteMaterialActivity.class.getName(), loginByPhone("13900000003", "secret12"));

        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.account, "13900000003");
        type(login, R.id.password, "wrong123");
        click(login, R.id.loginButton);
        awaitToast("手机号或密码错误");
        // A rejected login starts no screen, so the queue of started intents stays empty.
        assertNull(nextStarted());
    }

    @Test
    public void inputFiltersKeepOnlyWhatTheirHandlersNameUpToTheLimit() {
        LoginActivity login = launch(LoginActivity.class);
        // Only digits are kept, up to 11 of them. From "1a3-9.0 0你00000 1234" the digits are 139,
        // seven zeros, then 1234; the first 11 give "13900000001".
        assertEquals("13900000001", type(login, R.id.account, "1a3-9.0 0你00000 1234"));
        // Letters, digits and punctuation survive, including the full-width comma. The Chinese
        // characters and the space are dropped.
        assertEquals("Ab1.-_!，x", type(login, R.id.password, "Ab1.-_!，你 好x"));
        // 26 letters are cut to the password limit of 24.
        assertEquals(24, type(login, R.id.password, "abcdefghijklmnopqrstuvwxyz").length());
        RegisterActivity register = launch(RegisterActivity.class);
        // The code field keeps digits only and at most four, so "12a345" becomes "1234".
        assertEquals("1234", type(register, R.id.code, "12a345"));
        FillInvitationActivity fill = launch(FillInvitationActivity.class);
        // The invitation field keeps letters and digits only. The hyphen, the space and "。" are
        // dropped.
        assertEquals("AB12cd", type(fill, R.id.address, "AB-12 cd。"));
    }

    // ---- WeChat, QQ ----

    @Test
    public void wechatLoginNeedsTheWechatAppAndItsAnswerSignsANewAccountIntoPhoneBinding() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.wechatLogin);
        // No WeChat app is installed in the test device, so the tap shows a toast and opens
        // nothing.
        assertEquals("你还未安装微信", ShadowToast.getTextOfLatestToast());

        // Builds WXEntryActivity with the intent WeChat would send back after consent. Its onResp
        // posts the code as a WeixinAuthLoginEvent, and the test then waits for the screen the
        // login leads to.
        Robolectric.buildActivity(WXEntryActivity.class, wechatAnswer("wx-code-7")).setup();
        Intent bind = awaitStarted();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        // The flag marks the bind screen as serving a third-party account, not a phone-registered
        // one.
        assertTrue(bind.getBooleanExtra("isThirdParty", false));
        LoginResponse stored = User.get().getStoreLoginInfo();
        // A new WeChat account is named "微信用户" followed by its own id.
        assertEquals("微信用户" + stored.getId(), stored.getNickName());
    }

    @Test
    public void qqLoginFailsWithoutConsentAndWithItAsksTheNewAccountForItsPhone() {
        LoginIndexActivity index = launch(LoginIndexActivity.class);
        click(index, R.id.qqLogin);
        // Before the properties below are set, the QQ tap ends in the failure toast.
        awaitToast("QQ授权登陆失败");
        // With `standin.qq.openid` and `standin.qq.token` set, the next tap gets past the QQ step
        // and signs in a new account.
        System.setProperty("standin.qq.openid", "qq-open-1");
        System.setProperty("standin.qq.token", "qq-token-1");
        try {
            click(index, R.id.qqLogin);
            BindPhoneActivity bind = awaitNext(BindPhoneActivity.class);
            // Back on the bind screen asks "确定退出么？" in a dialog instead of closing, so the
            // activity is not finishing.
            bind.onBackPressed();
            assertEquals("确定退出么？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
            assertFalse(bind.isFinishing());
        } finally {
            System.clearProperty("standin.qq.openid");
            System.clearProperty("standin.qq.token");
        }
    }

    // ---- register, reset password, and the number/code checks ----

    @Test
    public void registerSendsACodeCountsDownAndRegistersIntoGenderSelection() {
        LoginIndexActivity index = launch(LoginIndexActivity.class);
        click(index, R.id.registerButton);
        RegisterActivity register = next(RegisterActivity.class);
        TextView hint = register.findViewById(R.id.hintText);
        ((Spanned) hint.getText()).getSpans(0, hint.length(), ClickableSpan.class)[0].onClick(hint);
        Intent agreement = nextStarted();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("http://app.example/about.html", agreement.getStringExtra("load_url"));

        type(register, R.id.account, "13900000010");
        click(register, R.id.getCode);
        TextView getCode = register.findViewById(R.id.getCode);
        // The button turns disabled while the resend countdown runs, and its label ends with
        // "重新获取".
        waitFor(() -> !getCode.isEnabled());
        assertTrue(getCode.getText().toString().endsWith("重新获取"));
        // `store.verifyCode` returns the code the backend issued for that number, so the test
        // types the real one.
        type(register, R.id.code, store.verifyCode("13900000010"));
        type(register, R.id.password, "secret12");
        // Registering before ticking the agreement box is refused locally with a toast, so the
        // check reads the toast at once without waiting.
        click(register, R.id.register);
        assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast());
        click(register, R.id.selectCheck);
        click(register, R.id.register);
        assertStarted(SelectGenderActivity.class);
        assertNotNull(store.userByMobile("13900000010"));
        // A code of 0 from a direct API login shows the new account accepts the password it
        // registered with.
        assertEquals(0, ApiFactory.getApiService().login("13900000010", "secret12").blockingFirst().getCode());
    }

    @Test
    public void resetPasswordFromLoginSetsTheNewPasswordTheNextLoginUses() {
        store.createUser("13900000011", "oldpass1", "1", "丙");
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.forgetPassword);
        ResetPasswordActivity reset = next(ResetPasswordActivity.class);
        type(reset, R.id.account, "13900000011");
        click(reset, R.id.getCode);
        waitFor(() -> store.verifyCode("13900000011") != null);
        // Types a code certain to be wrong: "1111" if the real code is "0000", otherwise "0000".
        type(reset, R.id.verifyCode, store.verifyCode("13900000011").equals("0000") ? "1111" : "0000");
        type(reset, R.id.password, "newpass1");
        click(reset, R.id.resetButton);
        awaitToast("验证码错误");
        // A wrong code leaves the reset screen open.
        assertFalse(reset.isFinishing());
        type(reset, R.id.verifyCode, store.verifyCode("13900000011"));
        // Advances the main looper's clock by a second and runs anything due in it before the
        // second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(reset, R.id.resetButton);
        // A successful reset closes the screen; the API login below then proves the new password
        // took effect.
        waitFor(reset::isFinishing);
        assertEquals(0, ApiFactory.getApiService().login("13900000011", "newpass1").blockingFirst().getCode());
    }

    @Test
    public void aCodeNeedsAWellFormedNumberFreeToRegisterOrKnownToResetAndMustMatch() {
        store.createUser("13900000012", "secret12", "1", "丁");
        RegisterActivity register = launch(RegisterActivity.class);
        // A seven-digit number fails the local format check, so the toast appears without a
        // request and is read at once.
        type(register, R.id.account, "1390000");
        click(register, R.id.getCode);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.account, "13900000012");
        click(register, R.id.getCode);
        // Registration refuses a number that already has an account, and no code is issued for it.
        awaitToast("手机号已绑定");
        assertNull(store.verifyCode("13900000012"));

        ResetPasswordActivity reset = launch(ResetPasswordActivity.class);
        type(reset, R.id.account, "13900000013");
        click(reset, R.id.getCode);
        // A reset needs a known number, so an unregistered one gets a toast and no code.
        awaitToast("手机号不存在");
        assertNull(store.verifyCode("13900000013"));

        // The register screen opened earlier is still live and is reused with a number that is
        // free to register.
        type(register, R.id.account, "13900000013");
        click(register, R.id.getCode);
        waitFor(() -> store.verifyCode("13900000013") != null);
        type(register, R.id.code, store.verifyCode("13900000013").equals("0000") ? "1111" : "0000");
        type(register, R.id.password, "secret12");
        click(register, R.id.selectCheck);
        click(register, R.id.register);
        awaitToast("验证码错误");
        // A wrong code creates no account.
        assertNull(store.userByMobile("13900000013"));
    }

    // ---- bind phone ----

    @Test
    public void aThirdPartyAccountBindsItsPhoneAndGoesOnToGender() {
        System.setProperty("standin.qq.openid", "qq-open-2");
        System.setProperty("standin.qq.token", "qq-token-2");
        try {
            // The properties only need to hold during the tap; the bind screen is awaited after
            // they are cleared.
            click(launch(LoginActivity.class), R.id.qqLogin);
        } finally {
            System.clearProperty("standin.qq.openid");
            System.clearProperty("standin.qq.token");
        }
        BindPhoneActivity bind = awaitNext(BindPhoneActivity.class);
        bindPhone(bind, "13900000020");
        assertStarted(SelectGenderActivity.class);
        assertEquals("13900000020", User.get().getStoreLoginInfo().getMobile());
        // Binding puts the phone on the signed-in QQ account, with the same id, rather than
        // creating another user.
        assertEquals(User.get().getStoreLoginInfo().getId(), store.userByMobile("13900000020").id);
    }

    @Test
    public void settingsAskBeforeChangingTheBoundPhone() {
        Store.User user = loggedIn("13900000021", "1");
        SetActivity set = launch(SetActivity.class);
        click(set, R.id.fl_phone_num);
        // Changing the phone from settings first asks for confirmation; the confirm button leads
        // on to the bind screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.sureButton).performClick();
        BindPhoneActivity bind = awaitNext(BindPhoneActivity.class);
        bindPhone(bind, "13900000022");
        assertStarted(SelectGenderActivity.class);
        // The new number replaces the old one on the same stored user.
        assertEquals("13900000022", user.mobile);
    }

    // ---- gender, invitation gate, apply for a code ----

    @Test
    public void aWomanConfirmsHerGenderAndGoesOnToCompleteHerProfile() {
        Store.User user = newMember("13900000030");
        SelectGenderActivity gender = launch(SelectGenderActivity.class);
        click(gender, R.id.nextButton);
        // Next without a choice is refused with a toast.
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        click(gender, R.id.tv_woman);
        click(gender, R.id.nextButton);
        // The gender choice is confirmed in a dialog before anything is saved.
        ShadowDialog.getLatestDialog().findViewById(R.id.agreeButton).performClick();
        assertStarted(CompleteMaterialActivity.class);
        // A woman is stored as "0", both on the server record and in the local login info.
        assertEquals("0", user.sex);
        assertEquals("0", User.get().getStoreLoginInfo().getSex());
    }

    @Test
    public void aManPassesTheInvitationGateWithTheCodeHeAppliedFor() {
        Store.User user = newMember("13900000031");
        // Applying through the API gives this member a code of his own (`user.receivedCode`),
        // which the invitation screen later fetches.
        ApiFactory.getApiService().applyInviteCode("朋友", "", "me@example.com", "wx31").blockingFirst();
        SelectGenderActivity gender = launch(SelectGenderActivity.class);
        click(gender, R.id.tv_man);
        click(gender, R.id.nextButton);
        ShadowDialog.getLatestDialog().findViewById(R.id.agreeButton).performClick();
        FillInvitationActivity fill = awaitNext(FillInvitationActivity.class);
        // A code the backend does not know is refused with "邀请码无效".
        type(fill, R.id.address, "ZZZZZZ");
        click(fill, R.id.submit);
        awaitToast("邀请码无效");
        click(fill, R.id.tv_get_my_invite_code);
        awaitToast("邀请码获取成功");
        // The fetch fills the field with exactly the code issued to this member.
        assertEquals(user.receivedCode, ((EditText) fill.findViewById(R.id.address)).getText().toString());
        click(fill, R.id.submit);
        assertStarted(CompleteMaterialActivity.class);
        // Passing the gate also closes the gender screen left behind it.
        assertTrue(gender.isFinishing());
        // A man is stored as "1", and only after the gate is passed.
        assertEquals("1", user.sex);
    }

    @Test
    public void buyingVipInsteadOfACodeSavesTheSexWhenTheMemberCentreReturns() {
        Store.User user = newMember("13900000032");
        FillInvitationActivity fill = launch(FillInvitationActivity.class);
        click(fill, R.id.buyButton);
        Intent member = awaitStarted();
        assertEquals(MemberCenterActivity.class.getName(), member.getComponent().getClassName());
        // The member centre is opened with type 1.
        assertEquals(1, member.getIntExtra("type", 0));
        setVip(user, 30);
        // Delivers the member centre's answer to the invitation screen with result code 10013 and
        // no data; after the member was made VIP, that result saves sex "1" and moves on.
        shadowOf(fill).receiveResult(member, 10013, null);
        assertStarted(CompleteMaterialActivity.class);
        assertEquals("1", user.sex);
    }

    @Test
    public void applyingForACodeConfirmsAndTheCodeArrivesInTheMessageCentre() {
        Store.User user = newMember("13900000033");
        FillInvitationActivity fill = launch(FillInvitationActivity.class);
        // a member without a code of his own is told so when the screen opens
        waitFor(() -> "暂无邀请码".equals(ShadowToast.getTextOfLatestToast()));
        click(fill, R.id.applyButton);
        InvitationCodeActivity apply = next(InvitationCodeActivity.class);
        click(apply, R.id.submit);
        // An empty form is refused locally, before any request.
        assertEquals("请完整填写所有内容", ShadowToast.getTextOfLatestToast());
        type(apply, R.id.address, "me@example.com");
        type(apply, R.id.channelMessage, "朋友介绍");
        type(apply, R.id.wechat, "wx33");
        // an application the server refuses (the session has ended) is not confirmed
        ApiFactory.getApiService().logout().blockingFirst();
        click(apply, R.id.submit);
        awaitToast("请先登录");
        // After the refusal the latest dialog has no confirm button, meaning the success dialog
        // never appeared.
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.commintButton));
        loginAs(user, "secret12");
        // Runs a second of main-looper time after logging back in, before the second submit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(apply, R.id.submit);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.commintButton) != null);
        assertEquals("成功提交申请", text(ShadowDialog.getLatestDialog(), R.id.titleText));
        // Confirming the success dialog closes the apply screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.commintButton).performClick();
        assertTrue(apply.isFinishing());
        assertNotNull(user.receivedCode);
        // The issued code is also sent to the member, and it appears in the first message in the
        // member's message centre.
        assertTrue(store.messages(user.id).get(0).content.contains(user.receivedCode));
    }

    // ---- complete the profile ----

    @Test
    public void completingTheProfileStoresAvatarAndFieldsAndOpensMain() throws Exception {
        Store.User user = newMember("13900000040");
        user.sex = "0";
        // An 8×8 PNG in a temporary folder serves as the picture the avatar picker returns.
        File photos = folder.newFolder("photos");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", new File(photos, "a.png"));
        // Storage permissions are granted up front so the picker proceeds without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        CompleteMaterialActivity complete = launch(CompleteMaterialActivity.class);
        // `standin.photos.dir` points the picker at the folder. It is cleared once the avatar has
        // reached the server.
        System.setProperty("standin.photos.dir", photos.getPath());
        try {
            click(complete, R.id.head);
            waitFor(() -> user.avatar != null);
        } finally {
            System.clearProperty("standin.photos.dir");
        }
        type(complete, R.id.nikeName, "小雨");

        click(complete, R.id.citySetLayout);
        Intent cityIntent = awaitStarted();
        // The choice screen is launched with the very intent CompleteMaterialActivity started, so
        // its result maps back to that request.
        CityChoiceActivity city = launch(CityChoiceActivity.class, cityIntent);
        // at the limit of four cities a chosen one can still be taken off
        for (int province = 3; province >= 0; province--) {
            clickRow(city.findViewById(R.id.province), province);
            clickRow(city.findViewById(R.id.city), 0);
        }
        // Clicking the first city of provinces 1 to 3 again takes those three off, leaving one
        // city, as the later check expects.
        for (int province = 1; province <= 3; province++) {
            clickRow(city.findViewById(R.id.province), province);
            clickRow(city.findViewById(R.id.city), 0);
        }
        click(city, R.id.conform);
        returnResult(city, complete, cityIntent);

        click(complete, R.id.jobLayout);
        Intent jobIntent = awaitStarted();
        JobChoiceActivity job = launch(JobChoiceActivity.class, jobIntent);
        clickRow(job.findViewById(R.id.province), 0);
        clickRow(job.findViewById(R.id.city), 0);
        click(job, R.id.conform);
        returnResult(job, complete, jobIntent);

        click(complete, R.id.birthLayout);
        Dialog picker = ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 2 is March and the saved birthday is
        // "1998-03-09 00:00:00".
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(1998, 2, 9);
        findText(picker.getWindow().getDecorView(), "确定").performClick();

        // The first tap shows a dialog; the test waits for it to close, and the second tap opens
        // the hobby popup.
        click(complete, R.id.aihaoLayout);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        click(complete, R.id.aihaoLayout);
        // Picks the first hobby, so exactly one is saved.
        clickRow(popup(complete).findViewById(R.id.recyclerView), 0);
        confirmPopup(complete);
        // The two pickers are confirmed with their default values, which give the stored height
        // "170" and weight "55".
        click(complete, R.id.highLayout);
        confirmPopup(complete);
        click(complete, R.id.heightLayout);
        confirmPopup(complete);
        type(complete, R.id.weixin, "xiaoyu88");
        type(complete, R.id.introdus, "喜欢旅行");
        click(complete, R.id.commit);

        assertStarted(MainActivity.class);
        // Submitting a complete profile moves the status from 0 to 1.
        assertEquals(1, user.status);
        assertEquals("小雨", user.nickName);
        assertEquals("1998-03-09 00:00:00", user.birthday);
        assertEquals("170", user.height);
        assertEquals("55", user.weight);
        assertEquals(1, user.cities.size());
        assertEquals(1, user.hobbies.size());
        assertNotNull(user.profession);
        assertEquals("1998-03-09", User.get().getStoreLoginInfo().getBirthday().substring(0, 10));
        // The local login info still holds a token after the profile is saved.
        assertNotNull(User.get().getStoreLoginInfo().getToken());
    }

    @Test
    public void anIncompleteProfileIsNotSentAndTheToolbarBackLogsOut() {
        newMember("13900000041");
        CompleteMaterialActivity complete = launch(CompleteMaterialActivity.class);
        click(complete, R.id.commit);
        // With nothing filled in, the avatar is the first thing asked for, and nothing is sent.
        assertEquals("请点击上传头像", ShadowToast.getTextOfLatestToast());
        complete.onBackPressed();
        // Back asks for confirmation instead of leaving.
        assertEquals("确定退出么？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        // The toolbar's navigation button is the only ImageButton in the toolbar. Tapping it logs
        // out, opens LoginIndexActivity and clears the local login info.
        find(find(complete.getWindow().getDecorView(), Toolbar.class), ImageButton.class).performClick();
        assertStarted(LoginIndexActivity.class);
        assertNull(User.get().getStoreLoginInfo());
    }

    // ---- helpers ----

    /** A member who signed up (no sex, no profile yet), logged in. */
    private Store.User newMember(String mobile) {
        // Sex "-1" and a null nickname describe a member who has just registered; status 0 marks
        // the profile as unfinished.
        Store.User user = store.createUser(mobile, "secret12", "-1", null);
        user.status = 0;
        loginAs(user, "secret12");
        return user;
    }

    private String loginByPhone(String mobile, String password) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.account, mobile);
        type(login, R.id.password, password);
        click(login, R.id.loginButton);
        // Waits for the screen the login starts and returns its class name.
        return awaitStarted().getComponent().getClassName();
    }

    private void bindPhone(BindPhoneActivity bind, String mobile) {
        type(bind, R.id.account, mobile);
        click(bind, R.id.getCode);
        // The code exists only after the request has reached the server, so typing it has to wait.
        waitFor(() -> store.verifyCode(mobile) != null);
        type(bind, R.id.verifyCode, store.verifyCode(mobile));
        // Binding also sets the account's password, here "secret34".
        type(bind, R.id.password, "secret34");
        click(bind, R.id.sureButton);
    }

    /** What WeChat hands the app's entry activity after the user consented. */
    private static Intent wechatAnswer(String code) throws Exception {
        // The consent answer is a SendAuth.Resp serialised into the extras, the form in which
        // WXEntryActivity's handleIntent reads it.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.state = "wechat_sdk_demo_test";
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp";
        int sdk = 0x27000d00;
        // The checksum is computed by the SDK's own routine, reached by reflection, over the
        // content, the sdk number and the sender package. handleIntent checks it against those
        // extras, so the three must match the values put below.
        byte[] checksum = (byte[]) Class.forName("com.tencent.mm.opensdk.channel.a.a")
                .getMethod("a", String.class, int.class, String.class).invoke(null, content, sdk, "com.tencent.mm");
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", checksum)
                .putExtra("_wxapi_command_type", 1);
    }

    /**
     * Returns what the field holds after its input filters ran, which the filter test compares
     * against the typed text.
     */
    private static String type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.setText(text);
        return field.getText().toString();
    }

    private static void awaitToast(String text) {
        // Polls until the most recent toast has this text; an earlier toast with the same text
        // would pass at once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent awaitStarted() {
        // A one-element array holds the result because the lambda can only capture effectively
        // final locals; each poll takes one intent off the queue of started screens.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = nextStarted()) != null);
        return started[0];
    }

    private static void assertStarted(Class<? extends Activity> type) {
        assertEquals(type.getName(), awaitStarted().getComponent().getClassName());
    }

    /**
     * Asserts which screen was started, then launches it with that intent so its extras reach it.
     */
    private static <T extends Activity> T awaitNext(Class<T> type) {
        Intent intent = awaitStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return launch(type, intent);
    }

    /** Hands a finished screen's result back to the screen that started it. */
    private static void returnResult(Activity from, Activity to, Intent started) {
        // Passes the finished screen's result code and data to the screen that started it, then
        // runs the main looper so `onActivityResult` has been handled before the test goes on.
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickRow(RecyclerView list, int position) {
        // The adapter fills asynchronously, so the test waits until the row exists.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // Without an exact measure and layout the RecyclerView creates no view holders, and
        // `findViewHolderForAdapterPosition` would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The popup on top of the screen, or null. */
    private static BasePopupView popup(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The popup is added as the last child of the decor view, so only the top child is
        // checked.
        View top = decor.getChildAt(decor.getChildCount() - 1);
        return top instanceof BasePopupView ? (BasePopupView) top : null;
    }

    private static void confirmPopup(Activity activity) {
        popup(activity).findViewById(R.id.confirm).performClick();
        // Runs 200 ms of main-looper time, after which the popup must be gone from the decor view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(popup(activity));
    }
}
