/*
 * Sends each register and login request through ApiFactory's service with the API schedulers, and
 * subscribes a LoadingViewObserver bound to the view captured when the call began. Successful
 * register and login responses are stored with User.get().storeLoginInfo before the view is
 * routed, so the login info is saved whichever screen comes next. Routing checks sex first, then
 * status; for weixinLogin and qqLogin it first checks for a non-empty mobile. checkMobile chains
 * into getVerifyCode only when the check's data is false.
 */
package com.zensavex.bhgy.presenter.impl;

import com.flqy.baselibrary.utils.T;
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

public class RegisterPresenter extends RegisterContract.Presenter {
    @Override
    public void register(String mobile, String password, String verifyCode) {
        // The view is read once and held in a final local, so the callback reports to this same
        // view object even if getView returns something else by the time the response arrives.
        final RegisterContract.View mView = getView();
        ApiFactory.getApiService().register(mobile, password, verifyCode,App.channelId)
                .compose(SchedulersCompat.applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<LoginResponse>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<LoginResponse> response) {

                        // Unlike showLoginSuccess, register does not test the mobile, and its last
                        // branch calls showRegisterSuccess rather than showLoginSuccess.
                        User.get().storeLoginInfo(response.getData());
                        // Sex is checked before status, so a response with sex "-1" and status 0
                        // goes to showSetGender, not showComple. A null sex would throw
                        // NullPointerException here.
                        if (response.getData().getSex().equals("-1")){
                            mView.showSetGender();
                        }else if (response.getData().getStatus()==0){
                            mView.showComple();
                        }else {
                            mView.showRegisterSuccess();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void getVerifyCode(final String mobile) {
        final RegisterContract.View mView = getView();

        ApiFactory.getApiService().getVerifycode(mobile)
                .compose(SchedulersCompat.applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        // Any response that reaches this handler counts as success; the response
                        // code is not inspected here.
                        mView.getCodeSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void checkMobile(final String account) {
        final RegisterContract.View mView = getView();
        ApiFactory.getApiService().checkMobile(account)
                .compose(SchedulersCompat.applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        // The data is cast to Boolean and unboxed, so null data would throw. False
                        // leads to getVerifyCode with the same account; true shows a short toast
                        // and requests no code.
                        if (!(Boolean)response.getData()){
                            getVerifyCode(account);
                        }else {
                            T.showShort("手机号已绑定");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void weixinLogin(String code) {
        final RegisterContract.View mView = getView();
        ApiFactory.getApiService().loginbywx(code,App.channelId)
                .compose(SchedulersCompat.applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<LoginResponse>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<LoginResponse> response) {

                        // Both weixinLogin and qqLogin hand the data to showLoginSuccess, so they
                        // route identically once the server answers.
                        showLoginSuccess(response.getData(),mView);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void qqLogin(String openid,String access_token) {
        final RegisterContract.View mView = getView();
        ApiFactory.getApiService().loginByqq(openid,access_token,App.channelId)
                .compose(SchedulersCompat.applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<LoginResponse>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<LoginResponse> response) {
                        showLoginSuccess(response.getData(),mView);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Stores the login info, then routes. A null or empty mobile goes to showBindPhone before sex
     * or status are looked at. Example: mobile "" with sex "-1" gives showBindPhone; a non-empty
     * mobile with sex "1" and status 0 gives showComple; the same with status 1 gives
     * showLoginSuccess.
     */
    private void showLoginSuccess(LoginResponse response, RegisterContract.View view){
        User.get().storeLoginInfo(response);
        if (response.getMobile()!=null&&!response.getMobile().isEmpty()){
            if (response.getSex().equals("-1")){
                view.showSetGender();
            }else if (response.getStatus()==0){
                view.showComple();
            }else {
                view.showLoginSuccess();
            }
        }else {
            view.showBindPhone();
        }
    }

    /**
     * Connects through IMManager with the given username. The login info is stored and
     * showLoginSuccess called only in onSuccess. A failure code is wrapped in an ApiException and
     * passed to showError with true.
     */
    private void loginEMClient(String username, final RegisterContract.View mView, final LoginResponse response) {
        IMManager.getInstance().connectIM(username, true, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                User.get().storeLoginInfo(response);
                mView.showLoginSuccess();
            }

            @Override
            public void onFail(int code) {
                mView.showError(new ApiException(code,"登陆失败"),true);
            }
        });
    }
}
