/*
 * Sends one red-packet request and forwards the result. A response code of 0 passes the data
 * string to sendRedPacketResponse; any other code shows the server message in a centered toast.
 */
package com.zensavex.bhgy.presenter.impl;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;

public class SendRedPacketPresenter extends SendRedPacketContract.Presenter {

    @Override
    public void sendRedPacket(String targetId, int num) {
        final SendRedPacketContract.View mView = getView();
        ApiFactory.getApiService().sendRedPacket(targetId, num)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<String>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<String> response) {
                        if (response.getCode() == 0) {
                            mView.sendRedPacketResponse(response.getData());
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
