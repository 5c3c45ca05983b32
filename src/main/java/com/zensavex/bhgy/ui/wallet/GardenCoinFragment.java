/*
 * Shows a pull-to-refresh, paged list of garden-coin records and runs the recharge flow for the
 * wallet screen. The host activity calls showRechargePop, which offers the recharge options loaded
 * by the presenter; picking one opens a pay-method chooser. That choice asks the presenter to
 * create an order, then to fetch the payment info for it, and the reply goes to either the Alipay
 * or the WeChat path. The fields entity, rechargeBeans and currentPayMethod carry state between
 * these asynchronous callbacks. A successful Alipay payment returns to the UI thread to reload the
 * account and the list.
 */
package com.zensavex.bhgy.ui.wallet;

import android.app.Activity;
import android.os.Message;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.flqy.baselibrary.utils.ScreenUtil;
import com.flqy.baselibrary.utils.T;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.datasource.GardenListDataSource;
import com.zensavex.bhgy.api.entity.GardenEntity;
import com.zensavex.bhgy.api.entity.RechargeBean;
import com.zensavex.bhgy.api.entity.UserWalletEntity;
import com.zensavex.bhgy.api.entity.WxPayBean;
import com.zensavex.bhgy.base.BaseFragment;
import com.zensavex.bhgy.common.SpaceDecoration;
import com.zensavex.bhgy.presenter.impl.GardenCoinContract;
import com.zensavex.bhgy.presenter.impl.GardenCoinPresenter;
import com.zensavex.bhgy.ui.wallet.adapter.GardenCoinAdapter;
import com.zensavex.bhgy.widget.MVCCoolHelper;
import com.zensavex.bhgy.widget.MyListPopupView;
import com.zensavex.bhgy.widget.MyLoadViewFactory;
import com.zensavex.bhgy.widget.RechargePopupView;
import com.zensavex.bhgy.widget.coolrefreshview.CoolRefreshView;
import com.zensavex.bhgy.widget.coolrefreshview.header.MaterialHeader;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the same view contract as MyWalletActivity; the frozen-count, bind and cash callbacks
 * have empty bodies here.
 */
