/*
 * Pairs a feedback view, which receives the complaint reasons and a success signal, with a
 * presenter bound to it through BasePresenter that loads those reasons and submits a complaint.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.api.entity.ReasonEntity;
import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

import java.util.List;

public interface FeedBackContract {

    interface View extends BaseView {

        void getComplaintReason(List<ReasonEntity> reasonEntities);
        void showSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void complaintReason();

        public abstract void userComplaintCreate(String id, String content, String phoneNum, String imgs);

    }

}
