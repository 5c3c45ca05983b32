/*
 * Drives a user-detail screen by turning view requests into backend calls: each public method
 * reads the view from getView(), calls one ApiFactory service method, moves it through
 * SchedulersCompat and subscribes an observer whose onNextInActive checks the response code. Most
 * handlers forward data to a matching ParkInfoContract.View callback on code 0 and show the server
 * message through T.centerToast otherwise, while several also pass codes 311 or 310 through to the
 * view. The only instance state is the cached UserDetailResponse: getUserInfo writes it, the
 * favorite calls patch it and getData reads it, so getData has content only after a getUserInfo
 * reply. getUnlockPrice writes the static App.unlockPriceBean instead of calling the view.
 */
package com.zensavex.bhgy.presenter.impl;

import android.text.TextUtils;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.App;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.entity.RechargeBean;
import com.zensavex.bhgy.api.entity.UnlockPriceBean;
import com.zensavex.bhgy.api.entity.UserWalletEntity;
import com.zensavex.bhgy.api.entity.WxPayBean;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.api.response.UserDetailResponse;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;
import com.zensavex.bhgy.presenter.ViewObserver;

import java.util.List;

public class ParkInfoPresenter extends ParkInfoContract.Presenter {

    /**
     * Last detail returned by queryUserDetail, null until the first getUserInfo reply. addFavorite
     * and removeFavorite set its favorites flag in place, so getData shows the new state without
     * another fetch.
     */
    private UserDetailResponse userDetailResponse;

