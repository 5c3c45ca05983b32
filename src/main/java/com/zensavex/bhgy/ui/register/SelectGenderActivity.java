/*
 * Lets a new user pick a sex by tapping one of two labels, which highlights it and records "1" or
 * "0". The next button first checks that a choice was made, then asks for confirmation in a dialog
 * before acting on it. The presenter's showInformation callback leads to CompleteMaterialActivity.
 */
package com.zensavex.bhgy.ui.register;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.presenter.impl.UpDateSexContract;
import com.zensavex.bhgy.presenter.impl.UpdateSexPresenter;
import com.zensavex.bhgy.widget.dialog.SelectGenderDialog;

/**
 * 选择性别. The choice is confirmed in SelectGenderDialog: men ("1") go on to the invitation code
 * (FillInvitationActivity saves the sex and finishes this screen), women ("0") are saved here and
 * go on to complete their profile.
 */
public class SelectGenderActivity extends AppBarActivity<UpdateSexPresenter> implements UpDateSexContract.View {

    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.tv_woman)
    TextView tvWoman;
    @BindView(R.id.nextButton)
    Button nextButton;

    /**
     * "1" man, "0" woman, null while nothing is chosen.
     */
    private String sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_gender);
        ButterKnife.bind(this);
        setTitle("选择性别");
    }

    @OnClick({R.id.tv_man, R.id.tv_woman, R.id.nextButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_man:
                chooseSex("1");
                break;
            case R.id.tv_woman:
                chooseSex("0");
                break;
            case R.id.nextButton:
                // Without a choice the dialog never opens; the user only sees a toast.
                if (sex == null) {
                    T.centerToast("请选择性别");
                    return;
                }
                new SelectGenderDialog(this, dialog -> {
                    dialog.dismiss();
                    // sex is read at confirmation time; since null was ruled out above, any value
                    // other than "1" takes the second branch.
                    if ("1".equals(sex)) {
                        showActivity(FillInvitationActivity.class);
                    } else {
                        mPresenter.upDateSex("", "0");
                    }
                }).show();
                break;
        }
    }

    private void chooseSex(String sex) {
        this.sex = sex;
        // Paints the chosen label pink and the other grey. For example, chooseSex("0") gives tvMan
        // #EEEEEE and tvWoman #FB78A3, and calling it with "1" swaps them.
        tvMan.setBackgroundColor(Color.parseColor("1".equals(sex) ? "#FB78A3" : "#EEEEEE"));
        tvWoman.setBackgroundColor(Color.parseColor("0".equals(sex) ? "#FB78A3" : "#EEEEEE"));
    }

    @Override
    public void showInformation() {
        // Moves on to CompleteMaterialActivity through the base class's skipActivity.
        skipActivity(CompleteMaterialActivity.class);
    }

    @Override
    public void getInviteCodeResponse(String string) {

    }
}
