/*
 * Drives the detail screen of one dynamic post: liking it, commenting, replying to and deleting
 * comments, entering it with an image, blocking a user, loading the post, reading the wallet and
 * recharge options, and creating and paying for an order. Every method reads the current view once
 * through getView, asks ApiFactory's service for an observable, applies a scheduler transformer
 * and subscribes an observer whose onNextInActive handles the response. Accepted codes are passed
 * to a View callback, and in most handlers any other code shows the server message as a centered
 * toast. The getUnlockPrice call alone writes shared static state instead of answering the view.
 */
package com.zensavex.bhgy.presenter.impl;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.App;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.entity.RechargeBean;
import com.zensavex.bhgy.api.entity.TrendBean;
import com.zensavex.bhgy.api.entity.UnlockPriceBean;
import com.zensavex.bhgy.api.entity.UserWalletEntity;
import com.zensavex.bhgy.api.entity.WxPayBean;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.db.model.CommentInfoBean;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;
import com.zensavex.bhgy.presenter.ViewObserver;

import java.util.List;

public class ShowDetailsPresenter extends ShowDetailsContract.Presenter {

    /**
     * Likes the post identified by dynamicId. Code 0 calls praiseDynamicResponse and code 400
     * shows a fixed toast, while any other code is dropped with no callback and no toast.
     */
    @Override
    public void praiseDynamic(String dynamicId) {
        // The view is read once before the request and captured by the observer, so the callback
        // goes to the view that was attached when the call started; every method in this class
        // follows the same pattern.
        ShowDetailsContract.View mView = getView();
        ApiFactory.getApiService().dynamicPraise(dynamicId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse responseBodyApiResponse) {
                        if (responseBodyApiResponse.getCode() == 0) {
                            mView.praiseDynamicResponse();
                        } else if (responseBodyApiResponse.getCode() == 400) {
                            T.centerToast("请勿重复点赞");
                        }


                    }

                    // Only delegates to LoadingViewObserver's own error handling; none of the
                    // onError overrides in this class add behavior of their own.
                    @Override
                    public void onError(Throwable e) {

                        super.onError(e);
                    }
                });
    }

    /**
     * Posts a new comment on the post. Codes 0 and 310 both reach sendCommentResponse, and the
     * code itself is passed along so the view can tell the two cases apart; the returned
     * CommentInfoBean goes with it.
     */
    @Override
    public void sendComment(String content, String dynamicId) {
        ShowDetailsContract.View mView = getView();
        ApiFactory.getApiService().dynamicComment(content, dynamicId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<CommentInfoBean>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<CommentInfoBean> responseBodyApiResponse) {
                        if (responseBodyApiResponse.getCode() == 0 || responseBodyApiResponse.getCode() == 310) {
                            CommentInfoBean info = responseBodyApiResponse.getData();
                            mView.sendCommentResponse(responseBodyApiResponse.getCode(), info);
                        } else {
                            T.centerToast(responseBodyApiResponse.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        super.onError(e);
                    }
                });
    }

    /**
     * Sends through dynamicEntry with imageId as the entry image. Only code 0 reaches
     * signUpResponse here.
     */
    @Override
    public void signUp(String dynamicId, String imageId) {
        ShowDetailsContract.View mView = getView();
        ApiFactory.getApiService().dynamicEntry(dynamicId, imageId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse responseBodyApiResponse) {
                        // Unlike dynamicEntry, which calls the same dynamicEntry endpoint, code
                        // 310 here falls into the toast branch.
                        if (responseBodyApiResponse.getCode() == 0) {
                            mView.signUpResponse();
                        } else {
                            T.centerToast(responseBodyApiResponse.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        super.onError(e);
                    }
                });
    }

    /**
     * Forwards getData to getUserAccountSuccess without checking the response code, so the view
     * receives whatever data the response holds for any code.
     */
    @Override
    public void getUserAccount() {
        ShowDetailsContract.View mView = getView();
        ApiFactory.getApiService().getuseraccount()
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<UserWalletEntity>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<UserWalletEntity> walletEntityApiResponse) {
                        mView.getUserAccountSuccess(walletEntityApiResponse.getData());
                    }

                    @Override
                    public void onError(Throwable e) {

                        super.onError(e);
                    }
                });
    }

    /**
     * Loads the recharge options. Only code 0 reaches the view, and any other code is dropped with
     * no toast.
     */
    @Override
    public void getRechargeConfig() {
        ShowDetailsContract.View mView = getView();
        ApiFactory.getApiService().topupconfiguration()
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<List<RechargeBean>>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<List<RechargeBean>> listApiResponse) {
                        if (listApiResponse.getCode() == 0) {
                            mView.getRechargeCnfigResponse(listApiResponse.getData());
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
        ShowDetailsContract.View mView = getView();

        // The second argument is a fixed 0 for every order created here. On code 0 the String data
        // goes to createPayOrderResponse.
        ApiFactory.getApiService().createPayOrder(productId, 0)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<String>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<String> stringApiResponse) {
                        if (stringApiResponse.getCode() == 0) {
                            mView.createPayOrderResponse(stringApiResponse.getData());
                        } else {
                            T.centerToast(stringApiResponse.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * Chooses the payment endpoint by payMethod. Exactly "ali" selects createPayAliOrder, and any
     * other value selects createPayWechatOrder; null does too, because equals is called on the
     * literal. For example, "wx" takes the WeChat branch. payMethod is echoed back with the result
     * so the view knows which endpoint produced the string.
     */
    @Override
    public void getPayOrderInfo(String orderNo, String payMethod) {
        ShowDetailsContract.View mView = getView();
        if ("ali".equals(payMethod)) {
            ApiFactory.getApiService().createPayAliOrder(orderNo)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .safeSubscribe(new LoadingViewObserver<ApiResponse<String>>(mView) {
                        @Override
                        protected void onNextInActive(ApiResponse<String> stringApiResponse) {
                            if (stringApiResponse.getCode() == 0) {
                                mView.getPayOrderInfoResponse(stringApiResponse.getData(), payMethod);
                            } else {
                                T.centerToast(stringApiResponse.getMessage());
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        } else {
            ApiFactory.getApiService().createPayWechatOrder(orderNo)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .safeSubscribe(new LoadingViewObserver<ApiResponse<WxPayBean>>(mView) {
                        @Override
                        protected void onNextInActive(ApiResponse<WxPayBean> wxPayBeanApiResponse) {
                            if (wxPayBeanApiResponse.getCode() == 0) {
                                // The WeChat answer is a WxPayBean that is turned into a String
                                // with toString, so both branches share the one String-based
                                // callback; the text's form depends on WxPayBean.toString.
                                mView.getPayOrderInfoResponse(wxPayBeanApiResponse.getData().toString(), payMethod);
                            } else {
                                T.centerToast(wxPayBeanApiResponse.getMessage());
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
     * Unlike the other requests here, this one uses applyApiSchedulers and a plain ViewObserver,
     * and it stores the result in the static App.unlockPriceBean instead of calling the view. Code
     * reading that field sees the new price only after this response arrives, and until then the
     * field keeps its previous value.
     */
    @Override
    public void getUnlockPrice() {
        ShowDetailsContract.View mView = getView();
        ApiFactory.getApiService().getUnlockPrice()
                .compose(SchedulersCompat.applyApiSchedulers())
                .safeSubscribe(new ViewObserver<ApiResponse<UnlockPriceBean>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<UnlockPriceBean> unlockPriceBeanApiResponse) {
                        if (unlockPriceBeanApiResponse.getCode() == 0) {
                            App.unlockPriceBean = unlockPriceBeanApiResponse.getData();
                        } else {
                            T.centerToast(unlockPriceBeanApiResponse.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                        super.onError(e);
                    }
                });
    }

    /**
     * On code 0 this shows a fixed toast, then calls addBlackListResponse with the same userId
     * that was sent, so the view knows which user the result belongs to.
     */
    @Override
    public void addBlackStatus(String userId) {
        ShowDetailsContract.View mView = getView();
        ApiFactory.getApiService().blackAdd(userId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse baseResponse) {
                        if (baseResponse.getCode() == 0) {
                            T.centerToast("拉黑成功");
                            mView.addBlackListResponse(userId);
                        } else {
                            T.centerToast(baseResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Uses the same endpoint as signUp, but here codes 0 and 310 both reach dynamicEntryResponse
     * with the code, while other codes show the server message.
     */
    @Override
    public void dynamicEntry(String dynamicId, String imageId) {
        ShowDetailsContract.View mView = getView();
        ApiFactory.getApiService().dynamicEntry(dynamicId, imageId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse baseResponse) {
                        if (baseResponse.getCode() == 0 || baseResponse.getCode() == 310) {
                            mView.dynamicEntryResponse(baseResponse.getCode());
                        } else {
                            T.centerToast(baseResponse.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Loads one post's TrendBean by id and delivers it to getDynamicInfoResponse on code 0.
     */
    @Override
    public void getDynamicInfo(String dynamicId) {
        ShowDetailsContract.View mView = getView();
        ApiFactory.getApiService().dynamicView(dynamicId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<TrendBean>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<TrendBean> dynamicInfoBean) {
                        if (dynamicInfoBean.getCode() == 0) {
                            mView.getDynamicInfoResponse(dynamicInfoBean.getData());
                        } else {
                            T.centerToast(dynamicInfoBean.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * position is never sent to the server. It is captured by the observer and returned with the
     * reply so the view can match it to the right list entry. Codes 0 and 310 both count as
     * handled, and the code is passed along.
     */
    @Override
    public void replyComment(String content, String commentId, int position) {
        ShowDetailsContract.View mView = getView();
        ApiFactory.getApiService().replyComment(content, commentId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<CommentInfoBean>>(mView) {
                    // The parameter is declared as a raw ApiResponse, so getData returns Object
                    // and the data is cast to CommentInfoBean before use.
                    @Override
                    protected void onNextInActive(ApiResponse replyCommentResponse) {
                        if (replyCommentResponse.getCode() == 0 || replyCommentResponse.getCode() == 310) {
                            CommentInfoBean info = (CommentInfoBean) replyCommentResponse.getData();
                            mView.replyCommentResponse(info, position, replyCommentResponse.getCode());
                        } else {
                            T.centerToast(replyCommentResponse.getMessage());
                        }


                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Deletes by commentId and reports the captured position. The code passed to
     * deleteCommentResponse is always 0, because only that branch calls it.
     */
    @Override
    public void deleteComment(String commentId, int position) {
        ShowDetailsContract.View mView = getView();
        ApiFactory.getApiService().deleteComment(commentId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse apiResponse) {
                        if (apiResponse.getCode() == 0) {
                            mView.deleteCommentResponse(position, apiResponse.getCode());
                        } else {
                            T.centerToast(apiResponse.getMessage());
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
