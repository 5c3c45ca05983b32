/*
 * Form for applying for an invite code. It reads the address, channel, WeChat and optional
 * recommender fields and sends them through ApplyInvitePresenter. When the presenter reports
 * success, a hint dialog is shown, and its callback closes the screen.
 */
package com.zensavex.bhgy.ui.register;

import android.os.Bundle;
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
import com.zensavex.bhgy.common.utils.Utils;
import com.zensavex.bhgy.presenter.impl.ApplyInviteContract;
import com.zensavex.bhgy.presenter.impl.ApplyInvitePresenter;
import com.zensavex.bhgy.widget.dialog.CommonHintDialog;

/**
 * <p>
 * 申请邀请码
 */

public class InvitationCodeActivity extends AppBarActivity<ApplyInvitePresenter> implements ApplyInviteContract.View {


    @BindView(R.id.logintext)
    TextView logintext;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.channelMessage)
    EditText channelMessage;
    @BindView(R.id.wechat)
    EditText wechat;
    @BindView(R.id.recommenderEditext)
    EditText recommenderEditext;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.loginLayout)
    LinearLayout loginLayout;


    /**
     * Created on the first success and reused, so repeated successes show the same dialog.
     */
    private CommonHintDialog hintDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitationcode);
        ButterKnife.bind(this);

    }

    @Override
    public void applySuccess() {
        if (hintDialog == null) {
            // The dialog's callback finishes this activity, returning the user to the previous
            // screen.
            hintDialog = new CommonHintDialog(this, "我们将尽快处理你的申请。审核通过,您将在消息中心收到我们发放邀请码", "成功提交申请", dialog -> finish());
        }
        hintDialog.show();
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        String email = address.getText().toString().trim();
        String channel = channelMessage.getText().toString().trim();
        String wechatText = wechat.getText().toString().trim();
        String recommend = recommenderEditext.getText().toString().trim();
        // Only address, channel and WeChat are required; the recommender may be left blank.
        if (Utils.hasEmpty(address, channelMessage, wechat)) {
            T.showShort("请完整填写所有内容");
            return;
        }

        // Argument order differs from the order of the fields: channel, recommender, address, then
        // WeChat.
        mPresenter.applyInviteCode(channel, recommend, email, wechatText);
    }
}
