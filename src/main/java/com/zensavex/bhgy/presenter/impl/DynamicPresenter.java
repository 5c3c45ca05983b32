/*
 * Implements the presenter behind the dynamics feed. Each public method reads the current view,
 * sends one request through the service from ApiFactory.getApiService() and moves it onto
 * schedulers with a SchedulersCompat transformer. It then subscribes with an observer bound to
 * that view. Results arrive in onNextInActive, which mostly checks the response code and then
 * either calls one view callback or shows a centered toast. Position and index arguments are never
 * sent to the server; they are handed back to the view with the result. Outside the view, only
 * App.unlockPriceBean and the goddess flag in the stored login info are written.
 */
package com.zensavex.bhgy.presenter.impl;

import android.util.Log;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.App;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.entity.BannerBean;
import com.zensavex.bhgy.api.entity.MeetingEntity;
import com.zensavex.bhgy.api.entity.PayBaihuaCoinResponseBean;
import com.zensavex.bhgy.api.entity.RechargeBean;
import com.zensavex.bhgy.api.entity.RewardBean;
import com.zensavex.bhgy.api.entity.UnlockPriceBean;
import com.zensavex.bhgy.api.entity.UserWalletEntity;
import com.zensavex.bhgy.api.entity.WxPayBean;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.api.response.PagedData;
import com.zensavex.bhgy.db.model.CommentInfoBean;
import com.zensavex.bhgy.db.model.GoddessAuthInfoBean;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;
import com.zensavex.bhgy.presenter.ViewObserver;

import java.util.List;

/**
 * Has no fields of its own; each request reads the view through the inherited getView() at the
 * moment the method is called.
 */
public class DynamicPresenter extends DynamicContract.Presenter {


