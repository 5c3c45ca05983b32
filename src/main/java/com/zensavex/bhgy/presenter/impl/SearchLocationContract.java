/*
 * An empty View and Presenter pair that adds no members to BaseView or BasePresenter.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

public interface SearchLocationContract {
    interface View extends BaseView {
    }

    abstract class Presenter extends BasePresenter<SearchLocationContract.View> {
    }
}
