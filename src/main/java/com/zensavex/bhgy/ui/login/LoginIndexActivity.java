/*
 * Serves as the login entry screen, offering password login, registration, and WeChat or QQ
 * third-party login, and moving the user on once the presenter reports the account's state. On
 * creation it asks for storage permission and then location permission, and starts a location fix
 * once location is granted; it also resets the IM session. WeChat login sends an auth request
 * through the WeChat SDK and gets its code back as a WeixinAuthLoginEvent on the main thread. QQ
 * login goes through the Umeng share API, which needs onActivityResult forwarded to it. Both hand
 * their credentials to the presenter, whose view callbacks pick the next screen.
 */
package com.zensavex.bhgy.ui.login;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.base.BaseActivity;
import com.zensavex.bhgy.common.Events;
import com.zensavex.bhgy.common.SafeConsumer;
import com.zensavex.bhgy.common.utils.LocationUtils;
import com.zensavex.bhgy.common.utils.Permissions;
import com.zensavex.bhgy.common.utils.Utils;
import com.zensavex.bhgy.im.IMManager;
import com.zensavex.bhgy.presenter.impl.LoginContract;
import com.zensavex.bhgy.presenter.impl.LoginPresenter;
import com.zensavex.bhgy.ui.MainActivity;
import com.zensavex.bhgy.ui.register.BindPhoneActivity;
import com.zensavex.bhgy.ui.register.CompleteMaterialActivity;
import com.zensavex.bhgy.ui.register.RegisterActivity;
import com.zensavex.bhgy.ui.register.SelectGenderActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginIndexActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {
    @BindView(R.id.appIcon)
    ImageView appIcon;
    @BindView(R.id.appName)
    TextView appName;
    @BindView(R.id.loginButton)
    Button loginButton;
    @BindView(R.id.registerButton)
    Button registerButton;
    @BindView(R.id.otherLogin)
    TextView otherLogin;
    @BindView(R.id.wechatLogin)
    ImageView wechatLogin;
    @BindView(R.id.qqLogin)
    ImageView qqLogin;

    /**
     * Created in onCreate and replaced by a new instance each time wechatLogin runs, so the
     * request is always sent by the instance registered just before it.
     */
    private IWXAPI api;//微信登录

    public static void lanch() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loginindex);
        ButterKnife.bind(this);
        api = WXAPIFactory.createWXAPI(LoginIndexActivity.this, "INITIAL_WECHAT_APP_ID", false);
        // The permission requests are chained: the location request is issued only inside the
        // storage request's callback, after its result arrives.
        Permissions.of(this).request(getString(R.string.take_photo_get_sdcard_error), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}).subscribe(new SafeConsumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    Permissions.of(LoginIndexActivity.this).request(LoginIndexActivity.this.getString(R.string.location), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}).subscribe(new SafeConsumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {
                            if (aBoolean) {
                                // The listener only logs a non-zero error code; nothing here reads
                                // a successful location.
                                LocationUtils.getLocation(new AMapLocationListener() {
                                    @Override
                                    public void onLocationChanged(AMapLocation aMapLocation) {
                                        if (aMapLocation.getErrorCode() != 0) {
                                            Log.e("AmapError", "location Error, ErrCode:"
                                                    + aMapLocation.getErrorCode() + ", errInfo:"
                                                    + aMapLocation.getErrorInfo());
                                        }
                                    }
                                });
                            } else {
                                T.showShort("权限申请失败");
                            }
                        }
                    });
                } else {
                    // Refusing storage does not stop the flow: after the toast, the same location
                    // request runs as in the granted branch.
                    T.showShort("权限申请失败");
                    Permissions.of(LoginIndexActivity.this).request(LoginIndexActivity.this.getString(R.string.location), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}).subscribe(new SafeConsumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) {
                            if (aBoolean) {
                                LocationUtils.getLocation(new AMapLocationListener() {
                                    @Override
                                    public void onLocationChanged(AMapLocation aMapLocation) {
                                        if (aMapLocation.getErrorCode() != 0) {
                                            Log.e("AmapError", "location Error, ErrCode:"
                                                    + aMapLocation.getErrorCode() + ", errInfo:"
                                                    + aMapLocation.getErrorInfo());
                                        }
                                    }
                                });
                            } else {
                                T.showShort("权限申请失败");
                            }
                        }
                    });
                }


            }
        });
        // Resets the IM session whenever this screen opens. Logout runs if the session is not
        // already marked logged out or still reports a connection, and both flags are then forced
        // to the logged-out state for later checks.
        if (IMManager.getInstance() != null) {
            if (!IMManager.getInstance().isLogout || IMManager.getInstance().isConnetedSuccess)
                IMManager.getInstance().logout();
            IMManager.getInstance().isLogout = true;
            IMManager.getInstance().isConnetedSuccess = false;
        }
    }

    /**
     * Login and register open their screens through different BaseActivity helpers, skipActivity
     * and showActivity.
     */
    @OnClick({R.id.loginButton, R.id.registerButton, R.id.wechatLogin, R.id.qqLogin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.loginButton:
                skipActivity(LoginActivity.class);
                break;
            case R.id.registerButton:
                showActivity(RegisterActivity.class);
                break;
            case R.id.wechatLogin:
                wechatLogin();
                break;
            case R.id.qqLogin:
                // QQ authorization results reach MyUMAuthListener only because onActivityResult
                // forwards the QQ result to UMShareAPI.
                UMShareAPI.get(this).getPlatformInfo(LoginIndexActivity.this, (SHARE_MEDIA.QQ), new MyUMAuthListener());
                break;
        }
    }

    @Override
    public void showLoginSuccess() {

        skipActivity(MainActivity.class);
    }

    @Override
    public void showSetGender() {
        skipActivity(SelectGenderActivity.class);
    }

    @Override
    public void showCompleteMaterial() {
        skipActivity(CompleteMaterialActivity.class);
    }

    /**
     * Reached when the presenter decides a third-party account still needs a phone number; the
     * bundle carries isThirdParty=true for BindPhoneActivity to read.
     */
    @Override
    public void showBindPhone() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isThirdParty", true);
        skipActivity(BindPhoneActivity.class, bundle);
    }

    //weixin登录
    public void wechatLogin() {
        // Returns early with a toast when WeChat is not installed, so no request is sent.
        boolean weixinAvilible = Utils.isWeixinAvilible(LoginIndexActivity.this);
        if (!weixinAvilible) {
            T.centerToast("你还未安装微信");
            return;
        }
        // The API object is created and registered with the app id before sending. The auth code
        // does not come back from sendReq; it arrives later as a WeixinAuthLoginEvent handled by
        // onWeixinAuthEvent.
        api = WXAPIFactory.createWXAPI(LoginIndexActivity.this, "WECHAT_APP_ID", false);
        api.registerApp("WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        api.sendReq(req);
    }

    /**
     * Receives the Umeng authorization result for the QQ button. WeChat login here uses the WeChat
     * SDK directly, so a WEIXIN completion does nothing, and only errors produce a toast.
     */
    class MyUMAuthListener implements UMAuthListener {


        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (platform == SHARE_MEDIA.WEIXIN) {
            } else if (platform == SHARE_MEDIA.QQ) {
                // Only openid and accessToken are read from the result map; a missing key gives
                // null, which is passed to the presenter unchanged.
                mPresenter.qqLogin(data.get("openid"), data.get("accessToken"));
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            if (platform == SHARE_MEDIA.WEIXIN) {
                T.centerToast("微信授权登陆失败");
            } else if (platform == SHARE_MEDIA.QQ) {
                T.centerToast("QQ授权登陆失败");
            }

        }

        /**
         * Cancelling shows nothing and leaves the screen as it is.
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    }

    /**
     * Completes the WeChat flow by handing the event's auth code to the presenter; ThreadMode.MAIN
     * lets the resulting view callbacks touch the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    //微信授权登录
    public void onWeixinAuthEvent(Events.WeixinAuthLoginEvent e) {
        mPresenter.weixinLogin(e.code);
    }

    /**
     * Without this forwarding, QQ authorization never reports back to MyUMAuthListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //qq登陆回调
        UMShareAPI.get(LoginIndexActivity.this).onActivityResult(requestCode, resultCode, data);
    }
}
