/*
 * Fetches the goddess authentication status through the API service. When the request succeeds
 * with status 2, it sets the goddess flag to 1 on the stored login info obtained from User.get().
 * It mirrors MyFragmentPresenter.getGoddessStatus and makes no View callback; the view is used
 * only to build the loading observer.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.db.model.GoddessAuthInfoBean;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;

public class ParkFragmentPresenter extends ParkFragmentContract.Presenter {


    @Override
    public void getGoddessStatus() {
        final ParkFragmentContract.View view = getView();
        ApiFactory.getApiService()
                .getGoddessAuthStatus()
                .compose(SchedulersCompat.<ApiResponse<GoddessAuthInfoBean>>applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<GoddessAuthInfoBean>>(view) {
                    @Override
                    protected void onNextInActive(ApiResponse<GoddessAuthInfoBean> response) {
                        if (response.getCode() == 0){
                            GoddessAuthInfoBean goddessAuthInfoBean = response.getData();
                            // Null data or any status other than 2 leaves the stored flag as it
                            // was, and a non-zero code is ignored without any message.
                            if (goddessAuthInfoBean != null && goddessAuthInfoBean.getStatus() == 2) {
                                User.get().getStoreLoginInfo().setGoddess(1);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
