/*
 * Pairs the view callback that receives a list of SystemMessageBean items with the presenter call
 * that fetches it, tying both to BaseView and BasePresenter.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.api.entity.SystemMessageBean;
import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

import java.util.List;

public interface ImSysMsgContract {
    interface View extends BaseView {
        void onGetAllNewMessageListResponse(List<SystemMessageBean> data);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getAllNewMessageList();
    }
}
