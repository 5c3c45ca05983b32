/*
 * Implements JobContract by calling professionFind on the IO schedulers and handing the resulting
 * JobEntity list to showFindAll.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.entity.JobEntity;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;

import java.util.List;

public class JonPresenter extends JobContract.Presenter {
    @Override
    public void professionFindAll() {
        JobContract.View mView = getView();
        ApiFactory.getApiService().professionFind()
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<List<JobEntity>>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<List<JobEntity>> response) {
                        // The response code is not checked; getData() is forwarded as received.
                        mView.showFindAll(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }
}
