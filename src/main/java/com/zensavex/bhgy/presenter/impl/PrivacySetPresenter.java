/*
 * Loads and saves the user's privacy settings and reports to PrivacySetContract.View. Loading
 * forwards the settings bean only on code 0 and toasts otherwise. Saving sends four integer
 * settings and answers the view with the caller's tag and a success flag both when the server
 * rejects the change and when the request fails.
 */
package com.zensavex.bhgy.presenter.impl;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.entity.UserPrivacyInfoBean;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;

public class PrivacySetPresenter extends PrivacySetContract.Presenter {
    @Override
    public void getPrivacyInfo() {
        PrivacySetContract.View mView = getView();

        ApiFactory.getApiService().getUserPrivacyInfo()
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<UserPrivacyInfoBean>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<UserPrivacyInfoBean> response) {
                        if (response.getCode() == 0) {
                            mView.getPrivacyInfoResponse(response.getData());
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
    public void updatePrivacyInfo(String tag, int photoType, int releaseDynamicSetting, int viewType, int viewPhoto) {
        PrivacySetContract.View mView = getView();

        // The tag is not sent to the server; it is kept in the observer only to label the reply
        // for the view.
        ApiFactory.getApiService().setUserPrivacyInfo(photoType, releaseDynamicSetting, viewType, viewPhoto)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        if (response.getCode() == 0) {
                            mView.updatePrivacyInfoResponse(tag, true);
                        } else {
                            // A rejected save still reaches the view, with false, and the server
                            // message is also toasted.
                            mView.updatePrivacyInfoResponse(tag, false);
                            T.centerToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A request error also reports failure for this tag, after the base
                        // observer has handled the error, so the view always gets an answer for
                        // the save.
                        mView.updatePrivacyInfoResponse(tag, false);
                    }
                });
    }
}