    @Override
    public void publishDynamic(String commentEnable, String content, String hidden, String images, String currencyOrderId) {
        // The view is read once into a final local so the anonymous observer can call it later;
        // the same reference is given to the observer's constructor.
        final DynamicContract.View mView = getView();
        ApiFactory.getApiService().publishDynamic(commentEnable, content, hidden, images, currencyOrderId)
                .compose(SchedulersCompat.<ApiResponse>applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse apiResponse) {
                        // Logs every returned code at error level before any filtering, so codes
                        // that trigger no callback still leave a trace in the log.
                        Log.e("kzg", "**********************apiResponse.getCode():" + apiResponse.getCode());
                        // Codes 0 and 310 are both treated as done, and the code itself is passed
                        // on so the view can tell them apart. Any other code ends here with no
                        // view call and no toast, unlike most methods below, which toast the
                        // server message.
                        if (apiResponse.getCode() == 0 || apiResponse.getCode() == 310) {
                            mView.complete(apiResponse.getCode());
                        }
                    }


                    // Only delegates to the base observer, so a failed request is handled entirely
                    // by LoadingViewObserver; every onError override in this class does the same.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    @Override
    public void publishProgramme(String address, String city, String commentEnable, String expectation,
                                 String hidden, String images, String meetingTime, String subject, String currencyOrderId,
                                 String activityTime) {
        final DynamicContract.View mView = getView();
        // Arguments go to the service in the same order as the parameters, with currencyOrderId
        // and then activityTime last. The response is filtered exactly as in publishDynamic: 0 or
        // 310 reaches the view, anything else is dropped silently.
        ApiFactory.getApiService().publishProgramme(address, city, commentEnable, expectation, hidden,
                images, meetingTime, subject, currencyOrderId, activityTime)
                .compose(SchedulersCompat.<ApiResponse>applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse apiResponse) {
                        Log.e("kzg", "**********************apiResponse.getCode():" + apiResponse.getCode());
                        if (apiResponse.getCode() == 0 || apiResponse.getCode() == 310) {
                            mView.complete(apiResponse.getCode());
                        }
                    }


                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    @Override
    public void meetingFindAll() {
        final DynamicContract.View mView = getView();
        // Uses applyApiSchedulers rather than applyIoSchedulers, as do getUnlockPrice,
        // getGoddessStatus and deleteDynamic. A non-zero code gives no callback and no toast.
        ApiFactory.getApiService().meetingFindAll()
                .compose(SchedulersCompat.<ApiResponse<List<MeetingEntity>>>applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<List<MeetingEntity>>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<List<MeetingEntity>> apiResponse) {
                        if (apiResponse.getCode() == 0){
                            mView.meetingList(apiResponse.getData());
                        }
                    }


                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    @Override
    public void getUserAccount() {
        final DynamicContract.View mView = getView();
        // The request takes no arguments; the server decides whose account is returned.
        ApiFactory.getApiService().getuseraccount()
                .compose(SchedulersCompat.<ApiResponse<UserWalletEntity>>applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<UserWalletEntity>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<UserWalletEntity> apiResponse) {
                        // Forwards the data without looking at the response code, so the view is
                        // called for every response that reaches this handler, whatever its code.
                        mView.getUserAccountSuccess(apiResponse.getData());
                    }


                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    @Override
    public void getRechargeConfig() {
        final DynamicContract.View mView = getView();
        ApiFactory.getApiService().topupconfiguration()
                .compose(SchedulersCompat.<ApiResponse<List<RechargeBean>>>applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<List<RechargeBean>>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<List<RechargeBean>> apiResponse) {
                        // Only code 0 reaches the view; other codes are dropped without a toast,
                        // as in payBaihuaCoin and getExpectationsObject.
                        if (apiResponse.getCode() == 0) {
                            mView.getRechargeCnfigResponse(apiResponse.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    @Override
    public void payBaihuaCoin(String num, String targetUserId, String userId, String type) {
        final DynamicContract.View mView = getView();
        // Parameters pass straight through to expendiTureAccount in the order num, targetUserId,
        // userId, type.
        ApiFactory.getApiService().expendiTureAccount(num, targetUserId, userId, type)
                .compose(SchedulersCompat.<ApiResponse<PayBaihuaCoinResponseBean>>applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<PayBaihuaCoinResponseBean>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<PayBaihuaCoinResponseBean> apiResponse) {
                        // On code 0 the view receives the response bean; any other code is ignored
                        // silently.
                        if (apiResponse.getCode() == 0) {
                            mView.payBaihuaCoinResponse(apiResponse.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    @Override
    public void getExpectationsObject() {
        final DynamicContract.View mView = getView();
        ApiFactory.getApiService().expectationsObject()
                .compose(SchedulersCompat.<ApiResponse<List<RewardBean>>>applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<List<RewardBean>>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<List<RewardBean>> apiResponse) {
                        // On code 0 the list from the server goes to the view unchanged; other
                        // codes produce nothing.
                        if (apiResponse.getCode() == 0) {
                            mView.getExpectationsObjectResponse(apiResponse.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    @Override
    public void praiseDynamic(String dynamicId, int position) {
        final DynamicContract.View mView = getView();
        // Only the dynamic id is sent; position stays local so the callback can name the row that
        // was liked.
        ApiFactory.getApiService().dynamicPraise(dynamicId)
                .compose(SchedulersCompat.<ApiResponse>applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        // Code 0 lets the view mark the row at position. Code 400 shows a fixed
                        // centered toast instead. Every other code is ignored.
                        if (response.getCode() == 0) {
                            mView.praiseDynamicResponse(position);
                        } else if (response.getCode() == 400) {
                            T.centerToast("请勿重复点赞");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    @Override
    public void sendComment(String content, String dynamicId, int position) {
        final DynamicContract.View mView = getView();
        // Only the text and the dynamic id are sent; position is kept for the callback.
        ApiFactory.getApiService().dynamicComment(content, dynamicId)
                .compose(SchedulersCompat.<ApiResponse<CommentInfoBean>>applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<CommentInfoBean>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<CommentInfoBean> response) {
                        // Codes 0 and 310 both deliver the created comment together with the code.
                        // Any other code shows the server's message as a centered toast.
                        if (response.getCode() == 0 || response.getCode() == 310) {
                            CommentInfoBean infoBean = response.getData();
                            mView.sendCommentResponse(infoBean, position, response.getCode());
                        } else {
                            T.centerToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    @Override
    public void signUp(String imageId, String dynamicId, int position) {
        final DynamicContract.View mView = getView();
        // The method takes imageId first but the service call takes dynamicId first. It uses the
        // same endpoint as dynamicEntry, but here only code 0 counts as success and no code is
        // passed on.
        ApiFactory.getApiService().dynamicEntry(dynamicId, imageId)
                .compose(SchedulersCompat.<ApiResponse>applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        if (response.getCode() == 0) {
                            mView.signUpResponse(position);
                        } else {
                            T.centerToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    @Override
    public void createPayOrder(String productId) {
        final DynamicContract.View mView = getView();
        // The second argument is fixed here. Callers control only the product id.
        ApiFactory.getApiService().createPayOrder(productId, 0)
                .compose(SchedulersCompat.<ApiResponse<String>>applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<String>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<String> response) {
                        // The string in the response data goes to the view unchanged; a non-zero
                        // code shows the server message instead.
                        if (response.getCode() == 0) {
                            mView.createPayOrderResponse(response.getData());
                        } else {
                            T.centerToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    @Override
    public void getPayOrderInfo(String orderNo, String payMethod) {
        final DynamicContract.View mView = getView();
        // Only the exact string "ali" picks this branch. Any other value, including null, falls
        // through to the WeChat request, because "ali".equals(null) is false.
        if ("ali".equals(payMethod)) {
            ApiFactory.getApiService().createPayAliOrder(orderNo)
                    .compose(SchedulersCompat.<ApiResponse<String>>applyIoSchedulers())
                    .safeSubscribe(new LoadingViewObserver<ApiResponse<String>>(mView) {
                        @Override
                        protected void onNextInActive(ApiResponse<String> response) {
                            if (response.getCode() == 0) {
                                // payMethod is handed back with the result, so the view learns
                                // which branch produced the order info.
                                mView.getPayOrderInfoResponse(response.getData(), payMethod);
                            } else {
                                T.centerToast(response.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                        }
                    });
        } else {
            // The order number is the only request field in both branches; only the endpoint and
            // the response type differ.
            ApiFactory.getApiService().createPayWechatOrder(orderNo)
                    .compose(SchedulersCompat.<ApiResponse<WxPayBean>>applyIoSchedulers())
                    .safeSubscribe(new LoadingViewObserver<ApiResponse<WxPayBean>>(mView) {
                        @Override
                        protected void onNextInActive(ApiResponse<WxPayBean> response) {
                            if (response.getCode() == 0) {
                                // The WeChat response is an object, so its toString() output is
                                // what the view receives as the order info string through the same
                                // callback as the ali branch.
                                mView.getPayOrderInfoResponse(response.getData().toString(), payMethod);
                            } else {
                                T.centerToast(response.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                        }
                    });
        }
    }

    @Override
    public void getBannerList(String type) {
        final DynamicContract.View mView = getView();
        // The type string is passed through as the only filter on the banner request.
        ApiFactory.getApiService().getBannerList(type)
                .compose(SchedulersCompat.<ApiResponse<PagedData<BannerBean>>>applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<PagedData<BannerBean>>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<PagedData<BannerBean>> response) {
                        if (response.getCode() == 0) {
                            // Only the content list of the paged data is passed on; the other
                            // parts of PagedData are not handed to the view.
                            mView.getBannerListResponse(response.getData().getContent());
                        } else {
                            T.centerToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    @Override
    public void getUnlockPrice() {
        final DynamicContract.View mView = getView();
        ApiFactory.getApiService().getUnlockPrice()
                .compose(SchedulersCompat.<ApiResponse<UnlockPriceBean>>applyApiSchedulers())
                .safeSubscribe(new ViewObserver<ApiResponse<UnlockPriceBean>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<UnlockPriceBean> apiResponse) {
                        if (apiResponse.getCode() == 0) {
                            // The result is stored in the static App.unlockPriceBean rather than
                            // sent to the view, so any code that reads that field sees the latest
                            // successful value. On failure a toast is shown and the previous value
                            // stays.
                            App.unlockPriceBean = apiResponse.getData();
                        } else {
                            T.centerToast(apiResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    @Override
    public void addBlackStatus(final String userId, final int status) {
        final DynamicContract.View mView = getView();
        ApiFactory.getApiService().blackAdd(userId)
                .compose(SchedulersCompat.<ApiResponse>applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        // On code 0 a fixed success toast is shown, and then the view receives the
                        // same userId that was sent.
                        if (response.getCode() == 0) {
                            T.centerToast("拉黑成功");
                            mView.addBlackListResponse(userId);
                        } else {
                            T.centerToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    @Override
    public void dynamicEntry(String dynamicId, String imageId, int position) {
        final DynamicContract.View mView = getView();
        ApiFactory.getApiService().dynamicEntry(dynamicId, imageId)
                .compose(SchedulersCompat.<ApiResponse>applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        // Uses the same endpoint as signUp but also accepts 310, and it passes the
                        // code so the view can separate the two outcomes.
                        if (response.getCode() == 0 ||  response.getCode() == 310) {
                            mView.dynamicEntryResponse(position, response.getCode());
                        } else {
                            T.centerToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    @Override
    public void getGoddessStatus() {
        final DynamicContract.View mView = getView();
        // No view callback follows; the only effect of success is on the stored login info.
        ApiFactory.getApiService().getGoddessAuthStatus()
                .compose(SchedulersCompat.<ApiResponse<GoddessAuthInfoBean>>applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<GoddessAuthInfoBean>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<GoddessAuthInfoBean> apiResponse) {
                        if (apiResponse.getCode() == 0) {
                            GoddessAuthInfoBean bean = apiResponse.getData();
                            // Status 2 sets the goddess flag to 1. Any other status, a null bean
                            // or a non-zero code leaves the flag as it was, so this method never
                            // clears it.
                            if (bean != null && bean.getStatus() == 2) {
                                User.get().getStoreLoginInfo().setGoddess(1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    @Override
    public void deleteDynamic(String dynamicId, final int index) {
        final DynamicContract.View mView = getView();
        ApiFactory.getApiService().deleteDynamic(dynamicId)
                .compose(SchedulersCompat.<ApiResponse>applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse apiResponse) {
                        if (apiResponse.getCode() == 0) {
                            // The index is handed back unchanged so the view can act on the
                            // matching item; other codes toast the server message.
                            mView.deleteDynamicResponse(index);
                        } else {
                            T.centerToast(apiResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    @Override
    public void replyComment(String content, String commentId, final int dynamicPosition, final int commentPosition) {
        final DynamicContract.View mView = getView();
        ApiFactory.getApiService().replyComment(content, commentId)
                .compose(SchedulersCompat.<ApiResponse<CommentInfoBean>>applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<CommentInfoBean>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<CommentInfoBean> response) {
                        // Both positions come back with the new reply and the code (0 or 310), so
                        // the view can place it under the right comment of the right dynamic.
                        if (response.getCode() == 0 || response.getCode() == 310) {
                            CommentInfoBean infoBean = response.getData();
                            mView.replyCommentResponse(infoBean, dynamicPosition, commentPosition, response.getCode());
                        } else {
                            T.centerToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    @Override
    public void deleteComment(String commentId, final int dynamicPosition, final int commentPosition) {
        final DynamicContract.View mView = getView();
        // Only the comment id is sent; both positions stay local for the callback.
        ApiFactory.getApiService().deleteComment(commentId)
                .compose(SchedulersCompat.<ApiResponse>applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        if (response.getCode() == 0) {
                            // The code passed here is always 0, since only that code reaches this
                            // branch.
                            mView.deleteCommentResponse(dynamicPosition, commentPosition, response.getCode());
                        } else {
                            T.centerToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }
}
