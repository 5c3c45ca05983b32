/*
 * Declares the sex-update screen's contract. The View receives showInformation after an update and
 * the invite code as a string, and the Presenter issues both requests.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

public interface UpDateSexContract {
    interface View extends BaseView {
        void showInformation();

        void getInviteCodeResponse(String string);

    }


    abstract class Presenter extends BasePresenter<View> {

        public abstract void upDateSex(String inviteCode, String sex);

        public abstract void getInviteCode();
    }
}
