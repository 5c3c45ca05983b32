/*
 * Screen where a user enters an invite code, applies for one, or buys a membership, with all
 * server work sent through UpdateSexPresenter. Each onResume clears isAuto and asks for the user's
 * own invite code, so the reply only puts a red dot on the "get my code" label. Tapping that label
 * sets isAuto first, so the same reply fills the input instead. Submitting sends the typed code to
 * upDateSex, and a matching result from the membership screen sends an empty code. When the
 * presenter calls showInformation, the screen moves on to CompleteMaterialActivity.
 */
package com.zensavex.bhgy.ui.register;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.base.ActivityCollector;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.common.utils.InputFilterHelper;
import com.zensavex.bhgy.common.utils.handler.EnglishFilterHandler;
import com.zensavex.bhgy.common.utils.handler.NumberFilterHandler;
import com.zensavex.bhgy.presenter.impl.UpDateSexContract;
import com.zensavex.bhgy.presenter.impl.UpdateSexPresenter;
import com.zensavex.bhgy.ui.system.MemberCenterActivity;

import q.rorbin.badgeview.QBadgeView;

/**
 * <p>
 * 填写邀请码
 */

public class FillInvitationActivity extends AppBarActivity<UpdateSexPresenter> implements UpDateSexContract.View {


    @BindView(R.id.logintext)
    TextView logintext;
    @BindView(R.id.hintText)
    TextView hintText;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.sureLayout)
    LinearLayout sureLayout;
    @BindView(R.id.pointText)
    TextView pointText;
    @BindView(R.id.applyButton)
    Button applyButton;
    @BindView(R.id.applyLayout)
    ConstraintLayout applyLayout;
    @BindView(R.id.pointText2)
    TextView pointText2;
    @BindView(R.id.buyButton)
    Button buyButton;
    @BindView(R.id.buyLayout)
    ConstraintLayout buyLayout;
    @BindView(R.id.tv_get_my_invite_code)
    TextView tvGetMyInviteCode;

    /**
     * Created once in onCreate and bound to the label again on each reply that arrives while
     * isAuto is false.
     */
    private QBadgeView qBadgeView;
    /**
     * Chooses the branch in getInviteCodeResponse. onResume clears it and the label tap sets it,
     * in each case before the request is sent, so the flag is already in place when the reply
     * arrives.
     */
    private boolean isAuto = false; // 是否在获取邀请码
    /**
     * Set to true when the membership screen returns request and result code 10013, just before
     * the empty-code update is sent.
     */
    private boolean isUpVip = false; // 会员购买成功,绑定邀请码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fillinvitation);
        ButterKnife.bind(this);
        // Built after binding because it needs a context and later targets the bound label.
        qBadgeView = new QBadgeView(getContext());
        initView();
    }

    private void initView() {
        // The input accepts what the digit and English handlers allow, capped at 100 characters.
        InputFilter[] filters = InputFilterHelper.build(new InputFilterHelper.Builder().
                addHandler(new NumberFilterHandler())
                .addHandler(new EnglishFilterHandler())
                .setInputTextLimitLength(100)).genFilters();
        address.setFilters(filters);
    }

    @Override
    public void showInformation() {
        // If ActivityCollector still holds a SelectGenderActivity, it is finished before moving
        // ahead.
        if (ActivityCollector.getActivity(SelectGenderActivity.class) != null)
            ActivityCollector.getActivity(SelectGenderActivity.class).finish();

        skipActivity(CompleteMaterialActivity.class);
    }

    @Override
    public void getInviteCodeResponse(String inviteCode) {
        // The same callback serves two callers: the user's explicit request fills the field and
        // shows a toast, and the automatic request from onResume only marks the label.
        if (isAuto) {
            address.setText(inviteCode);
            T.centerToast("邀请码获取成功");
        } else {
            //红点
            qBadgeView.bindTarget(tvGetMyInviteCode);
            qBadgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
            qBadgeView.setBadgeTextSize(5, true);
            qBadgeView.setGravityOffset(10, 0, false);
            qBadgeView.setBadgeBackgroundColor(Color.parseColor("#FF4B6D"));
            // A single space as badge text gives a plain dot with no number.
            qBadgeView.setBadgeText(" ");
        }
    }

    @OnClick({R.id.applyButton, R.id.submit, R.id.buyButton, R.id.tv_get_my_invite_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.applyButton:
                showActivity(InvitationCodeActivity.class);
                break;
            case R.id.submit:
                // The text is trimmed, so input made only of spaces counts as empty and stops at
                // the toast.
                String inviteCode = address.getText().toString().trim();
                if (TextUtils.isEmpty(inviteCode)) {
                    T.showShort("请填写你的邀请码");
                    return;
                }
                mPresenter.upDateSex(inviteCode, "1");
                break;
            case R.id.buyButton:
                Bundle bundle = new Bundle();
                // The extra type 1 and the request code 10013 are read back in onActivityResult,
                // which needs 10013 as both request and result code.
                bundle.putInt("type", 1);
                showActivityForResult(MemberCenterActivity.class, bundle, 10013);
                break;
            case R.id.tv_get_my_invite_code:
                // Set before the request so the reply fills the input rather than adding a dot.
                isAuto = true;
                mPresenter.getInviteCode();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs after returning from any screen opened here, so the badge is
        // refreshed each time and a reply to an earlier label tap no longer fills the field.
        isAuto = false;
        mPresenter.getInviteCode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code, including a cancelled purchase, is ignored.
        if (requestCode == 10013 && resultCode == 10013) {
            isUpVip = true;
            mPresenter.upDateSex("", "1");
        }
    }
}
