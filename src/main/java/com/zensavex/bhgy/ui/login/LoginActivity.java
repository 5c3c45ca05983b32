/*
 * Login screen that takes a phone number and password, or third-party authorization, and hands the
 * credentials to LoginPresenter. The presenter answers through the View callbacks, which pick the
 * next screen. On creation it also resets IM state, marking it logged out and disconnected. WeChat
 * login sends an authorization request whose code returns as a WeixinAuthLoginEvent on the main
 * thread. QQ login runs through UMShareAPI, whose results depend on onActivityResult forwarding
 * them.
 */
package com.zensavex.bhgy.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.base.ActivityCollector;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.common.Events;
import com.zensavex.bhgy.common.utils.InputFilterHelper;
import com.zensavex.bhgy.common.utils.Utils;
import com.zensavex.bhgy.common.utils.handler.DecimalPointFilterHandler;
import com.zensavex.bhgy.common.utils.handler.EnglishFilterHandler;
import com.zensavex.bhgy.common.utils.handler.LineThroughFilterHandler;
import com.zensavex.bhgy.common.utils.handler.NumberFilterHandler;
import com.zensavex.bhgy.common.utils.handler.PunctuationFilterHandler;
import com.zensavex.bhgy.im.IMManager;
import com.zensavex.bhgy.presenter.impl.LoginContract;
import com.zensavex.bhgy.presenter.impl.LoginPresenter;
import com.zensavex.bhgy.ui.MainActivity;
import com.zensavex.bhgy.ui.register.BindPhoneActivity;
import com.zensavex.bhgy.ui.register.CompleteMaterialActivity;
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

public class LoginActivity extends AppBarActivity<LoginPresenter> implements LoginContract.View {
    
    @BindView(R.id.logintext)
    TextView logintext;
    @BindView(R.id.account)
    EditText account;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.loginLayout)
    LinearLayout loginLayout;
    @BindView(R.id.otherLogin)
    TextView otherLogin;
    @BindView(R.id.wechatLogin)
    ImageView wechatLogin;
    @BindView(R.id.qqLogin)
    ImageView qqLogin;
    @BindView(R.id.loginButton)
    Button loginButton;
    @BindView(R.id.forgetPassword)
    TextView forgetPassword;
    private boolean isFirstCreate = true;
    
    /**
     * 微信
     */
    private IWXAPI api;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // The WeChat API handle is created here and replaced on each WeChat login attempt.
        api = WXAPIFactory.createWXAPI(this, "10009", false);
        initView();
        
        if(IMManager.getInstance() != null){
            // logout is skipped only when isLogout is true and isConnetedSuccess is false. So a
            // second visit after this method has already set both flags does not log out again.
            if(IMManager.getInstance().isLogout && !IMManager.getInstance().isConnetedSuccess){

            }else{
                IMManager.getInstance().logout();
            }
            // Both flags are set after the check, so every later entry sees a logged-out,
            // disconnected state.
            IMManager.getInstance().isLogout = true;
            IMManager.getInstance().isConnetedSuccess = false;
        }
    }
    
    private void initView() {
        // Account input accepts only what the number handler allows, capped at 11 characters.
        InputFilter[] inputFilters = InputFilterHelper.build(new InputFilterHelper.Builder()
                .addHandler(new NumberFilterHandler())
                .setInputTextLimitLength(11)
        ).genFilters();
        account.setFilters(inputFilters);
        
        // The password filter combines five handler types and caps input at 24 characters.
        inputFilters = InputFilterHelper.build(new InputFilterHelper.Builder()
                .addHandler(new NumberFilterHandler())
                .addHandler(new EnglishFilterHandler())
                .addHandler(new PunctuationFilterHandler())
                .addHandler(new DecimalPointFilterHandler())
                .addHandler(new LineThroughFilterHandler())
                .setInputTextLimitLength(24)
        ).genFilters();
        password.setFilters(inputFilters);
    }
    
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    public void showLoginSuccess() {
        Log.e("kzg","**********************showLoginSuccess isConnetedSuccess:" + IMManager.getInstance().isConnetedSuccess);
        // A successful login goes to the main screen; the other callbacks route to gender, profile
        // or phone binding steps.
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
    
    @Override
    public void showBindPhone() {
        Bundle bundle = new Bundle();
        // The bind screen receives isThirdParty=true because this path is reached only after a
        // third-party login.
        bundle.putBoolean("isThirdParty", true);
        skipActivity(BindPhoneActivity.class, bundle);
    }
    
    @OnClick({R.id.forgetPassword, R.id.wechatLogin, R.id.qqLogin, R.id.loginButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.forgetPassword:
                showActivity(ResetPasswordActivity.class);
                break;
            case R.id.wechatLogin:
                wechatLogin();
                break;
            case R.id.qqLogin:
                UMShareAPI.get(this).getPlatformInfo(this,SHARE_MEDIA.QQ,new MyUMAuthListener());
                break;
            case R.id.loginButton:
                String phoneNumber = account.getText().toString().trim();
                String auth = password.getText().toString().trim();
                // If either field is empty the click stops here and the presenter is never called.
                if (Utils.hasEmpty(account, password)) {
                    return;
                }
                mPresenter.login(phoneNumber, auth);
                break;
            default:
                break;
        }
    }
    
    public void wechatLogin(){
        // Without WeChat installed the user gets a toast and no request is sent.
        if(!Utils.isWeixinAvilible(this)){
            T.centerToast("你还未安装微信");
            return ;
        }
        //初始化login
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.registerApp("YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        // The authorization answer does not return here; it arrives as the event handled by
        // onWeixinAuthEvent.
        api.sendReq(req);
    }
    
    @Override
    public void onBackPressed() {

        // If this is the only tracked activity, LoginIndexActivity is opened before this screen
        // finishes, so the app is not left empty.
        if(ActivityCollector.activities.size() == 1){
            skipActivity(LoginIndexActivity.class);
        }

        super.onBackPressed();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding is required so UMShareAPI can deliver QQ authorization results to
        // MyUMAuthListener.
        UMShareAPI.get(this).onActivityResult(requestCode,resultCode,data);
    
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeixinAuthEvent(Events.WeixinAuthLoginEvent wxAuthEvent) {
        // Passes the WeChat authorization code to the presenter, which completes the login.
        mPresenter.weixinLogin(wxAuthEvent.code);
    }
    
    /**
     * Empty handler that the binding class wires to the root view's clicks.
     */
    @OnClick()
    public void onViewClicked() {
    }
    
    /**
     * UMShareAPI callback. Only a QQ completion starts a login, reading the "openid" and
     * "accessToken" keys from the returned map. WeChat completions, starts and cancels do nothing.
     */
    class MyUMAuthListener implements UMAuthListener{
    
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        
        }
    
        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            if(share_media == SHARE_MEDIA.WEIXIN){
            
            }else if(share_media == SHARE_MEDIA.QQ){
                mPresenter.qqLogin(map.get("openid"),map.get("accessToken"));
            }
        }
    
        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            if(share_media == SHARE_MEDIA.WEIXIN){
                // Each platform's failure shows its own toast; errors from other platforms are
                // ignored.
                T.centerToast("微信授权登陆失败");
            }else if(share_media == SHARE_MEDIA.QQ){
                T.centerToast("QQ授权登陆失败");
            }
        }
    
        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
        
        }
    }
}
