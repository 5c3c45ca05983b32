/*
 * Declares the contract between a user profile screen and its presenter. View receives hobby and
 * expectation lists of RewardBean, an update-count integer, and notices that the user info or
 * avatar changed. Presenter is bound to a View through BasePresenter and declares one request for
 * each of those results, plus setExpectation, which has no matching callback.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.api.entity.CompleteMaterialEntity;
import com.zensavex.bhgy.api.entity.RewardBean;
import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

import java.util.List;

public interface CompleteMaterialContract {

    interface View extends BaseView {

        void showHobby(List<RewardBean> bean);

        void showUpdataUserInfo();

        void showUpdateAvatar(String avatar);

        void getExpectationsObjectResponse(List<RewardBean> bean);

        void getUpdateInfoNumResponse(int num);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void hobbyfindall();

        /**
         * Takes the whole profile entity at once; the implementation unpacks its fields into
         * separate request arguments.
         */
        public abstract void updateinfo(CompleteMaterialEntity completeMaterialEntity);

        public abstract void updateAvatar(String avatar);

        public abstract void getExpectationsObject();

        public abstract void setExpectation(String expectData);

        public abstract void getUpdateInfoNum();
    }
}
