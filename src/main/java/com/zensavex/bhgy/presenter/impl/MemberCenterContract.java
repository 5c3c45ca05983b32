/*
 * Declares the member centre's requests: the vip configuration, the recharge options, the user's
 * account and profile, buying a vip by id, and the two-step payment of creating an order and then
 * fetching its pay info. buyVipResponse and getUserInfoResponse take the raw response code, so the
 * view, not the presenter, decides what each code means.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.api.entity.RechargeBean;
import com.zensavex.bhgy.api.entity.UserWalletEntity;
import com.zensavex.bhgy.api.entity.VipConfigEntity;
import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

import java.util.List;

public interface MemberCenterContract  {
    interface View extends BaseView {
        void getVipConfigSuccess(List<VipConfigEntity> list);

        void getPayOrderInfoResponse(String payInfo, String payMethod);

        void createPayOrderResponse(String response);

        void getUserAccountSuccess(UserWalletEntity data);

        void getRechargeCnfigResponse(List<RechargeBean> rechargeBeans);

        void buyVipResponse(int code);

        void getUserInfoResponse(int code);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void vipconfiguration();//获取vip等级经验配置表

        public abstract void createPayOrder(String productId, int type);
        public abstract void getPayOrderInfo(String orderNo, String payMethod);

        public abstract void getUserAccount();
        public abstract void getRechargeConfig();//获取充值配置
        public abstract void buyVip(String id);
        public abstract void getUserInfo();
    }
}
