/*
 * Implements the shared requests. Each method takes the attached view from getView, calls the
 * ApiService, composes a SchedulersCompat transformer, and subscribes an anonymous ViewObserver or
 * LoadingViewObserver that treats code 0 as success. Results go to view callbacks, the User store,
 * the static App.unlockPriceBean or IMManager's user cache. loginEMClient is the exception: it
 * drives IMManager directly and reports through the view passed in. Errors reach showError through
 * the observer base classes, except where an observer overrides onError without calling super.
 */
package com.zensavex.bhgy.presenter.impl;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.App;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.ApiConstants;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.entity.UnlockPriceBean;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.api.response.LoginResponse;
import com.zensavex.bhgy.api.response.UserDetailResponse;
import com.zensavex.bhgy.common.ResultCallback;
import com.zensavex.bhgy.im.IMManager;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;
import com.zensavex.bhgy.presenter.ViewObserver;

import io.rong.imlib.model.UserInfo;

public class CommonPresenter extends CommonContract.Presenter {


    @Override
    public void updateLastLoginTime() {
        // getView is null when no view is attached, and the observer then disposes the
        // subscription as soon as it starts. The same holds for every method here that uses
        // getView.
        final CommonContract.View view = getView();
        ApiFactory.getApiService()
                .updateLastLoginTime()
                .compose(SchedulersCompat.<ApiResponse>applyIoSchedulers())
                .safeSubscribe(new ViewObserver<ApiResponse>(view) {
                    // Overridden without super, so a failure here never reaches showError and
                    // stays silent.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    protected void onNextInActive(ApiResponse apiResponse) {
                        // The response itself is not used; only an empty debug line is logged.
                        Log.d("CommonPresenter", "");
                    }
                });
    }

    @Override
    public void updateLoction(Double latitude, Double longitude) {
        final CommonContract.View view = getView();
        ApiFactory.getApiService()
                .updateLocation(latitude, longitude)
                .compose(SchedulersCompat.<ApiResponse>applyApiSchedulers())
                .safeSubscribe(new ViewObserver<ApiResponse>(view) {
                    // Success needs no handling. Errors still go to showError through the default
                    // onError with isToast true.
                    @Override
                    protected void onNextInActive(ApiResponse apiResponse) {

                    }
                });
    }

    @Override
    public void setSecurityPassword(String password) {
        final CommonContract.View mView = getView();
        ApiFactory.getApiService()
                .setSecurityPassword(password)
                .compose(SchedulersCompat.<ApiResponse>applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse apiResponse) {
                        // A non-zero code is not reported, with no callback and no toast; the view
                        // only sees its loading indicator hidden on completion.
                        if (apiResponse.getCode() == 0){
                            mView.SecurityPasswordComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    @Override
    public void checkSecurityPassword(String password) {
        final CommonContract.View mView = getView();
        ApiFactory.getApiService()
                .checkSecurityPassword(password)
                .compose(SchedulersCompat.<ApiResponse>applyApiSchedulers())
                .safeSubscribe(new ViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse apiResponse) {
                        // As in setSecurityPassword, a non-zero code gives the view no signal.
                        if (apiResponse.getCode() == 0){
                            mView.SecurityPasswordCheckComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    @Override
    public void loginEMClient(String chatImToken, final CommonContract.View mView) {
        Log.e("kzg","**************************loginEMClient11:"+IMManager.getInstance().isConnetedSuccess);
        // When IMManager already reports a connection, success is reported without calling
        // connectIM.
        if(IMManager.getInstance().isConnetedSuccess){
            UserInfo userInfo = null;
            String name = User.get().getStoreLoginInfo().getNickName();
            // An empty avatar leaves the UserInfo Uri argument null; otherwise the avatar path is
            // appended to ApiConstants.IMAGE_URL.
            if (TextUtils.isEmpty(User.get().getStoreLoginInfo().getAvatar())) {
                userInfo = new UserInfo(User.get().getStoreLoginInfo().getId(), name, null);

            } else {
                userInfo = new UserInfo(User.get().getStoreLoginInfo().getId(), name, Uri.parse(ApiConstants.IMAGE_URL + User.get().getStoreLoginInfo().getAvatar()));
            }
            Log.e("kzg","**************************loginEMClient11  isLogout:"+IMManager.getInstance().isLogout);
            // After a logout, the flag is reset before cacheConnectIM runs, so a later call
            // through this branch skips this step.
            if(IMManager.getInstance().isLogout){
                IMManager.getInstance().isLogout = false;
                IMManager.getInstance().cacheConnectIM();
            }
            // Reported right after, whether or not the logout branch ran.
            mView.connectRongIMSuccess();
        }else {
            // Not connected yet: connect with the token, and report success only from the
            // callback.
            IMManager.getInstance().connectIM(chatImToken, true, new ResultCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    Log.e("kzg","**************************loginEMClient22:"+ User.get().getStoreLoginInfo().getId()+",s:"+s);
                    String name = User.get().getStoreLoginInfo().getNickName();
                    UserInfo userInfo = null;
                    // Same portrait rule as in the connected branch.
                    if (TextUtils.isEmpty(User.get().getStoreLoginInfo().getAvatar())) {
                        userInfo = new UserInfo(User.get().getStoreLoginInfo().getId(), name, null);
                    } else {
                        userInfo = new UserInfo(User.get().getStoreLoginInfo().getId(), name, Uri.parse(ApiConstants.IMAGE_URL + User.get().getStoreLoginInfo().getAvatar()));
                    }
                    mView.connectRongIMSuccess();
                }

                @Override
                public void onFail(int i) {
                    // A failure is only logged with its code; the view gets no callback.
                    Log.e("kzg","**********************融云连接失败："+i);
                }
            });
        }
    }




    @Override
    public void getUserInfo(final boolean isRefreshChatCache) {
        final CommonContract.View mView = getView();
        ApiFactory.getApiService()
                .getUserInfo()
                .compose(SchedulersCompat.<ApiResponse<LoginResponse>>applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<LoginResponse>>(mView,false) {
                    @Override
                    protected void onNextInActive(ApiResponse<LoginResponse> apiResponse) {
                        if (apiResponse.getCode() == 0) {
                            // Stored before the view callback, so the new login info is already in
                            // place when getUserInfoResponse runs.
                            User.get().storeLoginInfo(apiResponse.getData());
                            mView.getUserInfoResponse();
                            if (isRefreshChatCache) {
                                LoginResponse entity = apiResponse.getData();
                                // Refreshes the IM cache entry for this user with the nickname and
                                // an avatar URI built from ApiConstants.IMAGE_URL plus the avatar
                                // path.
                                IMManager.getInstance().updateUserInfoCache(entity.getId(), entity.getNickName(), Uri.parse(ApiConstants.IMAGE_URL + entity.getAvatar()));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    @Override
    public void getAllSystemMsgUnReadNum(String time) {
        final CommonContract.View mView = getView();
        ApiFactory.getApiService()
                .getSystemMessageUnReadCount()
                .compose(SchedulersCompat.<ApiResponse<Integer>>applyApiSchedulers())
                .safeSubscribe(new ViewObserver<ApiResponse<Integer>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<Integer> apiResponse) {
                        Log.e("kzg","**********************getAllSystemMsgUnReadNum - onNextInActive:"+String.valueOf(apiResponse.getData()));
                        if (apiResponse.getCode() == 0){
                            // The Integer data is unboxed into the int callback argument.
                            mView.getAllSystemMsgUnReadNumResponse(apiResponse.getData());
                        }else {
                            T.centerToast(apiResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("kzg","**********************getAllSystemMsgUnReadNum - error:"+e.getMessage());
                        super.onError(e);
                    }
                });
    }

    @Override
    public void getUnlockPrice() {
        // Uses a plain ViewObserver, so this fetch shows no loading indicator; errors still reach
        // showError.
        final CommonContract.View view = getView();
        ApiFactory.getApiService()
                .getUnlockPrice()
                .compose(SchedulersCompat.<ApiResponse<UnlockPriceBean>>applyApiSchedulers())
                .safeSubscribe(new ViewObserver<ApiResponse<UnlockPriceBean>>(view) {
                    @Override
                    protected void onNextInActive(ApiResponse<UnlockPriceBean> apiResponse) {
                        if (apiResponse.getCode() == 0){
                            // Kept in a static field on App rather than passed to the view, which
                            // gets no callback for this request.
                            App.unlockPriceBean = apiResponse.getData();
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
    public void getChatUserInfo(final String userId) {
        final CommonContract.View view = getView();
        ApiFactory.getApiService()
                .queryUserDetail(userId)
                .compose(SchedulersCompat.<ApiResponse>applyIoSchedulers())
                .safeSubscribe(new ViewObserver<ApiResponse>(view) {
                    @Override
                    protected void onNextInActive(ApiResponse apiResponse) {
                        if (apiResponse.getCode() == 0){
                            // The response type is raw, so the data is cast to UserDetailResponse.
                            // A mismatched payload throws here, and safeSubscribe routes that to
                            // onError.
                            UserDetailResponse res = (UserDetailResponse) apiResponse.getData();
                            // The cache entry is keyed by the requested userId, with the nickname
                            // and IMAGE_URL-prefixed avatar taken from the response.
                            IMManager.getInstance().updateUserInfoCache(userId,res.getUserInfo().getNickName(),Uri.parse(ApiConstants.IMAGE_URL + res.getUserInfo().getAvatar()));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.e("kzg","**********************getChatUserInfo - onError:");
                    }
                });
    }

    @Override
    public void clearAppLock() {
        final CommonContract.View mView = getView();
        ApiFactory.getApiService()
                .clearAppLock()
                .compose(SchedulersCompat.<ApiResponse>applyIoSchedulers())
                .safeSubscribe(new ViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse apiResponse) {
                        // Unlike getAppLock, success here is reported to the view through
                        // clearAppLockResponse.
                        if (apiResponse.getCode() == 0){
                            mView.clearAppLockResponse();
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
    public void getAppLock() {
        final CommonContract.View view = getView();
        ApiFactory.getApiService()
                .getAppLock()
                .compose(SchedulersCompat.<ApiResponse>applyIoSchedulers())
                .safeSubscribe(new ViewObserver<ApiResponse>(view) {
                    @Override
                    protected void onNextInActive(ApiResponse apiResponse) {
                        // Only a failure is acted on; the data of a successful response is not
                        // read.
                        if (apiResponse.getCode() != 0){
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
    public void setEnableVoice(final int enable) {
        final CommonContract.View mView = getView();
        ApiFactory.getApiService()
                .setEnableVoice(enable)
                .compose(SchedulersCompat.<ApiResponse>applyIoSchedulers())
                .safeSubscribe(new ViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse apiResponse) {
                        if(apiResponse.getCode() == 0){
                            // On success, the view gets the requested value back as the confirmed
                            // state.
                            mView.setEnableVoiceResponse(enable);
                        }else {
                            // On a non-zero code the opposite value is reported instead: enable 1
                            // gives 0, and any other value, such as 0, gives 1.
                            mView.setEnableVoiceResponse(enable == 1 ? 0 : 1);
                            T.centerToast(apiResponse.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failed request reports the same opposite value after showError has
                        // run.
                        mView.setEnableVoiceResponse(enable == 1 ? 0 : 1);
                    }
                });
    }

    @Override
    public void getEnableVoice() {
        final CommonContract.View mView = getView();
        ApiFactory.getApiService()
                .getEnableVoice()
                .compose(SchedulersCompat.<ApiResponse<Integer>>applyIoSchedulers())
                .safeSubscribe(new ViewObserver<ApiResponse<Integer>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<Integer> apiResponse) {
                        if(apiResponse.getCode() == 0){
                            // The stored setting comes back as Integer data and is passed on as
                            // received.
                            mView.getEnableVoiceResponse(apiResponse.getData());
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
    public void setDeviceINfo(String model, String brand, String alias) {
        final CommonContract.View view = getView();
        ApiFactory.getApiService()
                .setDeviceINfo(brand,model,"android",alias)
                .compose(SchedulersCompat.<ApiResponse>applyIoSchedulers())
                .safeSubscribe(new ViewObserver<ApiResponse>(view) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    // The result is ignored; only failures surface, through showError.
                    @Override
                    protected void onNextInActive(ApiResponse apiResponse) {

                    }
                });
    }
}
