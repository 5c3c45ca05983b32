/*
 * Carries out the system-message screen's requests: loading a post, accepting or rejecting a
 * request, marking one or all messages read, and accepting an entry on a post. Each method reads
 * the view once, builds the call from ApiFactory's service with applyIoSchedulers, and subscribes
 * a LoadingViewObserver whose onNextInActive treats code 0 as success. Failure handling differs:
 * the post, accept and reject calls toast the server message, while the two read calls and
 * acceptDynamicEntry drop other codes without feedback.
 */
package com.zensavex.bhgy.presenter.impl;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.entity.TrendBean;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;

public class SystemMessagePresenter extends SystemMessageContract.Presenter {

    /**
     * Makes the same dynamicView call as the post-details screen and delivers the TrendBean to
     * getTrendInfoResponse on code 0.
     */
    @Override
    public void getTrendInfo(String dynamicId) {
        SystemMessageContract.View mView = getView();
        ApiFactory.getApiService().dynamicView(dynamicId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<TrendBean>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<TrendBean> dynamicInfoBean) {
                        if (dynamicInfoBean.getCode() == 0) {
                            mView.getTrendInfoResponse(dynamicInfoBean.getData());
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

    @Override
    public void acceptRequest(String matchId) {
        SystemMessageContract.View mView = getView();
        ApiFactory.getApiService().acceptRequest(matchId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse baseResponse) {
                        // The fixed toast is shown by the presenter before acceptRequestResponse
                        // runs, not by the view; rejectRequest does the same.
                        if (baseResponse.getCode() == 0) {
                            T.centerToast("操作成功");
                            mView.acceptRequestResponse();
                        } else {
                            T.centerToast(baseResponse.getMessage());
                        }
                    }

                    // Error handling is left to LoadingViewObserver in every method of this class.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void rejectRequest(String requestId) {
        SystemMessageContract.View mView = getView();
        ApiFactory.getApiService().rejectRequest(requestId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse baseResponse) {
                        if (baseResponse.getCode() == 0) {
                            T.centerToast("操作成功");
                            mView.rejectRequestResponse();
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


    @Override
    public void setMessageRead(String msgId) {
        SystemMessageContract.View mView = getView();
        ApiFactory.getApiService().setMessageRead(msgId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {

                    @Override
                    protected void onNextInActive(ApiResponse baseResponse) {
                        // Codes other than 0 produce no callback and no toast.
                        if (baseResponse.getCode() == 0) {
                            mView.setMessageReadResponse();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Takes a userId rather than a message id. On code 0 the view gets setMessageReadAllResponse;
     * other codes are dropped.
     */
    @Override
    public void setMessageReadAll(String userId) {
        SystemMessageContract.View mView = getView();
        ApiFactory.getApiService().setMessageReadAll(userId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {

                    @Override
                    protected void onNextInActive(ApiResponse baseResponse) {
                        if (baseResponse.getCode() == 0) {
                            mView.setMessageReadAllResponse();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Sends dynamicId, sender and receiver in that order. Success is reported through
     * acceptRequestResponse, the same callback acceptRequest uses, so the callback alone does not
     * tell the view which request finished.
     */
    @Override
    public void acceptDynamicEntry(String dynamicId, String sender, String receiver) {
        SystemMessageContract.View mView = getView();
        ApiFactory.getApiService().acceptDynamicEntryFromMessage(dynamicId, sender, receiver)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse baseResponse) {
                        if (baseResponse.getCode() == 0) {
                            mView.acceptRequestResponse();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

}
