/*
 * The presenter sets or checks a security password. Each operation has its own completion callback
 * on the view, so the screen can tell which request finished.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

public interface SettingContract {
    interface View extends BaseView {
        void SecurityPasswordComplete();

        void SecurityPasswordCheckComplete();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void setSecurityPassword(String password);

        public abstract void checkSecurityPassword(String password);
    }
}