    @Override
    public void getUserInfo(String userId) {
        // The view is read once, when the request starts, and the observer captures it, so the
        // reply goes to the view that was attached at that moment; every other method here follows
        // the same pattern.
        ParkInfoContract.View mView = getView();

        ApiFactory.getApiService()
                .queryUserDetail(userId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        // This assignment runs before the code is checked, so every reply replaces
                        // the cached detail with whatever data it carried, including replies with
                        // code 311 or an error code.
                        userDetailResponse = (UserDetailResponse) response.getData();
                        // On code 0 the view gets the detail and the code, and any non-empty
                        // server message is also toasted, so a successful reply can still carry a
                        // notice.
                        if (response.getCode() == 0) {
                            mView.getUserInfoSuccess((UserDetailResponse) response.getData(), response.getCode());
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                T.centerToast(response.getMessage());
                            }
                        } else if(response.getCode() == 311) {
                            mView.getUserInfoSuccess((UserDetailResponse) response.getData(), response.getCode());
                        } else {
                            // Any other code only shows the message, and the view gets no
                            // callback.
                            T.centerToast(response.getMessage());

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error handling is left to the base observer; the view gets no callback
                        // of its own for a failed request.
                        super.onError(e);
                    }
                });
    }

    @Override
    public void getUserEvaluate(String userId) {
        ParkInfoContract.View mView = getView();

        ApiFactory.getApiService()
                .userMarkView(userId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        // The code is not checked here, so a reply with an error code still passes
                        // its data to the view as an untyped List.
                        mView.onUserEvaluateResponse((List) response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void submitEvaluate(String userId, String evaluate) {
        ParkInfoContract.View mView = getView();

        ApiFactory.getApiService()
                .usermarkmark(evaluate, userId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        if(response.getCode() == 0) {
                            mView.onSubmitEvaluateResponse();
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
    public void addFavorite(String userId) {
        ParkInfoContract.View mView = getView();

        ApiFactory.getApiService()
                .userFavoriteAdd(userId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        // Only code 0 changes anything; any other reply is dropped with no toast
                        // and no view callback.
                        if (response.getCode() == 0) {
                            // The cached detail is null if getUserInfo has not answered yet, and
                            // the view is still told of the change in that case.
                            if(userDetailResponse != null) {
                                userDetailResponse.setFavorites(1);
                            }
                            // 1 marks the user as a favorite here and removeFavorite uses 0, so
                            // the cached detail and the view always receive the same value.
                            mView.onChangeLikeStatusResponse(1);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void removeFavorite(String userId) {
        ParkInfoContract.View mView = getView();

        ApiFactory.getApiService()
                .userFavoriteRemove(userId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        // This mirrors addFavorite with 0, and failures are also silent.
                        if (response.getCode() == 0) {
                            if(userDetailResponse != null) {
                                userDetailResponse.setFavorites(0);
                            }
                            mView.onChangeLikeStatusResponse(0);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public UserDetailResponse getData() {
        // Returns the cached detail, which is null before the first getUserInfo reply and is the
        // same object the favorite calls modify.
        return userDetailResponse;
    }

    @Override
    public void addBlackList(String userId) {
        ParkInfoContract.View mView = getView();

        ApiFactory.getApiService()
                .blackAdd(userId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        // Non-zero codes are ignored with no toast, while removeBlackList toasts
                        // on failure.
                        if (response.getCode() == 0) {
                            mView.onAddBlackListResponse();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void getUnlockPrice() {
        ParkInfoContract.View mView = getView();
        // This is the only request in this class composed with applyApiSchedulers instead of
        // applyIoSchedulers, and it uses a ViewObserver rather than a LoadingViewObserver.
        ApiFactory.getApiService().getUnlockPrice()
                .compose(SchedulersCompat.applyApiSchedulers())
                .safeSubscribe(new ViewObserver<ApiResponse<UnlockPriceBean>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<UnlockPriceBean> response) {
                        if (response.getCode() == 0) {
                            // The price goes into a static field on App rather than to the view,
                            // so any code reading App.unlockPriceBean sees the new value after
                            // this reply.
                            App.unlockPriceBean = response.getData();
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
     * getAccountTime, getPrivateChatTime, getVoiceChatTime and getVipUnlockPhotoTime all call
     * getVipFreeTimes with the given type. They differ only in which view callback receives the
     * result.
     */
    @Override
    public void getAccountTime(String type) {
        ParkInfoContract.View mView = getView();

        ApiFactory.getApiService()
                .getVipFreeTimes(type)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<Integer>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<Integer> response) {
                        // Codes 0 and 311 both reach the view with the count and the code so the
                        // view can tell them apart, while any other code only toasts; the three
                        // methods below apply the same rule.
                        if (response.getCode() == 0 || response.getCode() == 311) {
                            mView.onAccountTimeResponse(response.getData(), response.getCode());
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
    public void getPrivateChatTime(String type) {
        ParkInfoContract.View mView = getView();

        ApiFactory.getApiService()
                .getVipFreeTimes(type)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<Integer>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<Integer> response) {
                        if (response.getCode() == 0 || response.getCode() == 311) {
                            mView.onPrivateChatTimeResponse(response.getData(), response.getCode());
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
    public void getVoiceChatTime(String type) {
        ParkInfoContract.View mView = getView();

        ApiFactory.getApiService()
                .getVipFreeTimes(type)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<Integer>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<Integer> response) {
                        if (response.getCode() == 0 || response.getCode() == 311) {
                            mView.onVoiceChatTimeResponse(response.getData(), response.getCode());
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
    public void getVipUnlockPhotoTime(String type) {
        ParkInfoContract.View mView = getView();

        ApiFactory.getApiService()
                .getVipFreeTimes(type)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<Integer>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<Integer> response) {
                        if (response.getCode() == 0 || response.getCode() == 311) {
                            mView.onVipUnlockPhotoTimeResponse(response.getData(), response.getCode());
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
    public void getUserAccount() {
        ParkInfoContract.View mView = getView();

        ApiFactory.getApiService()
                .getuseraccount()
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new ViewObserver<ApiResponse<UserWalletEntity>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<UserWalletEntity> response) {
                        // The code is not checked, so the view receives whatever wallet data a
                        // reply carries, even when the code is an error code.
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
        ParkInfoContract.View mView = getView();

        ApiFactory.getApiService()
                .topupconfiguration()
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<List<RechargeBean>>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<List<RechargeBean>> response) {
                        if (response.getCode() == 0) {
                            // The recharge list is forwarded only on code 0, and other codes toast
                            // the server message.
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
    public void requestUnlockPhoto(String photo, String targetId, String type) {
        ParkInfoContract.View mView = getView();

        ApiFactory.getApiService()
                .requestUnlockPhoto(photo, targetId, type)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        if (response.getCode() == 0) {
                            mView.requestUnlockPhotoResponse();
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
    public void unlock(String userId, String unlockType) {
        ParkInfoContract.View mView = getView();

        ApiFactory.getApiService()
                .unLockOrReturnPrice(userId, unlockType)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<Integer>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<Integer> response) {
                        // Codes 0 and 311 forward the returned integer and the code, and the view
                        // also gets back the requested unlockType so it can tell which unlock this
                        // reply answers.
                        if (response.getCode() == 0 || response.getCode() == 311) {
                            mView.unlockResponse(response.getData(), unlockType, response.getCode());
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
    public void payForUnlock(String userId, String unlockType) {
        ParkInfoContract.View mView = getView();

        ApiFactory.getApiService()
                .payForUnlock(userId, unlockType)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        // This handler accepts codes 0 and 310, not 311, and reads no data, so the
                        // view gets only the unlock type and the code.
                        if (response.getCode() == 0 || response.getCode() == 310) {
                            mView.payForUnlockResponse(unlockType, response.getCode());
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
    public void removeBlackList(String userId) {
        ParkInfoContract.View mView = getView();

        ApiFactory.getApiService()
                .blackRemove(userId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        if (response.getCode() == 0) {
                            mView.removeBlackListResponse();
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
    public void createPayOrder(String productId) {
        ParkInfoContract.View mView = getView();

        // The second argument is always 0 from this presenter; on code 0 the view receives the
        // returned string as-is.
        ApiFactory.getApiService()
                .createPayOrder(productId, 0)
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
        ParkInfoContract.View mView = getView();

        // Only the exact, case-sensitive string "ali" takes this branch. For example, "ALI" or
        // null falls through to createPayWechatOrder. Both branches end in getPayOrderInfoResponse
        // with the original payMethod, so the view knows which format it received.
        if ("ali".equals(payMethod)) {
            ApiFactory.getApiService()
                    .createPayAliOrder(orderNo)
                    .compose(SchedulersCompat.applyIoSchedulers())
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
            ApiFactory.getApiService()
                    .createPayWechatOrder(orderNo)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .safeSubscribe(new LoadingViewObserver<ApiResponse<WxPayBean>>(mView) {
                        @Override
                        protected void onNextInActive(ApiResponse<WxPayBean> response) {
                            if (response.getCode() == 0) {
                                // The WxPayBean is turned into a String with toString so both
                                // branches can share one callback, so getData() must be non-null
                                // on code 0.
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
    public void payAlbum(String targetUserId) {
        ParkInfoContract.View mView = getView();

        ApiFactory.getApiService()
                .payAlbum(targetUserId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        // Like payForUnlock, this accepts codes 0 and 310 and passes the code on
                        // so the view can tell them apart.
                        if (response.getCode() == 0 || response.getCode() == 310) {
                            mView.payAlbumResponse(response.getCode());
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
    public void getEnableVoice() {
        ParkInfoContract.View mView = getView();

        ApiFactory.getApiService()
                .getEnableVoice()
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new ViewObserver<ApiResponse<Integer>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<Integer> response) {
                        // The integer goes to the view only on code 0; otherwise the server
                        // message is toasted.
                        if (response.getCode() == 0) {
                            mView.getEnableVoiceResponse(response.getData());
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
    public void getFreeInfoTime() {
        ParkInfoContract.View mView = getView();

        ApiFactory.getApiService()
                .getFreeInfoTime()
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new ViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        // The response data is never read: this call only toasts when the code is
                        // not 0, and the view hears nothing on success.
                        if (response.getCode() != 0) {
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
