/*
 * Shows the user's wallet (the currency and hongbao counts, the frozen amount, and the linked
 * account and name) and lets them request a cash withdrawal. onCreate binds the views, asks the
 * presenter for the account data and the frozen amount, then wires the click listeners. The
 * results come back through the GardenCoinContract.View callbacks. Both withdraw buttons first
 * check the shown account and name, and if either is invalid they offer the edit dialog. Otherwise
 * the amount dialog checks the entered amount against the cached userWalletEntity and calls
 * requestCash. Its response closes the dialog and fetches the balances again.
 */
package com.zensavex.bhgy.ui.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.entity.RechargeBean;
import com.zensavex.bhgy.api.entity.UserWalletEntity;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.common.utils.Utils;
import com.zensavex.bhgy.presenter.impl.GardenCoinContract;
import com.zensavex.bhgy.presenter.impl.GardenCoinPresenter;
import com.zensavex.bhgy.widget.dialog.CommontTipDialog2;
import com.zensavex.bhgy.widget.dialog.CommontTipDialog3;
import com.zensavex.bhgy.widget.dialog.SaveAliTipDialog;
import com.zensavex.bhgy.widget.dialog.SetMoneyDialog;

import java.util.List;

/**
 * 提现页面
 */

public class MyWalletWithdrawActivity extends AppBarActivity<GardenCoinPresenter> implements GardenCoinContract.View {

    @BindView(R.id.tv_coin_num)
    TextView tvCoinNum;

    @BindView(R.id.tv_red_packet_num)
    TextView tvRedPacketNum;

    @BindView(R.id.ll_edit_ali)
    LinearLayout llEditAli;

    @BindView(R.id.tv_service_charge)
    TextView tvServiceCharge;

    @BindView(R.id.tv_ali_account)
    TextView tvAliAccount;

    @BindView(R.id.tv_ali_name)
    TextView tvAliName;

    @BindView(R.id.tv_draw_redpacket)
    TextView tvDrawRedPacket;

    @BindView(R.id.tv_draw_coin)
    TextView tvDrawCoin;

    @BindView(R.id.tv_frozen_num)
    TextView tvFrozenNum;

