/*
 * Pairs the register screen's View callbacks with the abstract Presenter operations. The presenter
 * runs register, verify-code, mobile-check and code- or openid-based login requests, and reports
 * each outcome by calling one View method.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

public interface RegisterContract {
    interface View extends BaseView {
        void showLoginSuccess();

        void getCodeSuccess();

        void showRegisterSuccess();

        void showSetGender();

        void  showComple();

        void  showBindPhone();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void register(String mobile, String password, String verifyCode);

        public abstract void getVerifyCode(String mobile);

        public abstract void checkMobile(String account);

        public abstract void weixinLogin(String code);

        public abstract void qqLogin(String openid,String access_token);
    }
}
