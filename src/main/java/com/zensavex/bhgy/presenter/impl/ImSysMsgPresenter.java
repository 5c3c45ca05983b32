/*
 * Fetches the system messages in one call, subscribed through applyApiSchedulers rather than
 * applyIoSchedulers, and forwards the resulting list to onGetAllNewMessageListResponse.
 */
package com.zensavex.bhgy.presenter.impl;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.entity.SystemMessageBean;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;

import java.util.List;

public class ImSysMsgPresenter extends ImSysMsgContract.Presenter {
    @Override
    public void getAllNewMessageList() {
        ImSysMsgContract.View mView = getView();
        ApiFactory.getApiService().getSystemNewMessageListByType()
                .compose(SchedulersCompat.applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<List<SystemMessageBean>>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<List<SystemMessageBean>> response) {
                        // Code 0 sends getData() to the view; any other code hands the server
                        // message to T.centerToast and the view receives nothing.
                        if (response.getCode() == 0)
                            mView.onGetAllNewMessageListResponse(response.getData());
                        else T.centerToast(response.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
