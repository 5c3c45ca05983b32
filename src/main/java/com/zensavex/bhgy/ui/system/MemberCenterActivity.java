/*
 * Lists VIP plans in a horizontal list and lets the user buy the selected one. With type 1 the
 * user pays money: a popup picks Alipay or WeChat, the presenter creates an order, then fetches
 * the payment data that starts that provider's payment. With type 0, the default, the plan is paid
 * in coins through PayDialog and buyVip, and the user can top up coins from a recharge popup.
 * Presenter replies come back through the MemberCenterContract.View callbacks. The selected index
 * oldSelecterPositon is shared by the price label, the open button and the pay dialog.
 */
package com.zensavex.bhgy.ui.system;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.flqy.baselibrary.utils.T;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.entity.RechargeBean;
import com.zensavex.bhgy.api.entity.UserWalletEntity;
import com.zensavex.bhgy.api.entity.VipConfigEntity;
import com.zensavex.bhgy.api.entity.WxPayBean;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.presenter.impl.MemberCenterContract;
import com.zensavex.bhgy.presenter.impl.MemberCenterPresenter;
import com.zensavex.bhgy.ui.system.adapter.MemberCenterAdapter;
import com.zensavex.bhgy.widget.MyListPopupView;
import com.zensavex.bhgy.widget.RechargePopupView;
import com.zensavex.bhgy.widget.dialog.PayDialog;
import com.zensavex.bhgy.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberCenterActivity extends AppBarActivity<MemberCenterPresenter> implements MemberCenterContract.View {
    @BindView(R.id.member)
    TextView member;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.openButton)
    Button openButton;

    @BindView(R.id.needPay)
    TextView needPay;
    private MemberCenterAdapter memberAdapter;
    /**
     * This index starts at 0. getVipConfigSuccess moves it to a recommended plan, and item clicks
     * change it.
     */
    private int oldSelecterPositon = 0;
    ArrayList<String> payMethod = new ArrayList<>();

    /**
     * Holds "ali" or "wechat". A payment popup sets it, and createPayOrderResponse reads it later,
     * so it must be set before an order is created.
     */
    private String currentPayMethod = "";
    private UserWalletEntity mEntity = null;
    /**
     * Stays null until the server returns a non-empty recharge configuration.
     */
    private List<RechargeBean> rechargeBeans = null;
    private PayDialog payDialog;
    private int type;
    /**
     * When true, each later getUserAccountSuccess opens the coin pay dialog with the freshly
     * loaded wallet.
     */
    private boolean isShowEntryPayDialog = false;
    private WXPayEntryActivity.WXPayCallback wxPayCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membercenter);
        ButterKnife.bind(this);
        // 0 (the default) means pay in coins; 1 means pay money by Alipay or WeChat.
        type = getIntent().getIntExtra("type", 0);
        setTitle("会员中心");
        initView();
        mPresenter.vipconfiguration();
        mPresenter.getUserAccount();
        mPresenter.getRechargeConfig();
        // The order matters: the popups map index 0 to "ali" and any other index to "wechat".
        payMethod.add("支付宝支付");
        payMethod.add("微信支付");
        // The WeChat result comes through a static field, so each new instance replaces the
        // callback of any earlier one.
        WXPayEntryActivity.mWXPayCallback = new WXPayEntryActivity.WXPayCallback() {
            @Override
            public void wxPayResult(int errCode) {
                // Only errCode 0 counts as success; every other result is ignored with no message.
                if (errCode == 0) {
                    T.centerToast("支付成功！");
                    if (type == 1) {
                        setResult(10013);
                        finish();
                    } else {
                        isShowEntryPayDialog = true;
                        mPresenter.getUserAccount();
                    }
                }
            }
        };
        wxPayCallback = WXPayEntryActivity.mWXPayCallback;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clear the field only if it still holds this instance's callback, so a newer screen's
        // callback is not removed.
        if (WXPayEntryActivity.mWXPayCallback == wxPayCallback) {
            WXPayEntryActivity.mWXPayCallback = null;
        }
    }

    private void initView() {
        // 创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        recycleView.setLayoutManager(mLayoutManager);
        memberAdapter = new MemberCenterAdapter();
        recycleView.setAdapter(memberAdapter);

        memberAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the item that is already selected does nothing, which avoids needless
            // redraws.
            if (position == oldSelecterPositon) {
                return;
            }
            memberAdapter.setSelecterPositon(position);
            // Notifying both the old and the new position redraws the item losing the highlight
            // and the one gaining it.
            memberAdapter.notifyItemChanged(oldSelecterPositon);
            memberAdapter.notifyItemChanged(position);
            oldSelecterPositon = position;
            if (type == 0) {
                // For example, a plan with currencyNum "30" shows "支付金额: 30币"; type 1 shows its
                // rmbNum with "元" instead.
                needPay.setText(String.format("支付金额: %s币", memberAdapter.getData().get(position).getCurrencyNum()));
            } else {
                needPay.setText(String.format("支付金额: %s元", memberAdapter.getData().get(position).getRmbNum()));
            }

        });

    }

    @OnClick(R.id.openButton)
    public void onViewClicked() {
        // If no plans are loaded yet, the tap asks for the configuration again instead of starting
        // a payment.
        if (memberAdapter.getData() == null || memberAdapter.getData().size() < 1) {
            mPresenter.vipconfiguration();
            return;
        }
        if (type == 1) {

            //先拉起支付方式
            showPayVipMethodPopup(memberAdapter.getData().get(oldSelecterPositon));
        } else {
            // parseInt throws NumberFormatException if currencyNum is not an integer string.
            showEntryPayView(Integer.parseInt(memberAdapter.getData().get(oldSelecterPositon).getCurrencyNum()), "开通会员");
        }
    }

    @Override
    public void getVipConfigSuccess(List<VipConfigEntity> entity) {
        if (entity != null) {
            for (int i = 0; i < entity.size(); i++) {
                // When several plans are marked "1", the last one wins. When none is marked, the
                // previous index is kept.
                if ("1".equals(entity.get(i).getRecommend())) {
                    oldSelecterPositon = i;
                }
            }
        }
        memberAdapter.setSelecterPositon(oldSelecterPositon);
        memberAdapter.setList(entity);
        // Without this check the get call below would fail on an empty list.
        if (memberAdapter.getData().isEmpty()) {
            return;
        }
        if (type == 0) {
            needPay.setText(String.format("支付金额: %s币", memberAdapter.getData().get(oldSelecterPositon).getCurrencyNum()));
        } else {
            needPay.setText(String.format("支付金额: %s元", memberAdapter.getData().get(oldSelecterPositon).getRmbNum()));
        }
    }

    @Override
    public void createPayOrderResponse(String orderId) {
        // This is the second step of paying money: the order id plus the method chosen earlier are
        // sent to get the provider's payment data.
        mPresenter.getPayOrderInfo(orderId, currentPayMethod);

    }

    @Override
    public void getPayOrderInfoResponse(String entity, String payType) {
        // Any payType other than "ali" is sent to WeChat.
        if ("ali".equals(payType)) {
            //拉起支付宝支付
            aliPay(entity);
        } else {
            //拉起微信支付
            wxPay(entity);
        }
    }

    @Override
    public void getUserAccountSuccess(UserWalletEntity entity) {
        mEntity = entity;
        // The wallet reload is started either by showEntryPayView finding no wallet or by a
        // successful money payment.
        if (isShowEntryPayDialog) {
            showEntryPayView(Integer.parseInt(memberAdapter.getData().get(oldSelecterPositon).getCurrencyNum()), "开通会员");
        }
    }

    @Override
    public void getRechargeCnfigResponse(List<RechargeBean> rechargeBeans) {
        // A null or empty reply is ignored, so an earlier list is kept.
        if (rechargeBeans != null && rechargeBeans.size() > 0) {
            this.rechargeBeans = rechargeBeans;
        }
    }

    @Override
    public void buyVipResponse(int code) {
        // Code 0 means success and 310 means not enough coins; any other code shows nothing.
        if (code == 0) {
            // The cached login info is marked as VIP at once. The user info is then reloaded, and
            // getUserInfoResponse closes the screen when the reload returns 0.
            if (User.get().getStoreLoginInfo() != null) {
                User.get().getStoreLoginInfo().setVip(1);
            }
            mPresenter.getUserInfo();
            T.centerToast("会员购买成功！");

        } else if (code == 310) {
            T.centerToast("余额不足，请充值！");
            showRechargePop();
        }
    }

    @Override
    public void getUserInfoResponse(int code) {
        if (code == 0) {
            finish();
        }
    }

    /**
     * 选择支付方式弹窗（会员）
     */
    private void showPayVipMethodPopup(VipConfigEntity rechargeBean) {
        MyListPopupView listPopupView = new MyListPopupView(getContext());
        listPopupView.setStringData("选择支付方式", payMethod.toArray(new String[payMethod.size()]))
                .setOnSelectListener((position, text) -> {
                    // Sets the method before the order request, because createPayOrderResponse
                    // reads currentPayMethod.
                    currentPayMethod = position == 0 ? "ali" : "wechat";
                    mPresenter.createPayOrder(rechargeBean.getId(), type);
                });
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .moveUpToKeyboard(false) //弹窗不随软键盘上移
                .asCustom(listPopupView)
                .show();
    }

    /**
     * 选择支付方式弹窗（充值）
     */
    private void showPayMethodPopup(RechargeBean rechargeBean) {
        MyListPopupView listPopupView = new MyListPopupView(getContext());
        listPopupView.setStringData("选择支付方式", payMethod.toArray(new String[payMethod.size()]))
                .setOnSelectListener((position, text) -> {
                    currentPayMethod = position == 0 ? "ali" : "wechat";
                    // Recharge orders use the recharge item's id but the same order flow and type
                    // as VIP orders.
                    mPresenter.createPayOrder(rechargeBean.getId(), type);
                });
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .moveUpToKeyboard(false) //弹窗不随软键盘上移
                .asCustom(listPopupView)
                .show();
    }


    private void showEntryPayView(int coinNum, String reason) {
        // Without the wallet the dialog has nothing to show, so the wallet is requested and the
        // flag reopens this dialog when it arrives.
        if (mEntity == null) {
            isShowEntryPayDialog = true;
            mPresenter.getUserAccount();
            return;
        }
        payDialog = new PayDialog(MemberCenterActivity.this, mEntity, new PayDialog.OnPositiveButtonClickListener() {
            @Override
            public void onPlayClick() {
                //支付
                mPresenter.buyVip(memberAdapter.getData().get(oldSelecterPositon).getId());
            }

            @Override
            public void onRechargeClick() {
                showRechargePop();
            }
        });
        payDialog.setNeedCoin("" + coinNum);
        payDialog.setPayReason(reason);
        payDialog.show();
    }

    private void showRechargePop() {

        // The recharge popup shows the current coin balance, so it cannot open before the wallet
        // has loaded.
        if (mEntity == null) {
            mPresenter.getUserAccount();
            T.centerToast("网络不稳定，请重试");
            return;
        }
        if (rechargeBeans != null && rechargeBeans.size() > 0) {
            RechargePopupView view = new RechargePopupView(MemberCenterActivity.this);
            view.setStringData(rechargeBeans);
            view.setCurrentCoinNum(mEntity.getCurrency());
            view.setOnSelectListener(new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    showPayMethodPopup(rechargeBeans.get(position));
                }
            });
            view.setOnDismissListener(new RechargePopupView.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            new XPopup.Builder(getContext())
                    .isDestroyOnDismiss(true)
                    .asCustom(view)
                    .show();
            // The coin pay dialog is closed so the recharge popup takes its place.
            if (payDialog != null && payDialog.isShowing()) {
                payDialog.dismiss();
            }
        } else {
            // With no recharge configuration, it is only requested; the user has to tap again once
            // it has loaded.
            mPresenter.getRechargeConfig();
        }
    }

    /**
     * 功能：支付宝支付
     * 参数：orderInfo       服务端返回的订单信息
     */
    public void aliPay(final String orderInfo) {
        // 必须异步调用
        Thread payThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // payV2 runs on this background thread, so its result is handled there and reaches
                // the UI only through aliPaySuccess.
                PayTask alipay = new PayTask(MemberCenterActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 0;
                try {
                    msg.arg1 = Integer.valueOf(result.get("resultStatus"));
                    msg.obj = result;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.arg1 = 0;
                }
                Log.e("pay", "**********************aliPay result:" + result);
                // Only resultStatus 9000 continues. The order number is read from result, then
                // alipay_trade_app_pay_response, then out_trade_no; JSON errors are only logged.
                if (Integer.valueOf(result.get("resultStatus")) == 9000) {
                    JSONObject resultObj = null;
                    try {
                        resultObj = new JSONObject(result.get("result"));
                        JSONObject infoObj = resultObj.getJSONObject("alipay_trade_app_pay_response");
                        String orderNo = infoObj.getString("out_trade_no");
                        aliPaySuccess(orderNo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        payThread.start();
    }

    /**
     * 功能：微信支付
     * 参数：json            服务端返回的支付参数
     */

    private void wxPay(String json) {
        WxPayBean wxPayBean = new Gson().fromJson(json, WxPayBean.class);
        IWXAPI api = WXAPIFactory.createWXAPI(MemberCenterActivity.this, "YOUR_WECHAT_APP_ID");

        api.registerApp("YOUR_WECHAT_APP_ID");
        PayReq request = new PayReq();
        request.appId = wxPayBean.getAppid();
        request.partnerId = wxPayBean.getPartnerid();
        request.prepayId = wxPayBean.getPrepayid();
        // "Sign=WXPay" is the fixed package value the WeChat SDK expects for app payments.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wxPayBean.getNoncestr();
        request.timeStamp = wxPayBean.getTimestamp();
        request.sign = wxPayBean.getSign();

        api.sendReq(request);
    }

    public void aliPaySuccess(String result) {
        // This is called from the Alipay worker thread, so toasts, finish and presenter calls are
        // posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                T.centerToast("支付成功");
                if (type == 1) {
                    setResult(10013);
                    finish();
                } else {
                    isShowEntryPayDialog = true;
                    mPresenter.getUserAccount();
                }
            }
        });
    }


}
