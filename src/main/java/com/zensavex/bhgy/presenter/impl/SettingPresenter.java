/*
 * Sends setSecurityPassword and checkSecurityPassword as separate requests through the API
 * schedulers, each with a LoadingViewObserver bound to the view captured at call time. Each
 * handler calls its own completion callback only for response code 0, so the two results never
 * share a callback.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;

public class SettingPresenter extends SettingContract.Presenter {

    @Override
    public void setSecurityPassword(String password) {
        final SettingContract.View mView = getView();
        ApiFactory.getApiService().setSecurityPassword(password)
                .compose(SchedulersCompat.applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        // Any non-zero code leaves SecurityPasswordComplete uncalled, and this
                        // handler shows nothing for it.
                        if (response.getCode() == 0) {
                            mView.SecurityPasswordComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void checkSecurityPassword(String password) {
        final SettingContract.View mView = getView();
        ApiFactory.getApiService().checkSecurityPassword(password)
                .compose(SchedulersCompat.applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        // Check success is signalled only by code 0. With code 1, for example,
                        // SecurityPasswordCheckComplete is never called from here.
                        if (response.getCode() == 0) {
                            mView.SecurityPasswordCheckComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
