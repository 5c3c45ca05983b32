/*
 * Runs the three login requests and turns each reply into one of four view outcomes. login,
 * weixinLogin and qqLogin differ only in the API call and its arguments, the latter two adding
 * App.channelId; all subscribe with applyApiSchedulers and pass getData() to showLoginSuccess,
 * which stores the login info and then picks the next screen. loginEMClient connects through
 * IMManager and reports success or failure to the view.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.App;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.ApiException;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.api.response.LoginResponse;
import com.zensavex.bhgy.common.ResultCallback;
import com.zensavex.bhgy.im.IMManager;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;

public class LoginPresenter extends LoginContract.Presenter {

    @Override
    public void login(String phone, String code) {
        LoginContract.View mView = getView();
        ApiFactory.getApiService().login(phone, code)
                .compose(SchedulersCompat.applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<LoginResponse>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<LoginResponse> response) {
                        // No code check happens here; the reply's data goes straight to
                        // showLoginSuccess, as in the other two login methods.
                        showLoginSuccess(response.getData(), mView);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void weixinLogin(String code) {
        LoginContract.View mView = getView();
        ApiFactory.getApiService().loginbywx(code, App.channelId)
                .compose(SchedulersCompat.applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<LoginResponse>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<LoginResponse> response) {
                        showLoginSuccess(response.getData(), mView);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void qqLogin(String openId, String accessToken) {
        LoginContract.View mView = getView();
        ApiFactory.getApiService().loginByqq(openId, accessToken,App.channelId)
                .compose(SchedulersCompat.applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<LoginResponse>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<LoginResponse> response) {
                        showLoginSuccess(response.getData(), mView);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Stores the login info before choosing, so every outcome, including those that ask for more
     * data, leaves the user stored. Checks run in a fixed order and only the first match fires: a
     * null or empty mobile gives showBindPhone; otherwise sex "-1" gives showSetGender; otherwise
     * status 0 gives showCompleteMaterial; anything else gives showLoginSuccess. For example
     * mobile present, sex "1", status 0 leads to showCompleteMaterial, while a reply with no
     * mobile and sex "-1" only reaches showBindPhone.
     */
    private void showLoginSuccess(LoginResponse response, LoginContract.View view) {
        User.get().storeLoginInfo(response);
        if (response.getMobile() == null || response.getMobile().isEmpty()) {
            view.showBindPhone();
        } else {
            if (response.getSex().equals("-1")) {
                view.showSetGender();
            } else {
                if (response.getStatus() == 0) {
                    view.showCompleteMaterial();
                } else {
                    view.showLoginSuccess();
                }
            }
        }
    }

    private void loginEMClient(String userId, LoginContract.View mView, LoginResponse response) {
        // connectIM receives the user id and true; here the login info is stored only after the
        // connection succeeds, and a failure code i is wrapped in an ApiException with a fixed
        // message and passed to showError with true.
        IMManager.getInstance().connectIM(userId, true, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                User.get().storeLoginInfo(response);
                mView.showLoginSuccess();
            }

            @Override
            public void onFail(int i) {
                mView.showError(new ApiException(i, "登陆失败"), true);
            }
        });
    }
}
