/*
 * Implements the photo presenter. Each method issues one ApiFactory call, applies a
 * SchedulersCompat transformer and subscribes a view-bound observer that reports through the
 * matching View callback. Most handlers check the response code: they call the view on 0, and
 * otherwise either pass the server message to T.centerToast or do nothing. Payment runs in two
 * steps: createPayOrder yields an order number, and getPayOrderInfo turns an order number into
 * provider-specific pay data for the Ali or WeChat path.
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
import com.zensavex.bhgy.presenter.ViewObserver;

import java.util.List;

public class DragPhotoPresenter extends DragPhotoActivityContract.Presenter {
    @Override
    public void deletePhoto(String photoId) {
        // Read once, so the callback below reports to the view that was attached when the request
        // was made.
        DragPhotoActivityContract.View view = getView();

        // The second argument is fixed at 0 for every delete. A non-zero response code produces
        // neither a view callback nor a message.
        ApiFactory.getApiService().userPhotoRemove(photoId, 0)
                .compose(SchedulersCompat.applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(view) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        if (response.getCode() == 0) {
                            view.onDeletePhotoResponse();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void updatePhotoType(String photoId, final int photoType, int price, final int position) {
        DragPhotoActivityContract.View view = getView();

        // photoType is sent as a decimal string (2 becomes "2"), while price stays an int.
        // photoType and position are echoed to the view only when the code is 0.
        ApiFactory.getApiService().userphotoupdatetype(photoId, photoType + "", price)
                .compose(SchedulersCompat.applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(view) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        if (response.getCode() == 0) {
                            view.onUpdatePhotoTypeResponse(position, photoType);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void firePhoto(String photoId) {
        DragPhotoActivityContract.View view = getView();

        ApiFactory.getApiService().firePhoto(photoId)
                .compose(SchedulersCompat.applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(view) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        // Code 0 notifies the view; any other code passes the server message to
                        // T.centerToast instead.
                        if (response.getCode() == 0) {
                            view.onFirePhotoResponse();
                        } else T.centerToast(response.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void payRedPacketPhoto(String photoId) {

        DragPhotoActivityContract.View view = getView();
        ApiFactory.getApiService().payRedPacketPhoto(photoId)
                .compose(SchedulersCompat.applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(view) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        // Codes 0 and 310 both count as handled, and the actual code is forwarded
                        // so the view can tell them apart. Any other code goes to T.centerToast.
                        if (response.getCode() == 0 || response.getCode() == 310) {
                            view.onPayRedPacketPhotoResponse(response.getCode());
                        } else T.centerToast(response.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void fireRequestMessagePhoto(String photoId) {
        DragPhotoActivityContract.View view = getView();
        ApiFactory.getApiService().burnRequestMessagePhoto(photoId)
                .compose(SchedulersCompat.applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(view) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        // Same pattern as firePhoto: code 0 reaches the view, and any other code
                        // sends its message to T.centerToast.
                        if (response.getCode() == 0) {
                            view.fireRequestMessagePhotoResponse();
                        } else T.centerToast(response.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void getUserAccount() {
        DragPhotoActivityContract.View view = getView();
        // Unlike the other requests here, this one uses ViewObserver rather than
        // LoadingViewObserver. It forwards the wallet data without checking the response code.
        ApiFactory.getApiService().getuseraccount()
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new ViewObserver<ApiResponse<UserWalletEntity>>(view) {

                    @Override
                    protected void onNextInActive(ApiResponse<UserWalletEntity> entityApiResponse) {
                        view.getUserAccountSuccess(entityApiResponse.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                });

    }

    @Override
    public void getRechargeConfig() {
        DragPhotoActivityContract.View view = getView();
        ApiFactory.getApiService().topupconfiguration()
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<List<RechargeBean>>>(view) {
                    @Override
                    protected void onNextInActive(ApiResponse<List<RechargeBean>> listApiResponse) {
                        // On code 0 the recharge list goes to the view, which receives it through
                        // the getRechargeCnfigResponse callback name as spelled.
                        if (listApiResponse.getCode() == 0) {
                            view.getRechargeCnfigResponse(listApiResponse.getData());
                        } else T.centerToast(listApiResponse.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void createPayOrder(String productId) {
        DragPhotoActivityContract.View view = getView();
        // The product id is sent with a fixed second argument of 0. On code 0 the returned string
        // is handed on as the order number.
        ApiFactory.getApiService().createPayOrder(productId, 0)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<String>>(view) {
                    @Override
                    protected void onNextInActive(ApiResponse<String> stringApiResponse) {
                        if (stringApiResponse.getCode() == 0) {
                            view.createPayOrderResponse(stringApiResponse.getData());
                        } else T.centerToast(stringApiResponse.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void getPayOrderInfo(String orderNo, final String payMethod) {
        DragPhotoActivityContract.View view = getView();
        // Only the exact string "ali" takes the Ali path, because equals is called on the literal.
        // Any other value, including null or "ALI", falls through to WeChat.
        if ("ali".equals(payMethod)) {
            ApiFactory.getApiService().createPayAliOrder(orderNo)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .safeSubscribe(new LoadingViewObserver<ApiResponse<String>>(view) {
                        @Override
                        protected void onNextInActive(ApiResponse<String> stringApiResponse) {
                            if (stringApiResponse.getCode() == 0) {
                                // payMethod is echoed back, so the view knows which path produced
                                // orderInfo.
                                view.getPayOrderInfoResponse(stringApiResponse.getData(), payMethod);
                            } else T.centerToast(stringApiResponse.getMessage());
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        } else {
            ApiFactory.getApiService().createPayWechatOrder(orderNo)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .safeSubscribe(new LoadingViewObserver<ApiResponse<WxPayBean>>(view) {
                        @Override
                        protected void onNextInActive(ApiResponse<WxPayBean> wxPayBeanApiResponse) {
                            if (wxPayBeanApiResponse.getCode() == 0) {
                                // The WxPayBean is flattened with toString() so that both
                                // providers fit the same String callback. The view receives that
                                // text, not the bean.
                                view.getPayOrderInfoResponse(wxPayBeanApiResponse.getData().toString(), payMethod);
                            } else T.centerToast(wxPayBeanApiResponse.getMessage());
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }


}
