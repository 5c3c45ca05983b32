/*
 * Sends setAlias through the API schedulers with a LoadingViewObserver bound to the captured view,
 * and notifies the view only when the response code is 0.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;

public class SetAliasNamePresenter extends SetAliasNameContract.Presenter {

    @Override
    public void setAlias(String other_uid, String remark, String phone) {
        final SetAliasNameContract.View mView = getView();
        ApiFactory.getApiService().setAlias(other_uid, remark, phone)
                .compose(SchedulersCompat.applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        // A non-zero code gets no view callback and no toast in this handler,
                        // unlike SendRedPacketPresenter, which shows the server message.
                        if (response.getCode() == 0) {
                            mView.onSetAliasNameResponse();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
