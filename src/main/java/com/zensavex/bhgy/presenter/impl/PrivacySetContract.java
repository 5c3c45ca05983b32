/*
 * Pairs a presenter that loads and saves privacy settings with a view that gets the settings bean
 * and, for each save, the caller's tag plus a success flag.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.api.entity.UserPrivacyInfoBean;
import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

public interface PrivacySetContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void getPrivacyInfo();
        public abstract void updatePrivacyInfo(String tag, int photoType, int releaseDynamicSetting, int viewType, int viewPhoto);
    }

    interface View extends BaseView {
        void getPrivacyInfoResponse(UserPrivacyInfoBean userPrivacyInfoBean);
        void updatePrivacyInfoResponse(String tag, boolean isSuccess);
    }
}
