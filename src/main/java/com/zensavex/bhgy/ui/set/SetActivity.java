/*
 * Runs the settings screen: on create it binds the views, shows the stored mobile number and the
 * total cache size, hooks the voice switch to the presenter, then asks the presenter for the
 * current voice setting. Row clicks go through one handler that branches on the view id to open
 * other screens, show dialogs, clear the cache or drive the app-lock flow. The presenter answers
 * through the CommonContract.View callbacks, and several of them do nothing here. Logout calls the
 * API first and signs out locally only after a response arrives.
 */
package com.zensavex.bhgy.ui.set;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.common.utils.DataCleanManager;
import com.zensavex.bhgy.common.utils.Utils;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;
import com.zensavex.bhgy.presenter.impl.CommonContract;
import com.zensavex.bhgy.presenter.impl.CommonPresenter;
import com.zensavex.bhgy.ui.WebViewActivity;
import com.zensavex.bhgy.ui.login.LoginActivity;
import com.zensavex.bhgy.ui.login.ResetPasswordActivity;
import com.zensavex.bhgy.ui.register.BindPhoneActivity;
import com.zensavex.bhgy.ui.system.PushSetActivity;
import com.zensavex.bhgy.widget.SwitchButton;
import com.zensavex.bhgy.widget.dialog.AppUnlockDialog;
import com.zensavex.bhgy.widget.dialog.DelelteTipDialog;