public class GardenCoinFragment extends BaseFragment<GardenCoinPresenter> implements GardenCoinContract.View {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refresh_layout)
    CoolRefreshView refreshLayout;
    GardenCoinAdapter gardenCoinAdapter;
    private MVCCoolHelper<List<GardenEntity>> mvcHelper;
    /**
     * Wallet snapshot taken from the "content" argument, or loaded by getuseraccount when that is
     * null; showRechargePop will not open while it is null.
     */
    private UserWalletEntity entity;
    /**
     * Stays null until the presenter returns a non-empty recharge list; an empty or null reply
     * never replaces an earlier list.
     */
    private List<RechargeBean> rechargeBeans = null;
    /**
     * Order matters: index 0 maps to "ali" and every other index maps to "wechat" in
     * showPayMethodPopup.
     */
    ArrayList<String> payMethod = new ArrayList<>();
    /**
     * Written when a pay method is picked and read when createPayOrderResponse arrives, carrying
     * the choice across the order request.
     */
    private String currentPayMethod = "";

    @Override
    public void onInflateView(View contentView) {
        super.onInflateView(contentView);
        // Assumes arguments were set; MyWalletActivity always sets a bundle, but the entity in it
        // may be null.
        entity = (UserWalletEntity) getArguments().getSerializable("content");
        MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(new int[]{getResources().getColor(R.color.gplus_color_1),
                getResources().getColor(R.color.gplus_color_2),
                getResources().getColor(R.color.gplus_color_3),
                getResources().getColor(R.color.gplus_color_4)});
        refreshLayout.setPullHeader(header);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);
        // Adds 12dp of spacing between rows, converted to pixels.
        recycleView.addItemDecoration(new SpaceDecoration(ScreenUtil.dip2px(12)));
    }


    @Override
    public void onPrepareData() {
        super.onPrepareData();
        MyLoadViewFactory loadViewFactory = new MyLoadViewFactory();
        MyLoadViewFactory.LoadViewHelper loadViewHelper = (MyLoadViewFactory.LoadViewHelper) loadViewFactory.madeLoadView();
        loadViewHelper.setScrollable(true);
        MyLoadViewFactory.LoadMoreHelper loadMoreHelper = (MyLoadViewFactory.LoadMoreHelper) loadViewFactory.madeLoadMoreView();
        // The helper ties the refresh layout, the loading and load-more views, the data source and
        // the adapter; the adapter must be set before refresh() starts the first page load.
        mvcHelper = new MVCCoolHelper<>(refreshLayout, loadViewHelper, loadMoreHelper);
        mvcHelper.setDataSource(new GardenListDataSource());
        gardenCoinAdapter = new GardenCoinAdapter(R.layout.garden_coin_item_layout);
        mvcHelper.setAdapter(gardenCoinAdapter);
        mvcHelper.refresh();
        gardenCoinAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
        // Preloads the recharge options so that the first showRechargePop call can already list
        // them.
        mPresenter.getRechargeConfig();
        // Clearing first prevents duplicate entries if this method runs again.
        payMethod.clear();
        payMethod.add("支付宝支付");
        payMethod.add("微信支付");
        // The account is fetched here only when the arguments carried none.
        if (entity == null)
            mPresenter.getuseraccount();
    }


    @Override
    public void getFrozenNumResponse(int frozenNum) {

    }


    @Override
    public void getuseraccountSuccess(UserWalletEntity entity) {
        // A null result is stored too; the host's coin label changes only for a non-null entity,
        // and the cast assumes the host is MyWalletActivity.
        this.entity = entity;
        if (entity != null) {
            ((MyWalletActivity) getActivity()).updateCoin(entity.getCurrency());
        }
    }

    /**
     * Picking position 0 sets "ali"; position 1 sets "wechat". The order is then created for the
     * chosen recharge option's id.
     */
    private void showPayMethodPopup(RechargeBean rechargeBean) {

        MyListPopupView myListPopupView = new MyListPopupView(getContext());

        myListPopupView.setStringData("选择支付方式", payMethod.toArray(new String[payMethod.size()])).setOnSelectListener((position, text) -> {
            currentPayMethod = position == 0 ? "ali" : "wechat";
            mPresenter.createPayOrder(rechargeBean.getId());
        });
        // Destroy-on-dismiss means each call builds a fresh popup instance.
        new XPopup.Builder(getContext()).isDestroyOnDismiss(true).moveUpToKeyboard(false).asCustom(myListPopupView).show();
    }

    /**
     * Needs both entity and rechargeBeans. If either is missing it starts a reload and shows
     * nothing, so the user has to tap again once the data arrives.
     */
    public void showRechargePop() {
        if (entity == null) {
            mPresenter.getuseraccount();
            T.centerToast("网络不稳定，请重试");
            return;
        }
        if (rechargeBeans != null && rechargeBeans.size() > 0) {
            RechargePopupView rechargePopupView = new RechargePopupView(getActivity());
            rechargePopupView.setStringData(rechargeBeans);
            // Shows the current balance inside the recharge popup.
            rechargePopupView.setCurrentCoinNum(entity.getCurrency());
            rechargePopupView.setOnSelectListener(new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    // The selected position indexes rechargeBeans directly, which relies on the
                    // popup listing them in the same order.
                    showPayMethodPopup(rechargeBeans.get(position));
                }
            });
            rechargePopupView.setOnDismissListener(new RechargePopupView.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            new XPopup.Builder(getContext()).isDestroyOnDismiss(true).asCustom(rechargePopupView).show();
        } else {
            // No popup this time; the options are requested again.
            mPresenter.getRechargeConfig();
        }


    }

    @Override
    public void getRechargeCnfigResponse(List<RechargeBean> rechargeBeanList) {
        if (rechargeBeanList != null && rechargeBeanList.size() > 0) {
            rechargeBeans = rechargeBeanList;
        }
    }

    @Override
    public void createPayOrderResponse(String orderNo) {
        // Passes the method picked earlier, so the presenter returns payment info in that method's
        // format.
        mPresenter.getPayOrderInfo(orderNo, currentPayMethod);

    }


    @Override
    public void getPayOrderInfoResponse(String orderInfo, String typename) {
        // Any value other than "ali", including null, takes the WeChat path.
        if ("ali".equals(typename)) {
            aliPay(orderInfo);
        } else {
            wxPay(orderInfo);
        }


    }

    /**
     * payV2 blocks until the payment ends, so it runs on a new thread. Only a resultStatus of 9000
     * leads to parsing the result JSON's alipay_trade_app_pay_response and passing its
     * out_trade_no to aliPaySuccess.
     */
    public void aliPay(String orderInfo) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                //新建任务
                PayTask alipay = new PayTask(getActivity());
                //获取支付结果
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
                Log.e("kzg", "**********************aliPay result:" + result);

                if (Integer.valueOf(result.get("resultStatus")) == 9000) {
                    JSONObject jsonObject;
                    try {
                        // A parse failure is only logged, so the success steps do not run.
                        jsonObject = new JSONObject(result.get("result")).getJSONObject("alipay_trade_app_pay_response");
                        aliPaySuccess(jsonObject.getString("out_trade_no"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        thread.start();

    }

    /**
     * orderInfo is parsed as JSON into WxPayBean, and its fields fill a PayReq sent through the
     * WeChat SDK; packageValue is the fixed "Sign=WXPay" that the SDK's app-pay request uses.
     */
    private void wxPay(String orderInfo) {
        WxPayBean wxPayBean = new Gson().fromJson(orderInfo, WxPayBean.class);
        final IWXAPI wxApi = WXAPIFactory.createWXAPI(getActivity(), "");
        String appId = "YOUR_WECHAT_APP_ID";
        wxApi.registerApp(appId);

        PayReq req = new PayReq();
        req.appId = wxPayBean.getAppid();
        req.partnerId = wxPayBean.getPartnerid();
        req.prepayId = wxPayBean.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wxPayBean.getNoncestr();
        req.timeStamp = wxPayBean.getTimestamp();
        req.sign = wxPayBean.getSign();
        wxApi.sendReq(req);
    }


    /**
     * Called from the payment thread. It returns if the fragment is detached, and otherwise posts
     * to the UI thread: a toast, an account reload and a list refresh.
     */
    public void aliPaySuccess(final String out_trade_id) {
        final Activity activity = getActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                T.centerToast("支付成功");
                mPresenter.getuseraccount();
                if (mvcHelper != null)
                    mvcHelper.refresh();
            }
        });


    }

    /**
     * Called by the host after a withdrawal. The null check covers calls made before onPrepareData
     * has created the helper.
     */
    public void refresh() {
        if (mvcHelper != null)
            mvcHelper.refresh();
    }


    @Override
    public void bindZfbResponse(String ali_account, String ali_name) {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_gardencoin;
    }


    @Override
    public void requestCashResponse(int amount) {

    }


}
