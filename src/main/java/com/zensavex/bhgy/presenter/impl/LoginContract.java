/*
 * Declares three ways to log in, by phone and code, by a weixin code, or by an openId and access
 * token, and the four screens the view can be sent to afterwards.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

public interface LoginContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void login(String phone, String code);

        public abstract void weixinLogin(String code);

        public abstract void qqLogin(String openId, String accessToken);
    }

    interface View extends BaseView {
        // 没有完善信息
        void showCompleteMaterial();

        // 登录成功
        void showLoginSuccess();

        // 设置性别
        void showSetGender();

        // 绑定手机
        void showBindPhone();
    }
}
