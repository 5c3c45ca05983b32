/*
 * Implements MemberCenterContract with one server call per method, each reading the view once and
 * forwarding the parsed reply to the matching callback. Payment runs in two steps: createPayOrder
 * returns an order number and getPayOrderInfo turns it into "ali" or wechat pay data for the view.
 * Most calls use applyIoSchedulers and LoadingViewObserver; getUserAccount subscribes a
 * ViewObserver instead, and getUserInfo uses applyApiSchedulers with a LoadingViewObserver built
 * with false as a second argument. getUserInfo also writes the returned profile into User before
 * reporting.
 */
package com.zensavex.bhgy.presenter.impl;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.entity.RechargeBean;
import com.zensavex.bhgy.api.entity.UserWalletEntity;
import com.zensavex.bhgy.api.entity.VipConfigEntity;
import com.zensavex.bhgy.api.entity.WxPayBean;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.api.response.LoginResponse;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;
import com.zensavex.bhgy.presenter.ViewObserver;

import java.util.List;

public class MemberCenterPresenter extends MemberCenterContract.Presenter {
    @Override
    public void vipconfiguration() {
        MemberCenterContract.View mView = getView();
        ApiFactory.getApiService().vipconfiguration()
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<List<VipConfigEntity>>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<List<VipConfigEntity>> response) {
                        // The vip list goes to the view without a code check.
                        mView.getVipConfigSuccess(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void createPayOrder(String productId, int type) {
        MemberCenterContract.View mView = getView();
        // type is passed through unchanged, whereas GardenCoinPresenter always sends 0 in this
        // position.
        ApiFactory.getApiService().createPayOrder(productId, type)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<String>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<String> response) {
                        if (response.getCode() == 0) {
                            // On code 0, getData() holds the order number the caller later passes
                            // to getPayOrderInfo as orderNo.
                            mView.createPayOrderResponse(response.getData());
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

    @Override
    public void getPayOrderInfo(String orderNo, String payMethod) {
        MemberCenterContract.View mView = getView();
        // Any payMethod other than exactly "ali", null included, takes the wechat branch.
        if ("ali".equals(payMethod)) {
            ApiFactory.getApiService().createPayAliOrder(orderNo).compose(SchedulersCompat.applyIoSchedulers())
                    .safeSubscribe(new LoadingViewObserver<ApiResponse<String>>(mView) {
                        @Override
                        protected void onNextInActive(ApiResponse<String> response) {
                            if (response.getCode() == 0) {
                                mView.getPayOrderInfoResponse(response.getData(), payMethod);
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
            ApiFactory.getApiService().createPayWechatOrder(orderNo).compose(SchedulersCompat.applyIoSchedulers())
                    .safeSubscribe(new LoadingViewObserver<ApiResponse<WxPayBean>>(mView) {
                        @Override
                        protected void onNextInActive(ApiResponse<WxPayBean> response) {
                            if (response.getCode() == 0) {
                                // For this branch the payload the view gets is whatever text
                                // WxPayBean.toString() produces, tagged by the same payMethod it
                                // was asked with.
                                mView.getPayOrderInfoResponse(response.getData().toString(), payMethod);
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

    @Override
    public void getUserAccount() {
        MemberCenterContract.View mView = getView();
        ApiFactory.getApiService().getuseraccount()
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new ViewObserver<ApiResponse<UserWalletEntity>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<UserWalletEntity> response) {
                        mView.getUserAccountSuccess(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void getRechargeConfig() {
        MemberCenterContract.View mView = getView();
        ApiFactory.getApiService().topupconfiguration()
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<List<RechargeBean>>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<List<RechargeBean>> response) {
                        // Unlike GardenCoinPresenter.getRechargeConfig, a failure code here is not
                        // silent: its message goes to T.centerToast.
                        if (response.getCode() == 0) {
                            mView.getRechargeCnfigResponse(response.getData());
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

    @Override
    public void buyVip(String id) {
        MemberCenterContract.View mView = getView();
        ApiFactory.getApiService().buyVip(id)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        // Two codes count as an answer for the view, 0 and 310, and the code
                        // itself is passed on so the view can tell them apart; every other code
                        // only reaches T.centerToast. For example a reply with code 310 calls
                        // buyVipResponse(310) and sends no message to T.centerToast.
                        if (response.getCode() == 0 || response.getCode() == 310) {
                            mView.buyVipResponse(response.getCode());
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

    @Override
    public void getUserInfo() {
        MemberCenterContract.View mView = getView();
        ApiFactory.getApiService().getUserInfo()
                .compose(SchedulersCompat.applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<LoginResponse>>(mView, false) {
                    @Override
                    protected void onNextInActive(ApiResponse<LoginResponse> response) {
                        // User is updated only on code 0, yet getUserInfoResponse is called with
                        // the code in every case, so the view must check for 0 before relying on
                        // the stored profile.
                        if (response.getCode() == 0) {
                            User.get().storeLoginInfo(response.getData());
                        }
                        mView.getUserInfoResponse(response.getCode());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
