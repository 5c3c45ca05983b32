/*
 * Phone-number registration screen. The user must tick the agreement box, can request a
 * verification code, and submits phone, password and code to RegisterPresenter. The presenter then
 * calls one of several view callbacks, and each one replaces this screen with the next step.
 * Opening the screen first ends any IM session.
 */
package com.zensavex.bhgy.ui.register;

import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.common.utils.InputFilterHelper;
import com.zensavex.bhgy.common.utils.Utils;
import com.zensavex.bhgy.common.utils.handler.NumberFilterHandler;
import com.zensavex.bhgy.im.IMManager;
import com.zensavex.bhgy.presenter.impl.RegisterContract;
import com.zensavex.bhgy.presenter.impl.RegisterPresenter;
import com.zensavex.bhgy.ui.MainActivity;
import com.zensavex.bhgy.ui.WebViewActivity;
import com.zensavex.bhgy.widget.CountDownButton;

/**
 * <p>
 * 注册
 */

public class RegisterActivity extends AppBarActivity<RegisterPresenter> implements RegisterContract.View {


    @BindView(R.id.logintext)
    TextView logintext;
    @BindView(R.id.account)
    EditText account;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.getCode)
    CountDownButton getCode;
    @BindView(R.id.register)
    Button register;
    @BindView(R.id.wechatLogin)
    ImageView wechatLogin;
    @BindView(R.id.qqLogin)
    ImageView qqLogin;
    @BindView(R.id.otherLogin)
    TextView otherLogin;
    @BindView(R.id.loginLayout)
    LinearLayout loginLayout;
    @BindView(R.id.selectCheck)
    ImageView ivSelectCheck;
    @BindView(R.id.hintText)
    TextView hintText;

    /**
     * Starts false to match the unticked image set in initView; the checkbox tap flips the flag
     * and the image together.
     */
    private boolean isSelectCheck = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        initView();
        //注册页面界面显示就退出IM登录
        if(IMManager.getInstance() != null) {
            // Logs out if the IM manager is not marked logged out or still reports a connection.
            // The flags are then forced to logged out and not connected, whether or not logout
            // ran.
            if (!IMManager.getInstance().isLogout || IMManager.getInstance().isConnetedSuccess) {
                IMManager.getInstance().logout();
            }
            IMManager.getInstance().isLogout = true;
            IMManager.getInstance().isConnetedSuccess = false;
        }

    }

    private void initView() {
        // The verification code field takes only what the digit handler allows, at most 4
        // characters.
        InputFilter[] filters = InputFilterHelper.build(new InputFilterHelper.Builder().
                addHandler(new NumberFilterHandler())
                .setInputTextLimitLength(4)).genFilters();
        code.setFilters(filters);

        SpannableString content = new SpannableString("点击进入表示你已经阅读并同意《用户协议》");
        // Opens the agreement page in WebViewActivity when the user taps the span.
        content.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Bundle bundle = new Bundle();
                bundle.putString("load_url", "http://app.example/about.html");
                showActivity(WebViewActivity.class, bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Colors the link text and removes the default underline.
                ds.setColor(Color.parseColor("#2ea7e0"));
                ds.setUnderlineText(false);
            }
        }, 14, content.length(), 0);
        // Without LinkMovementMethod, taps on the clickable span would not reach its onClick.
        hintText.setMovementMethod(LinkMovementMethod.getInstance());
        hintText.setText(content);
        ivSelectCheck.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.ic_no_gouxuan));
    }

    @OnClick(2131296758)
    public void onViewClicked() {
    }

    @OnClick({R.id.getCode, R.id.register, R.id.selectCheck})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.selectCheck:
                if (isSelectCheck) {
                    isSelectCheck = false;
                    ivSelectCheck.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.ic_no_gouxuan));
                } else {
                    isSelectCheck = true;
                    ivSelectCheck.setImageDrawable(getContext().getResources().getDrawable(R.mipmap.ic_gouxuan));
                }
                break;
            case R.id.getCode:
                String phone1 = account.getText().toString().trim();
                // The phone number is checked locally before checkMobile is called; the countdown
                // starts only later, in getCodeSuccess.
                if (!Utils.isPhoneNum(phone1)) {
                    T.showShort("请输入正确的手机号码");
                    return;
                }
                mPresenter.checkMobile(phone1);

                break;
            case R.id.register:
                // Checks run in this order: agreement ticked, no empty field, then phone format.
                // The first failure returns before the presenter is called.
                if (!isSelectCheck) {
                    T.showShort("请勾选用户协议");
                    return;
                }
                String phone = account.getText().toString().trim();
                String pass = password.getText().toString().trim();
                String codeStr = code.getText().toString().trim();
                if (Utils.hasEmpty(account, password, code)) {
                    return;
                }
                if (!Utils.isPhoneNum(phone)) {
                    T.showShort("请输入正确的手机号码");
                    return;
                }
                // Where the user goes next depends on which view callback the presenter invokes.
                mPresenter.register(phone, pass, codeStr);


                break;
        }
    }

    @Override
    public void showRegisterSuccess() {
        skipActivity(MainActivity.class);
    }

    @Override
    public void showSetGender() {
        skipActivity(SelectGenderActivity.class);

    }

    @Override
    public void getCodeSuccess() {
        // The countdown starts only when the presenter reports the code was sent, so a failed
        // request leaves the button usable.
        getCode.startTimer();
    }

    @Override
    public void showComple() {
        // Leads to the profile completion screen, the same step FillInvitationActivity reaches.
        skipActivity(CompleteMaterialActivity.class);
    }

    @Override
    public void showBindPhone() {
        skipActivity(BindPhoneActivity.class);
    }

    @Override
    public void showLoginSuccess() {
        skipActivity(MainActivity.class);
    }
}
