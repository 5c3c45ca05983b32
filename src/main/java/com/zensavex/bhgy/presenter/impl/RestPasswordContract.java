/*
 * The presenter checks a mobile and resets the password with a verification code. The view hears
 * back through restPasswordSuccess, and through getCodeSuccess once a code is sent.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

public interface RestPasswordContract {
    interface View extends BaseView {
        void restPasswordSuccess();

        void getCodeSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void resetPassword(String mobile, String password, String verifyCode);

        public abstract void checkMobile(String mobile);
    }
}
