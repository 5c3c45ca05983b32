/*
 * Drives password reset in two steps. checkMobile requests a verification code only when the
 * check's data is true, the reverse of RegisterPresenter. resetPassword then submits the mobile,
 * new password and code. Each request is subscribed with a LoadingViewObserver tied to the view
 * captured at call time.
 */
package com.zensavex.bhgy.presenter.impl;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;

public class RestPasswordPresenter extends RestPasswordContract.Presenter {

    @Override
    public void resetPassword(String mobile, String password, String verifyCode) {
        final RestPasswordContract.View mView = getView();
        // This request uses applyIoSchedulers instead of applyApiSchedulers, and the handler reads
        // the response code itself. Code 0 calls restPasswordSuccess; any other code shows the
        // server message in a centered toast.
        ApiFactory.getApiService().resetPassword(mobile, password, verifyCode)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        if (response.getCode() == 0) {
                            mView.restPasswordSuccess();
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
    public void checkMobile(final String mobile) {
        final RestPasswordContract.View mView = getView();
        ApiFactory.getApiService().checkMobile(mobile)
                .compose(SchedulersCompat.applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        // True data continues to getVerifyCode; false shows a short toast and
                        // stops. A null data value would throw when unboxed.
                        if (!(Boolean)response.getData()){
                            T.showShort("手机号不存在");
                        }else {
                            getVerifyCode(mobile,mView);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Kept private because this flow sends a code only after a true mobile check. Any response
     * that reaches the handler counts as success and calls getCodeSuccess.
     */
    private void getVerifyCode(String mobile, final RestPasswordContract.View mView) {
        ApiFactory.getApiService().getVerifycode(mobile)
                .compose(SchedulersCompat.applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        mView.getCodeSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
