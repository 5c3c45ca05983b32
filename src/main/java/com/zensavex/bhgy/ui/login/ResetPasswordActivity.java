/*
 * Resets a password by phone number: the user requests a verification code, then submits the phone
 * number, the code and a new password. initView installs input filters that shape what can be
 * typed. Each button checks its fields locally before calling the presenter. The presenter answers
 * through getCodeSuccess, which starts the button's countdown, and through restPasswordSuccess,
 * which closes the screen.
 */
package com.zensavex.bhgy.ui.login;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.zensavex.bhgy.common.utils.handler.DecimalPointFilterHandler;
import com.zensavex.bhgy.common.utils.handler.EnglishFilterHandler;
import com.zensavex.bhgy.common.utils.handler.LineThroughFilterHandler;
import com.zensavex.bhgy.common.utils.handler.NumberFilterHandler;
import com.zensavex.bhgy.common.utils.handler.PunctuationFilterHandler;
import com.zensavex.bhgy.presenter.impl.RestPasswordContract;
import com.zensavex.bhgy.presenter.impl.RestPasswordPresenter;
import com.zensavex.bhgy.widget.CountDownButton;

public class ResetPasswordActivity extends AppBarActivity<RestPasswordPresenter> implements RestPasswordContract.View {
    @BindView(R.id.logintext)
    TextView logintext;
    @BindView(R.id.account)
    EditText account;
    @BindView(R.id.getCode)
    CountDownButton getCode;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.loginLayout)
    LinearLayout loginLayout;
    @BindView(R.id.resetButton)
    Button resetButton;
    @BindView(R.id.verifyCode)
    EditText verifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Must run after ButterKnife.bind, since the fields are null until then.
     */
    private void initView() {
        //输入数字过滤
        InputFilter[] filters = InputFilterHelper.build(
                new InputFilterHelper.Builder()
                        .addHandler(new NumberFilterHandler())
                        .setInputTextLimitLength(11)//限制输入11个字符
        ).genFilters();
        // The same digits-only, 11-character filter array is used for both account and verifyCode,
        // so the code field is also capped at 11 digits.
        account.setFilters(filters);
        verifyCode.setFilters(filters);

        //密码过滤
        InputFilter[] passwordFilters = InputFilterHelper.build(
                new InputFilterHelper.Builder()
                        .addHandler(new NumberFilterHandler())
                        .addHandler(new EnglishFilterHandler())
                        .addHandler(new PunctuationFilterHandler())
                        .addHandler(new DecimalPointFilterHandler())
                        .addHandler(new LineThroughFilterHandler())
                        .setInputTextLimitLength(24)//限制输入24个字符
        ).genFilters();
        // The password accepts only characters admitted by the five handlers, up to 24. The
        // filters limit only typing; isPasswordValid still decides on submit.
        password.setFilters(passwordFilters);
    }

    @Override
    public void restPasswordSuccess() {
        finish();
    }

    @Override
    public void getCodeSuccess() {
        // The countdown starts only when the presenter reports success, not on the click, so a
        // failed request leaves the button usable.
        getCode.startTimer();
    }

    @OnClick({R.id.getCode, R.id.resetButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.getCode:
                // The input is trimmed before the check; an invalid number stops here with a toast
                // and sends no request.
                String mobile = account.getText().toString().trim();
                if (!Utils.isPhoneNum(mobile)) {
                    T.showShort("请输入正确的手机号码");
                    return;
                }
                mPresenter.checkMobile(mobile);
                break;
            case R.id.resetButton:
                String mobile1 = account.getText().toString().trim();
                String code = verifyCode.getText().toString().trim();
                String newPassword = password.getText().toString().trim();
                // The checks run in the order phone, code, password, and each break ends the
                // handler, so only the first failure shows a toast; the code is checked only for
                // being non-empty.
                if (!Utils.isPhoneNum(mobile1)) {
                    T.showShort("请输入正确的手机号码");
                    break;
                }
                if (code.isEmpty()) {
                    T.showShort("请输入验证码");
                    break;
                }
                if (!Utils.isPasswordValid(newPassword)) {
                    T.showShort("请输入正确的密码");
                    break;
                }
                // Argument order is mobile, new password, code.
                mPresenter.resetPassword(mobile1, newPassword, code);
                break;
        }
    }
}
