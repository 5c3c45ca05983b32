/*
 * Claims a red packet by id through the API and notifies ReceiveRedpacketContract.View only on
 * code 0. Any other code shows the server message as a toast, and request errors go to the base
 * observer alone.
 */
package com.zensavex.bhgy.presenter.impl;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;

public class ReceiveRedpacketPresenter extends ReceiveRedpacketContract.Presenter {
    @Override
    public void receiveRedPacket(String id) {
        ReceiveRedpacketContract.View mView = getView();

        ApiFactory.getApiService()
                .receiveRedPacket(id)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        if (response.getCode() == 0) {
                            // No data is read from the reply, so the view learns that the claim
                            // succeeded but nothing about the packet's amount or content.
                            mView.receiveRedPacketResponse();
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
