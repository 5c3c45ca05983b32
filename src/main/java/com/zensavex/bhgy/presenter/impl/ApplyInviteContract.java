/*
 * Pairs the view and presenter for applying an invite code: the presenter sends the four request
 * values, and the view is told only on success.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

public interface ApplyInviteContract {

    interface View extends BaseView{
        void applySuccess();
    }

    abstract class Presenter extends BasePresenter<View>{

        public abstract void applyInviteCode(String memberId,String applyCode,String tpl_invite,String tpl_leader);
    }
}
