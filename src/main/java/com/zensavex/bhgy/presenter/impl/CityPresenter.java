/*
 * Fetches all provinces with a loading indicator and passes the response data straight to the
 * view's showFindAll.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.entity.CityEntity;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;

import java.util.List;

public class CityPresenter extends CityContract.Presenter {

    @Override
    public void provinceFindall() {
        final CityContract.View mView = getView();
        ApiFactory.getApiService()
                .provinceFindall()
                .compose(SchedulersCompat.<ApiResponse<List<CityEntity>>>applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<List<CityEntity>>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<List<CityEntity>> apiResponse) {
                        // The response code is not checked here; the view gets getData exactly as
                        // it arrives.
                        mView.showFindAll(apiResponse.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only defers to the parent, which calls showError with isToast true and
                        // then hides the indicator.
                        super.onError(e);

                    }
                });
    }
}
