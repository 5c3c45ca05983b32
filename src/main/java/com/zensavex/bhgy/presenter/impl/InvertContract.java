/*
 * Declares one request, getInviteInfo, and the view callback that receives its answer as a list of
 * Integer values.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

import java.util.List;

public interface InvertContract {
    interface View extends BaseView {
        void getInviteInfoResponse(List<Integer> list);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getInviteInfo();
    }
}