public class SetActivity extends AppBarActivity<CommonPresenter> implements CommonContract.View {
    @BindView(R.id.SecurityPassword)
    FrameLayout SecurityPassword;
    @BindView(R.id.privacySettings)
    TextView privacySettings;
    @BindView(R.id.loginOutButton)
    TextView loginOutButton;
    @BindView(R.id.user_profile_toggle)
    SwitchButton userProfileToggle; // 声音开关
    @BindView(R.id.lianmaiLayout)
    FrameLayout lianmaiLayout;
    @BindView(R.id.newMessageLayout)
    TextView newMessageLayout;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.fl_phone_num)
    FrameLayout flPhoneNum;
    @BindView(R.id.fl_user_private)
    FrameLayout flUserPrivate;
    @BindView(R.id.fl_agreement)
    FrameLayout flAgreement; // 用户协议
    @BindView(R.id.fl_standard)
    FrameLayout flStandard;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.fl_clear_cache)
    FrameLayout flClearCache; // 清除缓存
    @BindView(R.id.fl_destroy_account)
    FrameLayout flDestroyAccount; // 注销账号


    /**
     * Holds the password last confirmed in the unlock dialog, written just before
     * setSecurityPassword is sent so that SecurityPasswordComplete saves that same value; it
     * starts as an empty string.
     */
    private String Pwd = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        // Binding has to follow setContentView, because the bindings look views up in the window's
        // decor view, and it has to precede every use of the annotated fields below, which stay
        // null until then.
        ButterKnife.bind(this);
        setTitle("设置");
        // String concatenation turns a null mobile into the literal text null followed by the
        // suffix.
        tvPhoneNum.setText(User.get().getStoreLoginInfo().getMobile() + "（仅自己可见）");

        // If reading the cache size throws, the exception is only printed and the label keeps
        // whatever text the layout gives it.
        try {
            String cacheSize = DataCleanManager.getTotalCacheSize(this);
            tvCacheSize.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The switch listener is registered before the voice request goes out, so user toggles are
        // forwarded from the start.
        init();

        // The answer arrives in getEnableVoiceResponse, which sets the switch position.
        mPresenter.getEnableVoice();
    }


    /**
     * Maps the switch state to the presenter's integer flag: checked sends 1 and unchecked sends
     * 0.
     */
    private void init() {
        userProfileToggle.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View v, boolean checkState) {
                mPresenter.setEnableVoice(checkState ? 1 : 0);
            }
        });
    }


    @Override
    public void SecurityPasswordCheckComplete() {

    }

    @Override
    public void SecurityPasswordComplete() {
        // Saves the value from the most recent dialog completion only once the presenter reports
        // success.
        User.get().setAppPwd(Pwd);
        T.showLong("APP锁设置成功");
    }

    @Override
    public void clearAppLockResponse() {
        T.centerToast("取消开锁密码成功");
        // An empty string, not null, is stored as the value for having no app lock.
        User.get().setAppPwd("");
    }

    @Override
    public void setEnableVoiceResponse(int enableVoice) {
        // Only exactly 1 counts as on; 0 or any other value shows the switch as off.
        userProfileToggle.setCheck(enableVoice == 1);


    }

    @Override
    public void connectRongIMSuccess() {

    }


    @Override
    public void getEnableVoiceResponse(int enableVoice) {

        userProfileToggle.setCheck(enableVoice == 1);
    }

    @Override
    public void getUserInfoResponse() {

    }

    @Override
    public void getAllSystemMsgUnReadNumResponse(int unReadNumber) {

    }


    /**
     * Ten view ids share this handler and it branches on the clicked view's id; fl_change_password
     * has no field in this class but is still routed here.
     */
    @OnClick({R.id.SecurityPassword, R.id.newMessageLayout, R.id.fl_change_password,
            R.id.privacySettings, R.id.fl_clear_cache, R.id.fl_destroy_account, R.id.fl_agreement, R.id.fl_standard, R.id.fl_user_private, R.id.fl_phone_num})
    public void onViewSecurityPasswordClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_destroy_account:
                T.centerToast("注销账号申请提交成功，等待审核");

                break;
            case R.id.fl_clear_cache:
                // Cache and RongIM data are cleared first and the size is then read again, so the
                // label shows the size after clearing; a failed read leaves the old text in place.
                DataCleanManager.clearAllCache(this);
                DataCleanManager.clearRongIMData();
                T.centerToast("清理完成");
                try {
                    String cacheSize = DataCleanManager.getTotalCacheSize(this);
                    tvCacheSize.setText(cacheSize);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.fl_change_password:
                showActivity(ResetPasswordActivity.class);
                break;
            case R.id.SecurityPassword:
                // Completing the dialog stores the password in Pwd and then sends it, and the
                // presenter replies in SecurityPasswordComplete; the clear action calls
                // clearAppLock, answered by clearAppLockResponse.
                AppUnlockDialog dialog = new AppUnlockDialog(this, 1);
                dialog.setAppUnlockComplete(pwd -> {
                    Pwd = pwd;
                    mPresenter.setSecurityPassword(Pwd);
                });

                dialog.setAppClearLock(() -> mPresenter.clearAppLock());
                dialog.show();
                break;
            case R.id.newMessageLayout:
                showActivity(PushSetActivity.class);
                break;
            case R.id.privacySettings:
                showActivity(PrivacySetActivity.class);
                break;

            case R.id.fl_phone_num:
                showChangePhoneTip();
                break;
            // Each web-page branch builds its own Bundle inside braces so the name bundle can be
            // reused, and it passes the page address to WebViewActivity under the key load_url.
            case R.id.fl_user_private: {
                Bundle bundle = new Bundle();
                bundle.putString("load_url", "http://app-site.example/ys.html");
                showActivity(WebViewActivity.class, bundle);
            }
            break;
            case R.id.fl_agreement: {
                Bundle bundle = new Bundle();
                bundle.putString("load_url", "http://app-site.example/about.html");
                showActivity(WebViewActivity.class, bundle);
            }
            break;
            case R.id.fl_standard: {
                Bundle bundle = new Bundle();
                bundle.putString("load_url", "http://app-site.example/about.html");
                showActivity(WebViewActivity.class, bundle);
            }
            break;
        }
    }

    /**
     * Asks for confirmation before changing the bound phone; only the positive button leads on to
     * BindPhoneActivity.
     */
    private void showChangePhoneTip() {
        DelelteTipDialog dialog = new DelelteTipDialog(this, new DelelteTipDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                skipActivity(BindPhoneActivity.class);
            }
        });
        dialog.setContent("你想修改绑定的手机号码吗？");
        dialog.setButtonText("确定修改");
        dialog.show();
    }

    @OnClick(R.id.loginOutButton)
    public void onViewClicked() {
        // The logout request runs through applyApiSchedulers, and the LoadingViewObserver is tied
        // to this activity.
        ApiFactory.getApiService().logout()
                .compose(SchedulersCompat.<ApiResponse>applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(this) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        // The local sign-out happens only after the server answers; the login
                        // screen then opens with isLogout set to true.
                        Utils.signOut(SetActivity.this);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isLogout", true);
                        showActivity(LoginActivity.class, bundle);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are passed to the base observer unchanged, so a failed logout
                        // leaves the user signed in.
                        super.onError(e);
                    }
                });
    }
}
