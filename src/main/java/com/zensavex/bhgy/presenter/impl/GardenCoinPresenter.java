/*
 * Carries out the wallet screen's server calls for GardenCoinContract: reading the account, the
 * top-up options and a frozen amount, creating a pay order and fetching its payment data, binding
 * a Zfb account, and requesting a cash-out. Each method reads the view once, builds one call from
 * ApiFactory.getApiService(), applies SchedulersCompat.applyIoSchedulers() and subscribes a
 * LoadingViewObserver that forwards the result to the matching view callback. A purchase takes two
 * calls in order: createPayOrder yields an order number through createPayOrderResponse, and that
 * number is then fed to getPayOrderInfo with the chosen pay method. Most handlers accept only code
 * 0 and hand the server message of any other code to T.centerToast.
 */
package com.zensavex.bhgy.presenter.impl;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.entity.RechargeBean;
import com.zensavex.bhgy.api.entity.UserWalletEntity;
import com.zensavex.bhgy.api.entity.WxPayBean;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;

import java.util.List;

public class GardenCoinPresenter extends GardenCoinContract.Presenter {
    @Override
    public void getuseraccount() {
        // The view is read once here and captured by the anonymous observer, so the reply goes to
        // the view that was attached when the request was made.
        GardenCoinContract.View mView = getView();
        ApiFactory.getApiService().getuseraccount()
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<UserWalletEntity>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<UserWalletEntity> response) {
                        // getData() reaches the view without any look at the response code, unlike
                        // the other handlers in this class.
                        mView.getuseraccountSuccess(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only defers to LoadingViewObserver's own error handling; any extra error
                        // work for this call would go after this super call.
                        super.onError(e);
                    }
                });

    }

    @Override
    public void getRechargeConfig() {
        GardenCoinContract.View mView = getView();
        ApiFactory.getApiService().topupconfiguration()
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<List<RechargeBean>>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<List<RechargeBean>> response) {
                        // A non-zero code is dropped here: the view is not called and no message
                        // is passed to T.centerToast, unlike the other code checks in this class.
                        if (response.getCode() == 0) {
                            mView.getRechargeCnfigResponse(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void createPayOrder(String productId) {
        GardenCoinContract.View mView = getView();
        // The order is always created with 0 as its second argument; the order number that comes
        // back in getData() is what getPayOrderInfo later takes as orderNo.
        ApiFactory.getApiService().createPayOrder(productId, 0)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<String>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<String> response) {
                        if (response.getCode() == 0) {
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
        GardenCoinContract.View mView = getView();
        // Only the exact string "ali" picks this branch; any other value, null included since
        // "ali".equals(null) is false, falls through to the wechat call below.
        if ("ali".equals(payMethod)) {
            ApiFactory.getApiService().createPayAliOrder(orderNo).compose(SchedulersCompat.applyIoSchedulers())
                    .safeSubscribe(new LoadingViewObserver<ApiResponse<String>>(mView) {
                        @Override
                        protected void onNextInActive(ApiResponse<String> response) {
                            if (response.getCode() == 0) {
                                // The "ali" call already returns its payment data as a String,
                                // which is passed on unchanged together with payMethod.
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
                                // The WxPayBean is turned into text by its toString(), so the view
                                // gets a String in both branches and must tell them apart by
                                // payMethod.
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
    public void bindZfb(String account, String name) {
        GardenCoinContract.View mView = getView();
        ApiFactory.getApiService().bindZfb(account, name)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        if (response.getCode() == 0) {
                            // The reply carries no data, so on success the view is handed back the
                            // same account and name that were sent.
                            mView.bindZfbResponse(account, name);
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
    public void requestCash(int amount) {
        GardenCoinContract.View mView = getView();
        ApiFactory.getApiService().requestCash(amount)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        if (response.getCode() == 0) {
                            // The amount sent is echoed back to the view on success, in whatever
                            // units the caller used.
                            mView.requestCashResponse(amount);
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
    public void getFrozenNum() {
        GardenCoinContract.View mView = getView();
        ApiFactory.getApiService().getFrozenNum()
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<Integer>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<Integer> response) {
                        if (response.getCode() == 0) {
                            // On code 0 the Integer from getData() is passed as is; other codes
                            // send only the message to T.centerToast.
                            mView.getFrozenNumResponse(response.getData());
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
