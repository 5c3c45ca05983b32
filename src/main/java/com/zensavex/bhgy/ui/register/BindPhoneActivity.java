/*
 * Lets a user bind a phone number. onCreate reads the isThirdParty extra and installs input
 * filters, onViewClicked validates the fields and hands them to the presenter, and the presenter
 * reports back through getCodeSuccess and bindSuccess. Tapping getCode only calls checkMobile, and
 * the countdown starts when getCodeSuccess is called. A successful bind stores the trimmed number
 * on the saved login info and moves on to SelectGenderActivity. isThirdParty is shared by
 * onCreate, onBackPressed and the exit dialog, and decides whether Back asks for confirmation.
 */
package com.zensavex.bhgy.ui.register;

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
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.base.ActivityCollector;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.common.utils.InputFilterHelper;
import com.zensavex.bhgy.common.utils.Utils;
import com.zensavex.bhgy.common.utils.handler.DecimalPointFilterHandler;
import com.zensavex.bhgy.common.utils.handler.EnglishFilterHandler;
import com.zensavex.bhgy.common.utils.handler.LineThroughFilterHandler;
import com.zensavex.bhgy.common.utils.handler.NumberFilterHandler;
import com.zensavex.bhgy.common.utils.handler.PunctuationFilterHandler;
import com.zensavex.bhgy.presenter.impl.BindMobileContract;
import com.zensavex.bhgy.presenter.impl.BindMobilePresenter;
import com.zensavex.bhgy.ui.login.LoginIndexActivity;
import com.zensavex.bhgy.widget.CountDownButton;
import com.zensavex.bhgy.widget.dialog.CommontTipDialog2;

public class BindPhoneActivity extends AppBarActivity<BindMobilePresenter> implements BindMobileContract.View {
    @BindView(R.id.logintext)
    TextView logintext;
    @BindView(R.id.account)
    EditText account;
    @BindView(R.id.getCode)
    CountDownButton getCode;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.sureButton)
    Button sureButton;
    @BindView(R.id.loginLayout)
    LinearLayout loginLayout;
    @BindView(R.id.verifyCode)
    EditText verifyCode;
    /**
     * Read from the "isThirdParty" intent extra and false when the extra is absent; while true,
     * Back opens the exit dialog instead of leaving, and the dialog's cancel path clears it.
     */
    private boolean isThirdParty=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphone);
        // Binding must come before initView, which calls setFilters on the bound verifyCode and
        // password fields and would find them null otherwise.
        ButterKnife.bind(this);
        isThirdParty=getIntent().getBooleanExtra("isThirdParty",false);
        initView();
    }

    private void initView() {

        //验证码框过滤
        InputFilterHelper codeFilterHelper = InputFilterHelper.build(new InputFilterHelper.Builder()
                .addHandler(new NumberFilterHandler())
                .setInputTextLimitLength(11));
        // The code field gets only the number handler and a length limit of 11; setFilters
        // replaces any filters the layout declared for this field.
        InputFilter[] codeFilters = codeFilterHelper.genFilters();
        verifyCode.setFilters(codeFilters);

        //密码过滤
        InputFilterHelper passwordFilterHelper = InputFilterHelper.build(new InputFilterHelper.Builder()
                .addHandler(new NumberFilterHandler())
                .addHandler(new EnglishFilterHandler())
                .addHandler(new PunctuationFilterHandler())
                .addHandler(new DecimalPointFilterHandler())
                .addHandler(new LineThroughFilterHandler())
                .setInputTextLimitLength(24));
        // The password filters combine five handlers with a length limit of 24, and like the code
        // filters they replace the layout's own.
        InputFilter[] filters = passwordFilterHelper.genFilters();
        password.setFilters(filters);
    }


    @Override
    public void bindSuccess() {
        // The number is read from the account field again at callback time; the stored login info
        // is updated only when it exists, but the jump to SelectGenderActivity happens either way.
        if (User.get().getStoreLoginInfo()!=null){
            User.get().getStoreLoginInfo().setMobile(account.getText().toString().trim());
        }
        skipActivity(SelectGenderActivity.class);
    }

    @Override
    public void getCodeSuccess() {
        // The countdown starts here, on the presenter's success callback, and not when the button
        // is tapped.
        getCode.startTimer();
    }


    @OnClick({R.id.sureButton, R.id.getCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only the number check runs before checkMobile; an invalid number returns early
            // without contacting the presenter.
            case R.id.getCode:
                String account1 = this.account.getText().toString().trim();
                if (!Utils.isPhoneNum(account1)) {
                    T.showShort("请输入正确的手机号码");
                    return;
                }
                mPresenter.checkMobile(account1);
                break;
            case R.id.sureButton:
                String account2 = this.account.getText().toString().trim();
                // These locals shadow the verifyCode and password fields, which is why the field
                // reads go through this.
                String verifyCode = this.verifyCode.getText().toString().trim();
                String password = this.password.getText().toString().trim();
                // Checks run in the order phone, code, password and stop at the first failure, so
                // one message shows per tap; an empty code together with a bad password reports
                // only the code.
                if (!Utils.isPhoneNum(account2)) {
                    T.showShort("请输入正确的手机号码");
                    return;
                }
                if (verifyCode.isEmpty()) {
                    T.showShort("请输入验证码");
                    return;
                }
                if (!Utils.isPasswordValid(password)) {
                    T.showShort("请输入正确的密码");
                    return;
                }
                mPresenter.bindMobile(account2, password,verifyCode);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With isThirdParty set, Back only shows the dialog and the activity stays open.
        if (isThirdParty) {
            showTipDialog();
        } else {
            super.onBackPressed();
            // After super.onBackPressed, when ActivityCollector holds exactly one activity,
            // LoginIndexActivity is opened through skipActivity.
            if (ActivityCollector.activities.size() == 1) {
                skipActivity(LoginIndexActivity.class);
            }
        }
    }

    private void showTipDialog() {
        CommontTipDialog2 dialog = new CommontTipDialog2(this, new CommontTipDialog2.OnPositiveButtonClickListener() {
            // onSureClick does nothing, so choosing to continue leaves the user on this screen.
            @Override
            public void onSureClick() {

            }

            @Override
            public void onCancelClick() {
                // Clearing the flag first makes the re-entrant onBackPressed take the normal
                // branch instead of showing the dialog again.
                isThirdParty=false;
                onBackPressed();
            }
        });
        dialog.setTitleText("确定退出么？");
        dialog.setContent("你还未绑定手机，现在退出下次进入请用已注册账号直接登陆");
        dialog.setSureButtonText("继续完善");
        dialog.setCancelButtonText("确定退出");
        dialog.show();
    }

}
