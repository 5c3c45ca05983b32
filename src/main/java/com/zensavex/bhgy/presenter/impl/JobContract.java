/*
 * Declares a single fetch of all JobEntity items and the view callback, showFindAll, that receives
 * them.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.api.entity.JobEntity;
import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

import java.util.List;

public interface JobContract {
    interface View extends BaseView {

        void showFindAll(List<JobEntity> response);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void professionFindAll();
    }
}
