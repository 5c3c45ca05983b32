/*
 * Sends a new avatar value to the API service. Once a response reaches the loading observer, the
 * same avatar string is handed back to the view through showUpdateAvatar.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;

public class ModifyInformationPresenter extends ModifyInformationContract.Presenter {



    @Override
    public void updateAvatar(String avatar) {
        ModifyInformationContract.View mView = getView();
        ApiFactory.getApiService()
                .updateAvatar(avatar)
                .compose(SchedulersCompat.<ApiResponse>applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        // Echoes the method argument rather than server data, and the response
                        // code is not inspected before the view is told.
                        mView.showUpdateAvatar(avatar);
                    }
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
