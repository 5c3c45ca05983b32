/*
 * Implements the profile presenter by turning each request into one ApiFactory call, run through a
 * SchedulersCompat transformer and subscribed with safeSubscribe to a LoadingViewObserver built on
 * the current view. Each public method reads getView() once into a final local, and its callback
 * reports to that same reference. Results reach the View only from onNextInActive, and errors go
 * to the observer's own onError through super. updateinfo also replaces the login info that User
 * stores, keeping the existing token.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.ApiException;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.entity.CompleteMaterialEntity;
import com.zensavex.bhgy.api.entity.RewardBean;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.api.response.LoginResponse;
import com.zensavex.bhgy.common.ResultCallback;
import com.zensavex.bhgy.im.IMManager;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;

import java.util.List;

public class CompleteMaterialPresenter extends CompleteMaterialContract.Presenter {

    @Override
    public void hobbyfindall() {
        // Captured before the request starts, so the asynchronous callback reports to the view
        // that was attached when the call was made.
        final CompleteMaterialContract.View mView = getView();
        ApiFactory.getApiService().hobbyfindall()
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<List<RewardBean>>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<List<RewardBean>> entity) {
                        // Passes the payload on without checking the response code, unlike
                        // getExpectationsObject and getUpdateInfoNum.
                        mView.showHobby(entity.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void updateinfo(CompleteMaterialEntity entity) {
        final CompleteMaterialContract.View mView = getView();
        // Spreads the entity into ten arguments in a fixed order: birthday, cities, height,
        // hobbies, memo, nick name, weight, profession, weixin, expectation. Any new entity field
        // has to be added here in the right position. This call uses applyApiSchedulers, while
        // hobbyfindall uses applyIoSchedulers.
        ApiFactory.getApiService().updateinfo(entity.getBirthday(), entity.getCities(), entity.getHeight(), entity.getHobbies(), entity.getMemo(), entity.getNickName(), entity.getWeight(), entity.getProfession(), entity.getWeixin(),entity.getExpectation())
                .compose(SchedulersCompat.applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<LoginResponse>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<LoginResponse> entityApiResponse) {
                        LoginResponse data = entityApiResponse.getData();
                        // The token is read from the stored info before that info is replaced. It
                        // is then copied onto the response, so the write below keeps the current
                        // token whatever token the response carried.
                        String token = User.get().getStoreLoginInfo().getToken();
                        data.setToken(token);
                        // Overwrites the stored login info with the server's copy and then
                        // notifies the view; the response code is not checked first.
                        User.get().storeLoginInfo(data);
                        mView.showUpdataUserInfo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    private void loginEMClient(String accountId, final CompleteMaterialContract.View mView, LoginResponse loginResponse) {
        IMManager.getInstance().connectIM(accountId, true, new ResultCallback<String>() {
            @Override
            public void onSuccess(String resultCode) {
                User.get().storeLoginInfo(loginResponse);
                mView.showUpdataUserInfo();
            }

            @Override
            public void onFail(int errorCode) {
                mView.showError(new ApiException(errorCode, "登陆失败"), true);
            }
        });
    }

    @Override
    public void updateAvatar(final String avatar) {
        final CompleteMaterialContract.View mView = getView();
        // The view is told about the avatar string that was sent, not about any value in the
        // response. That is why avatar is final and captured by the callback.
        ApiFactory.getApiService().updateAvatar(avatar)
                .compose(SchedulersCompat.<ApiResponse>applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse apiResponse) {
                        mView.showUpdateAvatar(avatar);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void getExpectationsObject() {
        final CompleteMaterialContract.View mView = getView();
        ApiFactory.getApiService().expectationsObject()
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<List<RewardBean>>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<List<RewardBean>> listApiResponse) {
                        // Only code 0 reaches the view; any other code ends here with no view
                        // callback and no message.
                        if (listApiResponse.getCode() == 0) {
                            mView.getExpectationsObjectResponse(listApiResponse.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void setExpectation(String expectData) {
        final CompleteMaterialContract.View mView = getView();
        ApiFactory.getApiService().setExpectation(expectData)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse apiResponse) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    public void getUpdateInfoNum() {
        final CompleteMaterialContract.View mView = getView();
        // Follows the same pattern as getExpectationsObject: the result is forwarded only when the
        // response code is 0.
        ApiFactory.getApiService().getUpdateInfoNum()
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<Integer>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<Integer> s) {
                        if (s.getCode() == 0) {
                            // The Integer payload is unboxed to fit the int parameter of the
                            // callback.
                            mView.getUpdateInfoNumResponse(s.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
}
