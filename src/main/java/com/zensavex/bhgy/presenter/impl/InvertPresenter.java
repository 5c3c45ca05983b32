/*
 * Requests the invite figures on the IO schedulers and passes them to the view's
 * getInviteInfoResponse.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;

import java.util.List;

public class InvertPresenter extends InvertContract.Presenter {
    @Override
    public void getInviteInfo() {
        InvertContract.View mView = getView();
        ApiFactory.getApiService().getInviteInfo()
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<List<Integer>>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        // The parameter is declared as a raw ApiResponse, so getData() comes back
                        // typed as Object and is cast to List<Integer> here; the response code is
                        // not consulted.
                        mView.getInviteInfoResponse((List<Integer>) response.getData());
                    }

                    // Hands the failure to LoadingViewObserver.onError so that it reaches the view.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
