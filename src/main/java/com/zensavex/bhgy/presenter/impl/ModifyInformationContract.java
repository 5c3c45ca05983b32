/*
 * Declares an avatar update by URL and a view callback, showUpdateAvatar, that takes an avatar
 * URL.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

public interface ModifyInformationContract {
    interface View extends BaseView {
        void showUpdateAvatar(String avatarUrl);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void updateAvatar(String avatarUrl);
    }
}
