/*
 * Sends the invite-code application through the ApiService with a loading indicator. It then
 * either reports success to the view or hands the server message to T.centerToast.
 */
package com.zensavex.bhgy.presenter.impl;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;

public class ApplyInvitePresenter extends ApplyInviteContract.Presenter {

    @Override
    public void applyInviteCode(String memberId, String applyCode, String tpl_invite, String tpl_leader) {
        // Captured once so the anonymous observer can use it. It is null when no view is attached,
        // and in that case the observer disposes the subscription on subscribe.
        final ApplyInviteContract.View mView = getView();
        ApiFactory.getApiService()
                .applyInviteCode(memberId, applyCode, tpl_invite, tpl_leader)
                .compose(SchedulersCompat.<ApiResponse>applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse apiResponse) {
                        // A code of 0 is success; any other code passes the server message on
                        // instead.
                        if (apiResponse.getCode() == 0) {
                            mView.applySuccess();
                        } else {
                            T.centerToast(apiResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }
}
