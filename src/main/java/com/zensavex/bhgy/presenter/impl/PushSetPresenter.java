/*
 * Fetches and saves push notification settings, composing both requests with applyApiSchedulers
 * and subscribing LoadingViewObserver instances. getPushSet hands the PushSetBean to the view on
 * code 0. updatePushSet unpacks a bean into thirteen separate values for updateUserPushSet and
 * tells the view only that the save succeeded. Non-zero codes show the server message instead.
 */
package com.zensavex.bhgy.presenter.impl;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.entity.PushSetBean;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;

public class PushSetPresenter extends PushSetContract.Presenter {
    @Override
    public void getPushSet() {
        PushSetContract.View mView = getView();

        ApiFactory.getApiService()
                .getUserPushSet()
                .compose(SchedulersCompat.applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<PushSetBean>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<PushSetBean> response) {
                        if (response.getCode() == 0) {
                            mView.onGetPushSetResponse(response.getData());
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
    public void updatePushSet(PushSetBean pushSetBean) {
        // pushSetBean must be non-null, because its getters are called while the request is built.
        PushSetContract.View mView = getView();

        // The values are positional, so their order must match the updateUserPushSet parameters
        // exactly; if two of them share a type, swapping them would still compile and send the
        // wrong settings.
        ApiFactory.getApiService()
                .updateUserPushSet(
                        pushSetBean.getId(),
                        pushSetBean.getUserId(),
                        pushSetBean.getApplyActivityMessageNotification(),
                        pushSetBean.getApplyCheckMessageNotification(),
                        pushSetBean.getCommentMessageNotification(),
                        pushSetBean.getDynamicMessageNotification(),
                        pushSetBean.getPhotoType(),
                        pushSetBean.getPraiseMessageNotification(),
                        pushSetBean.getPrivateChatMessageNotification(),
                        pushSetBean.getPrivateChatMessageVibration(),
                        pushSetBean.getPrivateChatMessageVoice(),
                        pushSetBean.getUnlockAmount(),
                        pushSetBean.getViewPhotoMessageNotification()
                )
                .compose(SchedulersCompat.applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<PushSetBean>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<PushSetBean> response) {
                        if (response.getCode() == 0) {
                            // The reply is typed as PushSetBean but its data is not read, so the
                            // view gets no updated bean, only the success signal.
                            mView.onUpdatePushSetResponse();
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
