/*
 * Hosts the messages screen, a two-tab pager for chat conversations and system messages, and runs
 * the paid flow that unlocks a private chat before it opens. An event with a conversation sender
 * id sets the target user, and the user's VIP, sex and verification flags decide the path.
 * Verified users go through a free-times check; others see a dialog to pay coins or join
 * membership. Coin payments that fail on balance fall into a recharge popup, then an Alipay or
 * WeChat order. Wallet data, the recharge list, the target user and the chosen pay method are
 * fields shared across these async callbacks.
 */
package com.zensavex.bhgy.ui.im;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.flqy.baselibrary.utils.T;
import com.flqy.baselibrary.utils.ViewUtils;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zensavex.bhgy.App;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.entity.RechargeBean;
import com.zensavex.bhgy.api.entity.UserWalletEntity;
import com.zensavex.bhgy.api.entity.WxPayBean;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.base.BaseFragment;
import com.zensavex.bhgy.common.Events;
import com.zensavex.bhgy.common.FragmentAdapter;
import com.zensavex.bhgy.im.IMManager;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;
import com.zensavex.bhgy.presenter.ViewObserver;
import com.zensavex.bhgy.ui.my.AuthenticationCenterActivity;
import com.zensavex.bhgy.ui.system.MemberCenterActivity;
import com.zensavex.bhgy.ui.system.PushSetActivity;
import com.zensavex.bhgy.widget.MyListPopupView;
import com.zensavex.bhgy.widget.RechargePopupView;
import com.zensavex.bhgy.widget.dialog.DelelteTipDialog;
import com.zensavex.bhgy.widget.dialog.NeedPayDialog;
import com.zensavex.bhgy.widget.dialog.PayDialog;
import com.zensavex.bhgy.widget.tablayout.SlidingTabLayout;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Badge positions 0 and 1 used throughout refer to the pager order built in addFragment, chat list
 * first and system messages second.
 */
public class ImMessageFragment extends BaseFragment {

