/*
 * Declares blackRemove and blackAdd by user id and their success callbacks; removeSuccess carries
 * back the position the caller gave so the view knows which entry it concerned.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

public interface ManagerMemberContract {
    interface View extends BaseView {

        void removeSuccess(int position);

        void blackAddSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void blackRemove(String userId, int position);

        public abstract void blackAdd(String userId);
    }
}
