/*
 * Declares one presenter request, getGoddessStatus, for a view that exposes no callbacks beyond
 * BaseView.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

public interface ParkFragmentContract {
    interface View extends BaseView{
    }
    abstract class Presenter extends BasePresenter<View> {

        public abstract void getGoddessStatus();

    }
}
