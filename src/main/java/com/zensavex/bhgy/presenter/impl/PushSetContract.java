/*
 * Pairs a presenter that reads and saves push settings with a view whose save callback carries no
 * data, only the signal that the update succeeded.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.api.entity.PushSetBean;
import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

public interface PushSetContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void getPushSet();
        public abstract void updatePushSet(PushSetBean pushSetBean);
    }

    interface View extends BaseView {
        void onGetPushSetResponse(PushSetBean pushSetBean);
        void onUpdatePushSetResponse();
    }
}
