/*
 * Sends blackRemove or blackAdd for a user id on the IO schedulers and, on code 0, tells the view
 * through removeSuccess or blackAddSuccess; any other code hands the server message to
 * T.centerToast. Neither handler reads data from the reply, so only the code decides the outcome.
 */
package com.zensavex.bhgy.presenter.impl;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;

public class ManagerMemberPresenter extends ManagerMemberContract.Presenter {
    @Override
    public void blackRemove(String userId, int position) {
        // position is never sent to the server; it lives only in the observer's closure so the
        // view can be told which entry the removal was for.
        ManagerMemberContract.View mView = getView();
        ApiFactory.getApiService().blackRemove(userId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        // position comes back unchanged from the caller.
                        if (response.getCode() == 0) {
                            mView.removeSuccess(position);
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
    public void blackAdd(String userId) {
        ManagerMemberContract.View mView = getView();
        // blackAdd carries no position, so blackAddSuccess tells the view only that the add went
        // through, not which entry changed.
        ApiFactory.getApiService().blackAdd(userId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        if (response.getCode() == 0) {
                            mView.blackAddSuccess();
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
