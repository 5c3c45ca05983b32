/*
 * Declares the wallet contract: a view with callbacks for account data, a bound payment account,
 * recharge options, created and detailed pay orders, a cash request and a frozen amount, and a
 * presenter with one request method for each. The pay methods take the same parameters as those
 * DynamicPresenter implements.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.api.entity.RechargeBean;
import com.zensavex.bhgy.api.entity.UserWalletEntity;
import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

import java.util.List;

public interface GardenCoinContract {

    interface View extends BaseView {

        void getuseraccountSuccess(UserWalletEntity userWalletEntity);
        void bindZfbResponse(String account, String name);
        void getRechargeCnfigResponse(List<RechargeBean> rechargeList);
        void createPayOrderResponse(String payId);
        /**
         * payMethod comes back next to the order info, matching the second parameter of
         * getPayOrderInfo.
         */
        void getPayOrderInfoResponse(String orderInfo, String payMethod);
        void requestCashResponse(int money);
        void getFrozenNumResponse(int frozenNum);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void getuseraccount();
        public abstract void bindZfb(String alipayAccount, String realname);
        public abstract void getRechargeConfig();
        public abstract void createPayOrder(String productId);
        public abstract void getPayOrderInfo(String orderNo, String payMethod);
        /**
         * Cash requests take the amount as an int, while createPayOrder takes a product id String.
         */
        public abstract void requestCash(int money);
        public abstract void getFrozenNum();
    }
}
