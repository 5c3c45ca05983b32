/*
 * Pairs the presenter for shared account, IM and settings requests with the view callbacks they
 * report to. Presenter methods start the requests, and View methods named ...Response or
 * ...Complete receive their results; connectRongIMSuccess reports the IM login. Some presenter
 * methods, such as updateLastLoginTime and getUnlockPrice, have no matching view callback.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

public interface CommonContract {

    interface View extends BaseView{

        void getUserInfoResponse();

        void getAllSystemMsgUnReadNumResponse(int count);

        void setEnableVoiceResponse(int enable);

        void getEnableVoiceResponse(int enable);

        void clearAppLockResponse();

        void SecurityPasswordComplete();

        void SecurityPasswordCheckComplete();

        void connectRongIMSuccess();
    }

    abstract class Presenter extends BasePresenter<View>{

        /**
         * Takes the view explicitly instead of using the attached one.
         */
        public abstract void loginEMClient(String chatImToken,View mView);

        public abstract void getUserInfo(boolean isRefreshChatCache);

        public abstract void getAllSystemMsgUnReadNum(String time);

        public abstract void updateLastLoginTime();

        public abstract void getChatUserInfo(String uid);

        public abstract void getUnlockPrice();

        public abstract void clearAppLock();

        public abstract void getAppLock();

        public abstract void setDeviceINfo(String model,String brand,String alias);

        public abstract void setEnableVoice(int enableVocice);

        public abstract void getEnableVoice();

        public abstract void updateLoction(Double latitude,Double longitude);

        public abstract void setSecurityPassword(String password);

        public abstract void checkSecurityPassword(String password);

    }
}
