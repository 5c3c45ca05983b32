package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;

public class ManagerMemberPresenter extends ManagerMemberContract.Presenter {
    @Override
    public void blackRemove(String userId, int position) {
        ManagerMemberContract.View mView = getView();
        ApiFactory.getApiService().blackRemove(userId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        // Runs for every delivered response without checking its code. position
                        // comes back unchanged from the caller.
                        mView.removeSuccess(position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    @Override
    public void blackAdd(String userId) {
        ManagerMemberContract.View mView = getView();
        ApiFactory.getApiService().blackAdd(userId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        // Likewise no code check: any delivered response is reported as added.
                        mView.blackAddSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