    @BindView(R.id.titleLayout)
    ConstraintLayout titleLayout;
    /**
     * Built once in addFragment and handed straight to the pager; the fragment keeps it only as a
     * field.
     */
    private FragmentAdapter fragmentAdapter;
    /**
     * Order matters: index i is shown under titles[i], and badge index i targets the same page.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Tab labels, the chat tab first and the system messages tab second, matching the order
     * fragments are added.
     */
    private String[] titles = {"聊天", "系统消息"};
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.setImage)
    ImageView setImage;
    @BindView(R.id.tab)
    SlidingTabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Target user of the chat being unlocked, set by checkChatTimes and read later by the unlock,
     * pay and open-conversation callbacks.
     */
    private String targetUserId = "";
    private String targetUserName = "";
    /**
     * Wallet data; stays null until getUserAccount returns, and the pay and recharge dialogs
     * refuse to open while it is null.
     */
    private UserWalletEntity mEntity = null;
    /**
     * Recharge packages; null until getRechargeConfig gets code 0, and showRechargePop refetches
     * while it is null or empty.
     */
    private List<RechargeBean> rechargeBeans = null;
    private PayDialog payDialog;
    private NeedPayDialog needPayDialog;
    /**
     * List order is tied to showPayMethodPopup, which maps position 0 to Alipay and any other
     * position to WeChat.
     */
    ArrayList<String> payMethod = new ArrayList<>();

    @Override
    public void onInflateView(View inflateView) {
        super.onInflateView(inflateView);
        addFragment();
        ViewUtils.paddingToStatusBar(getActivity(), titleLayout);

        getUserAccount();
        getRechargeConfig();
        // Cleared first so that a second inflation of the view does not append the two options
        // again.
        payMethod.clear();
        payMethod.add("支付宝支付");
        payMethod.add("微信支付");
    }

    /**
     * Creates the two child fragments through the child fragment manager, so they live inside this
     * fragment, and hides both badges until a count event arrives.
     */
    private void addFragment() {
        fragments = new ArrayList<>();
        MainConversationListFragment mainConversationListFragment = new MainConversationListFragment();
        fragments.add(mainConversationListFragment);
        ImSysMsgFragment sysMsgFragment = new ImSysMsgFragment();
        fragments.add(sysMsgFragment);
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragments, Arrays.asList(titles));
        viewPager.setAdapter(fragmentAdapter);
        tabLayout.setViewPager(viewPager);
        tabLayout.hideMsg(0);
        tabLayout.hideMsg(1);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_immessage;
    }


    @OnClick(R.id.setImage)
    public void onViewClicked(View view) {
        // The click binding covers only this view id, so the check always passes for it.
        if (view.getId() == R.id.setImage) {
            showActivity(PushSetActivity.class);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateMessageNum(Events.UpdateMessageNumEvent event) {
        // Guards against the event arriving while the tab layout is not bound.
        if (tabLayout != null) {
            if (Events.UpdateMessageNumEvent.imMessageNum > 0) {
                tabLayout.showMsg(0, Events.UpdateMessageNumEvent.imMessageNum);
            } else {
                tabLayout.hideMsg(0);
            }

            if (Events.UpdateMessageNumEvent.systemMessageNum > 0) {
                tabLayout.showMsg(1, Events.UpdateMessageNumEvent.systemMessageNum);
            } else {
                tabLayout.hideMsg(1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("kzg","**********************ImMessageFragment onResume:");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkChatTimes(Events.CheckChatTimes checkChatTimes) {
        Log.e("kzg","**********************checkChatTimes:"+Events.CheckChatTimes.conversationSenderId);
        // An empty sender id means no target user, so nothing happens.
        if(TextUtils.isEmpty(Events.CheckChatTimes.conversationSenderId)){
            return;
        }
        targetUserId = Events.CheckChatTimes.conversationSenderId;
        targetUserName = Events.CheckChatTimes.sourceUserNickname;
        // The user counts as privileged when VIP is 1, or sex is "0" and either realHuman or
        // goddess is 1; only privileged users reach the free-times query below.
        if (User.get().getStoreLoginInfo().getVip() != 1
                && !("0".equals(User.get().getStoreLoginInfo().getSex()) && User.get().getStoreLoginInfo().getRealHuman() == 1)
                && !("0".equals(User.get().getStoreLoginInfo().getSex()) && User.get().getStoreLoginInfo().getGoddess() == 1)
        ) {//不是会员

            // A sex of "0" that failed both flag checks above means an unverified user, who is
            // sent to verification instead of being offered a payment.
            if ("0".equals(User.get().getStoreLoginInfo().getSex())) {//不是认证用户
                showAuthTip();
                return;
            }

            // The chat price comes from a static field on App; without it the price dialog cannot
            // be built.
            if (App.unlockPriceBean == null) {
                T.centerToast("网络不稳定，请重试");
                return;
            }
            Log.e("kzg","**********************App.unlockPriceBean.getChat():"+App.unlockPriceBean.getChat());
            // isFirst is true here, so the dialog offers membership plus, through its first
            // button, direct payment of the chat price.
            showNotVipChooseTip(Integer.parseInt("1"), App.unlockPriceBean.getChat(),true);
            return;
        }
        getPrivateChatTime("1");
    }

    /**
     * Asks the server for today's free unlock count; code 311 is passed on with the data so the
     * caller can tell "no free times left" apart from success.
     */
    public void getPrivateChatTime(String type) {
        ApiFactory.getApiService().getVipFreeTimes(type).compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<Integer>>(this) {
                    @Override
                    protected void onNextInActive(ApiResponse<Integer> response) {
                        if (response.getCode() == 0 || response.getCode() == 311) {//311为超过免费次数
                            onPrivateChatTimeResponse(response.getData(), response.getCode());
                        } else {
                            T.centerToast(response.getMessage());
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * With free times left and a success code, users with sex "0" are unlocked at once while
     * others confirm in a dialog; e.g. cishu 2 with code 0 for another user shows "2 free chances
     * left".
     */
    public void onPrivateChatTimeResponse(int cishu, int code) {
        if (cishu > 0 && code != 311) {
            if ("0".equals(User.get().getStoreLoginInfo().getSex())) {//如果是认证用户 去解锁私聊
                unlock(targetUserId, "1");
                return;
            }
            showFreeTimeTip(1, cishu);
        } else {
            T.centerToast("今日免费私聊次数已用完");
            if (App.unlockPriceBean != null && App.unlockPriceBean.getChat() > 0) {
                showNotVipChooseTip(1, App.unlockPriceBean.getChat(),false);
            } else {
                unlock(targetUserId, "1");
            }
        }
    }

    /**
     * The server either unlocks (code 0) or reports 311, in which case the data holds the coin
     * price the user must pay; both cases go to unlockResponse.
     */
    public void unlock(String targetId, String unlockType) {
        ApiFactory.getApiService().unLockOrReturnPrice(targetId, unlockType).compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<Integer>>(this) {
                    @Override
                    protected void onNextInActive(ApiResponse<Integer> response) {
                        if (response.getCode() == 0 || response.getCode() == 311) {//311为超过免费次数
                            unlockResponse(response.getData(), unlockType, response.getCode());
                        } else {
                            T.centerToast(response.getMessage());
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Stores the wallet whatever the response code, so mEntity may hold whatever data a failed
     * response carries.
     */
    public void getUserAccount() {
        ApiFactory.getApiService().getuseraccount().compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new ViewObserver<ApiResponse<UserWalletEntity>>(this) {
                    @Override
                    protected void onNextInActive(ApiResponse<UserWalletEntity> response) {
                        mEntity = response.getData();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Spends coins on the unlock; 310 means the balance is too low and is passed on so
     * payForUnlockResponse can open the recharge popup.
     */
    public void payForUnlock(String targetId, String unlockType) {
        ApiFactory.getApiService().payForUnlock(targetId, unlockType).compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(this) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        if (response.getCode() == 0 || response.getCode() == 310) {//310为余额不足
                            payForUnlockResponse(unlockType, response.getCode());
                        } else {
                            T.centerToast(response.getMessage());
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }


    /**
     * Loads the recharge packages that showRechargePop lists; a non-zero code leaves rechargeBeans
     * as it was.
     */
    public void getRechargeConfig() {
        ApiFactory.getApiService().topupconfiguration().compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<List<RechargeBean>>>(this) {
                    @Override
                    protected void onNextInActive(ApiResponse<List<RechargeBean>> response) {
                        if (response.getCode() == 0) {
                            rechargeBeans = response.getData();
                        } else {
                            T.centerToast(response.getMessage());
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * The order id from this step goes to getPayOrderInfo with the method the user last picked,
     * read from currentPayMethod when the response arrives.
     */
    public void createPayOrder(String configId) {
        ApiFactory.getApiService().createPayOrder(configId, 0).compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<String>>(this) {
                    @Override
                    protected void onNextInActive(ApiResponse<String> response) {
                        if (response.getCode() == 0) {
                            getPayOrderInfo(response.getData(), currentPayMethod);
                        } else {
                            T.centerToast(response.getMessage());
                        }
                    }


                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Only the exact string "ali" selects Alipay; any other value, including an empty string, goes
     * down the WeChat branch.
     */
    public void getPayOrderInfo(String orderId, String payMethod) {
        if ("ali".equals(payMethod)) {
            ApiFactory.getApiService().createPayAliOrder(orderId).compose(SchedulersCompat.applyIoSchedulers())
                    .safeSubscribe(new LoadingViewObserver<ApiResponse<String>>(this) {
                        @Override
                        protected void onNextInActive(ApiResponse<String> response) {
                            if (response.getCode() == 0) {
                                aliPay(response.getData());
                            } else {
                                T.centerToast(response.getMessage());
                            }
                        }


                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        } else {
            ApiFactory.getApiService().createPayWechatOrder(orderId).compose(SchedulersCompat.applyIoSchedulers())
                    .safeSubscribe(new LoadingViewObserver<ApiResponse<WxPayBean>>(this) {
                        @Override
                        protected void onNextInActive(ApiResponse<WxPayBean> response) {
                            if (response.getCode() == 0) {
                                // Hands the bean over as its string form, which wxPay parses back
                                // into a WxPayBean with Gson.
                                wxPay(response.getData().toString());
                            } else {
                                T.centerToast(response.getMessage());
                            }
                        }


                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * Code 0 opens the conversation for chat unlocks and loads its messages; 311 shows the pay
     * dialog with isFirst false, using the returned coin count as the price.
     */
    public void unlockResponse(Integer coinNum, String unlockType, int code) {
        if (code == 0) {//code=0为解锁成功
            if (Integer.parseInt(unlockType) == 1) {//打开聊天界面
                Log.e("kzg","**********************unlockResponse");
                IMManager.getInstance().openConversation(getActivity(), targetUserId, targetUserName);
                IMManager.getInstance().getConversationListByPage(targetUserId);
            }

        } else if (code == 311) {
            showNotVipChooseTip(Integer.parseInt(unlockType), coinNum,false);
        }
    }


    /**
     * Only type 1, private chat, has a dialog; other types show nothing. Confirming spends one
     * free chance through unlock.
     */
    private void showFreeTimeTip(int type, int cishu) {
        if (type == 1) {
            DelelteTipDialog freeTipDialog = new DelelteTipDialog(getActivity(), new DelelteTipDialog.OnPositiveButtonClickListener() {
                @Override
                public void onClick() {//免费解锁
                    unlock(targetUserId, type + "");
                }
            });
            // The text embeds the he-or-she word from User and the remaining free count, e.g. 3
            // gives "...you have 3 free chances today".
            String s = User.get().getHeOrShe() + "的私聊";
            freeTipDialog.setContent("是否使用一次机会解锁" + s + "（你今天还有" + cishu + "次免费机会）");
            freeTipDialog.setButtonText("免费解锁");
            freeTipDialog.show();
        }
    }

    /**
     * Confirming opens the verification center; no unlock request is made on this path.
     */
    private void showAuthTip() {
        DelelteTipDialog freeTipDialog = new DelelteTipDialog(getActivity(), new DelelteTipDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {//去认证
                showActivity(AuthenticationCenterActivity.class);
            }
        });
        freeTipDialog.setContent("您还未认证");
        freeTipDialog.setButtonText("去认证");
        freeTipDialog.show();
    }


    /**
     * type selects the text, 0 for the album, 1 for private chat and 2 for mic linking, while
     * isFirst picks membership wording over a plain confirm-payment button; e.g. type 1, price 20,
     * isFirst false shows a private chat title, a cost of 20 coins and a confirm button.
     */
    private void showNotVipChooseTip(final int type, final int price, boolean isFirst) {
        needPayDialog = new NeedPayDialog(getActivity(), new NeedPayDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick(int buttonPos) {
                // Button 1 acts only for a first-time private chat prompt and then closes the
                // dialog; for other types or isFirst false it does nothing.
                if (buttonPos == 1) {//支付 解锁
                    if (type == 1&&isFirst) {//私聊
                        showEntryPayView(price,"私聊", type);
                        needPayDialog.dismiss();
                    }
                } else if (buttonPos == 2) {
                    if(isFirst){//进入会员中心
                        showActivity(MemberCenterActivity.class);
                    }else{
                        if (type == 1) {//私聊
                            showEntryPayView(price,"私聊", type);
                        }
                    }
                }
            }
        });

        // Types other than 0, 1 or 2 leave the dialog without title or price text before it is
        // shown.
        switch (type) {
            case 0:
                needPayDialog.setTitle("是否解锁相册");
                needPayDialog.setNeedPayText("解锁花费" + price + "花币");
                if(isFirst) {//判断是否是会员
                    needPayDialog.setUpVipText( "成为会员，免费解锁");
                }else{
                    needPayDialog.setUpVipText("确认支付");
                }
                break;
            case 1:
                needPayDialog.setTitle("是否与" + User.get().getHeOrShe() + "私聊");
                needPayDialog.setNeedPayText("私聊花费" + price + "花币");
                if(isFirst) {//判断是否是会员
                    needPayDialog.setUpVipText( "成为会员，免费私聊");
                }else{
                    needPayDialog.setUpVipText("确认支付");
                }
                break;
            case 2:
                needPayDialog.setTitle("是否与" + User.get().getHeOrShe() + "连麦");
                needPayDialog.setNeedPayText("连麦花费" + price + "花币");
                if(isFirst) {//判断是否是会员
                    needPayDialog.setUpVipText( "成为会员，免费连麦");
                }else{
                    needPayDialog.setUpVipText("确认支付");
                }
                break;
        }
        needPayDialog.show();

    }


    /**
     * Without wallet data the dialog is not shown; the account is refetched and the user has to
     * trigger the flow again.
     */
    private void showEntryPayView(int coinNum, String reason, int unLockType) {
        if (mEntity == null) {
            getUserAccount();
            return;
        }
        // The pay button spends coins through payForUnlock, while recharge opens the package
        // popup, which also closes this dialog.
        payDialog = new PayDialog(getActivity(), mEntity, new PayDialog.OnPositiveButtonClickListener() {
            @Override
            public void onPlayClick() {
                payForUnlock(targetUserId, unLockType + "");
            }

            @Override
            public void onRechargeClick() {
                showRechargePop();
            }
        });
        payDialog.setNeedCoin(coinNum + "");
        payDialog.setPayReason(reason);
        payDialog.show();
    }

    /**
     * Only codes 0 and 310 reach here, so anything but 310 is a completed payment; the pay dialog
     * is closed first in every case.
     */
    public void payForUnlockResponse(String unLockType, int code) {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        if (code != 310) {
            if (Integer.parseInt(unLockType) == 1) {//打开聊天界面
                Log.e("kzg","**********************payForUnlockResponse");
                IMManager.getInstance().openConversation(getActivity(), targetUserId, targetUserName);
                IMManager.getInstance().getConversationListByPage(targetUserId);
            }
        } else {
            T.centerToast("余额不足,请充值");
            showRechargePop();
        }
    }


    /**
     * Both wallet and packages are required; a missing package list triggers a refetch without any
     * message, while missing wallet data also shows a retry toast.
     */
    private void showRechargePop() {
        if (mEntity == null) {
            getUserAccount();
            T.centerToast("网络不稳定，请重试");
            return;
        }
        if (rechargeBeans != null && rechargeBeans.size() > 0) {
            RechargePopupView rechargePopupView = new RechargePopupView(getActivity());
            rechargePopupView.setStringData(rechargeBeans);
            // Shows the current coin balance from the wallet next to the packages.
            rechargePopupView.setCurrentCoinNum(mEntity.getCurrency());
            rechargePopupView.setOnSelectListener(new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    // position indexes rechargeBeans directly, so the popup rows must keep the
                    // list order.
                    showPayMethodPopup(rechargeBeans.get(position));
                }
            });
            rechargePopupView.setOnDismissListener(new RechargePopupView.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            new XPopup.Builder(getActivity()).isDestroyOnDismiss(true).asCustom(rechargePopupView).show();
            // The pay dialog is closed after the recharge popup is shown, so the two are not
            // stacked.
            if (payDialog != null && payDialog.isShowing()) {
                payDialog.dismiss();
            }
        } else {
            getRechargeConfig();
        }
    }

    /**
     * Written by the pay method popup just before createPayOrder, and read when the order response
     * arrives to choose the payment channel.
     */
    private String currentPayMethod = "";

    private void showPayMethodPopup(RechargeBean rechargeBean) {
        MyListPopupView bottomListPopupView = new MyListPopupView(getActivity()).setStringData("选择支付方式", payMethod.toArray(new String[payMethod.size()]))
                .setOnSelectListener((position, text) -> {
                    // Position 0 is the first payMethod entry, Alipay; any other position becomes
                    // WeChat.
                    currentPayMethod = position == 0 ? "ali" : "wechat";
                    createPayOrder(rechargeBean.getId());
                });
        new XPopup.Builder(getActivity()).isDestroyOnDismiss(true).moveUpToKeyboard(false).asCustom(bottomListPopupView).show();
    }


    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread; the result map
     * gives resultStatus, and 9000 is Alipay's success status.
     */
    public void aliPay(String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 0;
                try {
                    // If resultStatus does not parse as an integer, arg1 falls back to 0.
                    msg.arg1 = Integer.valueOf(result.get("resultStatus"));
                    msg.obj = result;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.arg1 = 0;
                }
                Log.e("kzg","**********************aliPay result:"+result);
                if(Integer.valueOf(result.get("resultStatus")) == 9000){
                    JSONObject object = null;
                    try {
                        // On success the "result" entry is JSON whose
                        // alipay_trade_app_pay_response object carries out_trade_no, the order id
                        // passed to aliPaySuccess; a JSON error skips the success toast.
                        object = new JSONObject(result.get("result"));
                        JSONObject jo = object.getJSONObject("alipay_trade_app_pay_response");
                        String orderId = jo.getString("out_trade_no");
                        aliPaySuccess(orderId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private void wxPay(String wxpaystring) {
        // Every PayReq field except packageValue is copied from the server bean; "Sign=WXPay" is
        // the fixed package value the WeChat SDK uses for app payments.
        WxPayBean wxPayBean = new Gson().fromJson(wxpaystring, WxPayBean.class);
        String APP_ID = "YOUR_WECHAT_APP_ID";
        // The app must be registered with the WeChat API before sendReq can send the payment
        // request.
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), APP_ID);
        api.registerApp(APP_ID);
        PayReq payReq = new PayReq();
        payReq.appId = wxPayBean.getAppid();
        payReq.partnerId = wxPayBean.getPartnerid();
        payReq.prepayId = wxPayBean.getPrepayid();
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = wxPayBean.getNoncestr();
        payReq.timeStamp = wxPayBean.getTimestamp();
        payReq.sign = wxPayBean.getSign();
        api.sendReq(payReq);
    }

    /**
     * Called from the Alipay worker thread, so the toast is posted to the UI thread, and it is
     * skipped when the fragment has no activity.
     */
    public void aliPaySuccess(String orderId) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                T.centerToast("支付成功");
            }
        });
    }

}
