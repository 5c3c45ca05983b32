/*
 * Sends the user's sex together with an invite code, and fetches an invite code, both with
 * applyApiSchedulers and a LoadingViewObserver. After an update it writes the new sex into the
 * cached login info held by User before telling the view.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;

public class UpdateSexPresenter extends UpDateSexContract.Presenter {
    @Override
    public void upDateSex(String inviteCode, String sex) {
        UpDateSexContract.View mView = getView();
        ApiFactory.getApiService()
                .upDatesex(inviteCode, sex)
                .compose(SchedulersCompat.applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {

                    // No response code is checked: whatever the server answers, the new sex is
                    // stored locally and showInformation runs.
                    @Override
                    protected void onNextInActive(ApiResponse userInfoBeanApiResponse) {
                        User.get().getStoreLoginInfo().setSex(sex);
                        // The changed login info is passed back to storeLoginInfo so the stored
                        // copy matches the in-memory change.
                        User.get().storeLoginInfo(User.get().getStoreLoginInfo());
                        mView.showInformation();
                    }

                    @Override
                    public void onError(Throwable e) {

                        super.onError(e);
                    }
                });
    }

    @Override
    public void getInviteCode() {
        UpDateSexContract.View mView = getView();
        ApiFactory.getApiService().getInviteCode()
                .compose(SchedulersCompat.applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse apiResponse) {
                        // The response is a raw ApiResponse, so getData is cast to String. Other
                        // codes end with no callback.
                        if (apiResponse.getCode() == 0) {
                            mView.getInviteCodeResponse((String) apiResponse.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
