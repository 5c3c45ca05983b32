/*
 * Each method takes the current view, builds a request from ApiFactory's service, applies a
 * SchedulersCompat transformer and subscribes an anonymous observer. In most handlers a code of 0
 * forwards data to the matching View callback, while other codes show the server message as a
 * centered toast. getUserInfo and getGoddessStatus also write into the stored login info held by
 * User.get(), which getUserEvaluate reads to pick the user id.
 */
package com.zensavex.bhgy.presenter.impl;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.entity.EvaluateBean;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.api.response.LoginResponse;
import com.zensavex.bhgy.db.model.GoddessAuthInfoBean;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;
import com.zensavex.bhgy.presenter.ViewObserver;

import java.util.List;

public class MyFragmentPresenter extends MyFragmentContract.Presenter {



    @Override
    public void getUserEvaluate() {
        // The view is read once and captured by the observer, so callbacks go to the view that was
        // attached when the request started.
        MyFragmentContract.View mView = getView();
        ApiFactory.getApiService()
                .userMarkView(User.get().getStoreLoginInfo().getId())
                .compose(SchedulersCompat.<ApiResponse>applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        if (response.getCode() == 0){
                            // The raw ApiResponse leaves getData untyped, so it is cast to the
                            // list the view expects; the cast is unchecked, so the element type is
                            // only checked when items are read.
                            mView.onUserEvaluateResponse((List<EvaluateBean>) response.getData());
                        }else {
                            // Any non-zero code reaches the user only as a toast of the server
                            // message, and the view callback is skipped.
                            T.centerToast(response.getMessage());
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        // Error handling is left wholly to the base observer.
                        super.onError(e);
                    }
                });

    }

    @Override
    public void setPhotoType(int photoType,int albumId) {
        MyFragmentContract.View mView = getView();
        ApiFactory.getApiService()
                .settingphototype(photoType,albumId)
                .compose(SchedulersCompat.<ApiResponse>applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        if (response.getCode() == 0){
                            // Reports the requested type as text rather than a server value, so a
                            // photoType of 2 reaches the view as "2"; albumId is not passed back.
                            mView.onSetPhotoTypeResponse(photoType + "");
                        }else {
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
    public void getBurnNum() {
        MyFragmentContract.View mView = getView();
        ApiFactory.getApiService()
                .getBurnNum()
                .compose(SchedulersCompat.<ApiResponse<Integer>>applyIoSchedulers())
                .safeSubscribe(new ViewObserver<ApiResponse<Integer>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<Integer> response) {
                        if (response.getCode() == 0){
                            // getData is an Integer unboxed to int for the callback, so a success
                            // response must carry non-null data or unboxing throws
                            // NullPointerException.
                            mView.onGetBurnNumResponse(response.getData());
                        }else {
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
    public void getUserInfo() {
        MyFragmentContract.View mView=getView();
        ApiFactory.getApiService()
                .getUserInfo()
                .compose(SchedulersCompat.<ApiResponse<LoginResponse>>applyApiSchedulers())
                .safeSubscribe(new ViewObserver<ApiResponse<LoginResponse>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<LoginResponse> response) {
                        if (response.getCode() == 0){
                            // The login info is stored before the view is told, so
                            // getUserInfoResponse can read the refreshed values; non-zero codes
                            // are ignored without any toast.
                            User.get().storeLoginInfo(response.getData());
                            mView.getUserInfoResponse();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }
    @Override
    public void resetBurnNum(){
        MyFragmentContract.View mView=getView();
        ApiFactory.getApiService()
                .resetBurnNum()
                .compose(SchedulersCompat.<ApiResponse>applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        if (response.getCode() == 0){
                            // Only signals that the reset succeeded; the new count is not
                            // delivered here, and getBurnNum fetches it.
                            mView.resetBurnNumResponse();
                        }else {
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
    public void applyInviteCodeForFriend() {
        MyFragmentContract.View mView=getView();
        ApiFactory.getApiService()
                .applyInviteCodeForFriend()
                .compose(SchedulersCompat.<ApiResponse>applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        if (response.getCode() == 0){
                            mView.applyInviteCodeResponse();
                        }else {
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
    public void getGoddessStatus() {
        // Captured only to bind the observer; this request makes no View callback.
        final MyFragmentContract.View view = getView();
        ApiFactory.getApiService()
                .getGoddessAuthStatus()
                .compose(SchedulersCompat.<ApiResponse<GoddessAuthInfoBean>>applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<GoddessAuthInfoBean>>(view) {
                    @Override
                    protected void onNextInActive(ApiResponse<GoddessAuthInfoBean> response) {
                        if (response.getCode() == 0){
                            GoddessAuthInfoBean goddessAuthInfoBean = response.getData();
                            // Only status 2 sets the goddess flag to 1. Any other status, null
                            // data or a non-zero code leaves the stored flag unchanged, so it is
                            // never reset to 0 here.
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
