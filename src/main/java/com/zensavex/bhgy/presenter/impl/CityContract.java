/*
 * Pairs the view and presenter for loading the province list: provinceFindall requests it, and
 * showFindAll receives the CityEntity list.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.api.entity.CityEntity;
import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

import java.util.List;

public interface CityContract {

    abstract class Presenter extends BasePresenter<View>{

        public abstract void provinceFindall();
    }

    interface View extends BaseView{

        void showFindAll(List<CityEntity> cityList);
    }
}
