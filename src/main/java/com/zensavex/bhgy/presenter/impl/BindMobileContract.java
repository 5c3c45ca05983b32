/*
 * Pairs the view and presenter for binding a mobile number. checkMobile leads to a verification
 * code request reported by getCodeSuccess, and bindMobile submits the number, invite code and
 * verification code, reported by bindSuccess.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

public interface BindMobileContract {

    interface View extends BaseView {
        void bindSuccess();
        void getCodeSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void bindMobile(String mobile,String inviteCode,String verifyCode);
        public abstract void checkMobile(String mobile);
    }
}