    private SaveAliTipDialog aliTipDialog;
    /**
     * Held in a field so requestCashResponse can dismiss it. It is replaced by a new dialog each
     * time showSetMoneyDialog runs.
     */
    private SetMoneyDialog setMoneyDialog;
    /**
     * This stays null until the first getuseraccountSuccess, and while it is null the amount
     * dialog skips its balance checks.
     */
    private UserWalletEntity userWalletEntity;//保存用户钱包信息全局变量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywalletwithdraw);
        ButterKnife.bind(this);
        setTitle("钱包提现");
        // Both requests are sent before the listeners are attached, and their results arrive later
        // through the callbacks below.
        mPresenter.getuseraccount();
        mPresenter.getFrozenNum();
        initAction();
    }

    private void initAction(){
        llEditAli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSaveAliDialog();
            }
        });

        tvServiceCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipDialog();
            }
        });

        //提现红包
        tvDrawRedPacket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("kzg","**********************tvAliAccount:"+tvAliAccount.getText().toString());
                Log.e("kzg","**********************isEmail:"+Utils.isEmail(tvAliAccount.getText().toString()));

                // The account text must be non-empty and pass Utils.isMobile or Utils.isEmail
                // before the name is checked. For example, "abc" fails both and leads to the edit
                // prompt instead of the amount dialog.
                if(!TextUtils.isEmpty(tvAliAccount.getText().toString()) && (Utils.isMobile(tvAliAccount.getText().toString())
                        || Utils.isEmail(tvAliAccount.getText().toString()))){
                    if(TextUtils.isEmpty(tvAliName.getText().toString())){
                        showFixAliInfoDialog("请输入您实名认证的姓名");
                    }else{
                        // Type 1 makes the amount dialog compare against getHongbao.
                        showSetMoneyDialog(1);
                    }
                }else{
                    showFixAliInfoDialog("支付宝账号必须为邮箱或者手机号");
                }
            }
        });

        //提现花币
        tvDrawCoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(tvAliAccount.getText().toString()) && (Utils.isMobile(tvAliAccount.getText().toString())
                        || Utils.isEmail(tvAliAccount.getText().toString()))){
                    if(TextUtils.isEmpty(tvAliName.getText().toString())){
                        showFixAliInfoDialog("请输入您实名认证的姓名");
                    }else{
                        // Type 0 makes the amount dialog compare against getCurrency.
                        showSetMoneyDialog(0);
                    }
                }else{
                    showFixAliInfoDialog("支付宝账号必须为邮箱或者手机号");
                }
            }
        });
    }

    @Override
    public void getuseraccountSuccess(UserWalletEntity userWalletEntity) {
        // A null result closes the screen instead of showing empty balances.
        if(userWalletEntity == null){
            finish();
            return;
        }
        this.userWalletEntity = userWalletEntity;
        // The binding's unbind sets these view fields to null, so each one is checked before use.
        if(tvCoinNum != null){
            tvCoinNum.setText(userWalletEntity.getCurrency() + "个");
        }
        if(tvRedPacketNum != null){
            tvRedPacketNum.setText(userWalletEntity.getHongbao() + "个");
        }
        // The account and name are only overwritten when the server value is non-empty. A refresh
        // after a withdrawal therefore keeps whatever bindZfbResponse last displayed.
        if(tvAliAccount != null && !TextUtils.isEmpty(userWalletEntity.getZfbAccount())){
            tvAliAccount.setText(userWalletEntity.getZfbAccount());
        }
        if(tvAliName != null && !TextUtils.isEmpty(userWalletEntity.getZfbName())){
            tvAliName.setText(userWalletEntity.getZfbName());
        }
    }

    @Override
    public void createPayOrderResponse(String dataStr) {

    }

    @Override
    public void bindZfbResponse(String account, String name) {
        T.centerToast("支付宝绑定成功");
        if(tvAliAccount != null){
            // The displayed values come from the callback arguments and are not fetched again.
            // userWalletEntity keeps its older account and name.
            tvAliAccount.setText(account);
        }
        if(tvAliName != null){
            tvAliName.setText(name);
        }
    }

    @Override
    public void requestCashResponse(int amount) {
        T.centerToast("提现已处理！");
        // The dialog is dismissed only if it still exists and is showing, because it may already
        // have been closed by the user.
        if(setMoneyDialog != null && setMoneyDialog.isShowing()){
            setMoneyDialog.dismiss();
        }

        //重新获取用户最新花币、红包余额
        mPresenter.getuseraccount();
    }

    @Override
    public void getFrozenNumResponse(int frozenNum) {
        if(tvFrozenNum != null){
            // The frozen amount is shown as a whole number followed by the yuan unit.
            tvFrozenNum.setText("冻结金额："+frozenNum + "元");
        }
    }

    private void showTipDialog(){
        final CommontTipDialog3 dialog = new CommontTipDialog3(this, new CommontTipDialog3.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {

            }
        });
        dialog.setButtonText("知道了");
        dialog.setTitleText("到账手续费？");
        dialog.setContent("佰花币提现按20:1到账到你的支付宝，不再额外收取手续费。");
        dialog.show();
    }

    /**
     * 设置支付宝提示弹窗
     */
    private void showSaveAliDialog(){
        // A new dialog is built on every call. The listener rejects an empty account, then an
        // empty name, then an account that is neither a mobile number nor an email. Only after all
        // three pass does it call bindZfb and dismiss; otherwise the dialog stays open for
        // correction.
        aliTipDialog = new SaveAliTipDialog(this, new SaveAliTipDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick(String account, String name) {

                if(TextUtils.isEmpty(account)){
                    T.centerToast("请输入支付宝账号");
                    return;
                }

                if(TextUtils.isEmpty(name)){
                    T.centerToast("请填写你的实名认证姓名");
                    return;
                }

                if(!TextUtils.isEmpty(account) && (Utils.isMobile(account) || Utils.isEmail(account))) {
                    mPresenter.bindZfb(account,name);
                    aliTipDialog.dismiss();
                } else {
                    T.centerToast("支付宝账号必须为邮箱或者手机号");
                }


            }
        });

        // The dialog is pre-filled only when both the account and the name are already displayed.
        if(!TextUtils.isEmpty(tvAliAccount.getText().toString()) && !TextUtils.isEmpty(tvAliName.getText().toString())){
            aliTipDialog.setAccountAndName(tvAliAccount.getText().toString(),tvAliName.getText().toString());
        }

        aliTipDialog.show();
    }

    private void showFixAliInfoDialog(String content){
        CommontTipDialog2 dialog = new CommontTipDialog2(this, new CommontTipDialog2.OnPositiveButtonClickListener() {
            @Override
            public void onSureClick() {
                // Confirming reopens the edit dialog so the user can correct the field named in
                // the message.
                showSaveAliDialog();
            }

            @Override
            public void onCancelClick() {

            }

        });
        dialog.isShowTitle(false);
        dialog.setContent(content);
        dialog.setSureButtonText("立刻修改");
        dialog.setCancelButtonText("取消");
        dialog.show();
    }

    //设置提现金额
    private void showSetMoneyDialog(final int type){
        // The listener returns early on empty input. With a cached entity, type 0 compares the
        // amount with getCurrency and type 1 with getHongbao. For example, a currency of "50" and
        // an input of "80" gives 80 > 50, so a message is shown and nothing is sent.
        setMoneyDialog = new SetMoneyDialog(this, new SetMoneyDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick(String money) {
                if(TextUtils.isEmpty(money)){
                    T.centerToast("请输入提现金额");
                    return;
                }

                if(userWalletEntity != null){
                    if(type == 0){
                        if(Integer.parseInt(money) > Integer.parseInt(userWalletEntity.getCurrency())){
                            T.centerToast("佰花币余额不足");
                            return;
                        }
                    }else if(type == 1){
                        if(Integer.parseInt(money) > Integer.parseInt(userWalletEntity.getHongbao())){
                            T.centerToast("红包余额不足");
                            return;
                        }
                    }
                }

                // The dialog stays open after the request and is closed later by
                // requestCashResponse.
                mPresenter.requestCash(Integer.parseInt(money));
            }
        });
        setMoneyDialog.setTitleText("设置提现金额");
        setMoneyDialog.show();
    }

    /**
     * This changes only the displayed text. userWalletEntity keeps its old balance, which the
     * amount dialog still checks against.
     */
    public void updateCoin(String coin){
        if(tvCoinNum != null){
            tvCoinNum.setText(coin + "个");
        }
    }

    /**
     * Like updateCoin, this leaves the cached getHongbao value untouched.
     */
    public void updateRedPacket(String coin){
        if(tvRedPacketNum != null){
            tvRedPacketNum.setText(coin + "个");
        }
    }

    @Override
    public void onBackPressed() {
        //设置返回结果码
        setResult(10004);
        // setResult runs before super.onBackPressed finishes the activity, so the caller receives
        // result code 10004.
        super.onBackPressed();
    }

    @Override
    public void getRechargeCnfigResponse(List<RechargeBean> data) {

    }

    @Override
    public void getPayOrderInfoResponse(String payKey, String payInfo) {

    }
}
