/*
 * The presenter saves a remark and phone for another user's uid; the view's single callback
 * signals that the save returned code 0.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

public interface SetAliasNameContract {
    interface View extends BaseView {
        void onSetAliasNameResponse();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void setAlias(String other_uid, String remark, String phone);
    }
}
