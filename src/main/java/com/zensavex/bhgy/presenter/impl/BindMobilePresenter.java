/*
 * Runs the mobile-binding requests against the ApiService, each one wrapped in its own
 * LoadingViewObserver. checkMobile asks whether the number is already bound and, if it is not,
 * chains into getVerifyCode, which reports getCodeSuccess. bindMobile submits the number with the
 * invite and verification codes and reports bindSuccess on code 0.
 */
package com.zensavex.bhgy.presenter.impl;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;

public class BindMobilePresenter extends BindMobileContract.Presenter {
    @Override
    public void bindMobile(String mobile, String inviteCode, String verifyCode) {
        final BindMobileContract.View mView = getView();
        ApiFactory.getApiService()
                .bindMobile(mobile,inviteCode, verifyCode)
                .compose(SchedulersCompat.<ApiResponse>applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse apiResponse) {
                        // Code 0 is success; otherwise the server message goes to T.centerToast.
                        if (apiResponse.getCode() == 0){
                            mView.bindSuccess();
                        }else {
                            T.centerToast(apiResponse.getMessage());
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
        final BindMobileContract.View mView = getView();
        ApiFactory.getApiService()
                .checkMobile(mobile)
                .compose(SchedulersCompat.<ApiResponse>applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse apiResponse) {
                        // The untyped data is unboxed to boolean. false means the number is free,
                        // so a code is requested; true passes a fixed message to T.showShort. A
                        // null or non-Boolean payload throws here, and safeSubscribe routes that
                        // to onError.
                        boolean data = (boolean) apiResponse.getData();
                        if (!data){
                            getVerifyCode(mobile,mView);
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

    /**
     * Reports getCodeSuccess for any response without checking its code, and reuses the view
     * captured by the caller.
     */
    private void getVerifyCode(String mobile, final BindMobileContract.View mView){
        ApiFactory.getApiService().getVerifycode(mobile)
                .compose(SchedulersCompat.<ApiResponse>applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse apiResponse) {
                        mView.getCodeSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
