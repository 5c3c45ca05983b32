/*
 * Pairs each request the presenter can make with the view callback that receives its result:
 * invite code, burn count reset and fetch, photo visibility, user evaluations and user info.
 * Implementations reach this View type through getView from BasePresenter.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.api.entity.EvaluateBean;
import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

import java.util.List;

public interface MyFragmentContract {
    /**
     * onSetPhotoTypeResponse receives the photo type as a String, although setPhotoType sends it
     * as an int.
     */
    interface View extends BaseView{

        /**
         * 应用邀请码返回
         */
        void applyInviteCodeResponse();

        /**
         * 更新亮点返回 ， 根据需要实现
         */
        void resetBurnNumResponse();
        /**
         * 获取燃爆了的次数
         *
         */
        void onGetBurnNumResponse(int burnCount);

        /**
         * 设置照片可见类型
         *
         */
        void onSetPhotoTypeResponse(String photoType);


        /**
         * 获取用户评价 返回
         * @param evaluateEntities 评价数组
         */
        void onUserEvaluateResponse(List<EvaluateBean> evaluateEntities);

        /**
         * 获取用户信息成功
         */
        void getUserInfoResponse();

    }
    abstract class Presenter extends BasePresenter<View> {
        /**
         * 应用邀请码
         */
        public abstract void applyInviteCodeForFriend();
        /**
         * 更新亮点
         */
        public abstract void resetBurnNum();
        /**
         * 获取燃爆了的次数
         */
        public abstract void getBurnNum();

        /**
         * 设置照片可见类型
         */
        public abstract void setPhotoType(int photoType,int albumId);


        /**
         * 获取用户评价
         */
        public abstract void getUserEvaluate();



        /**
         * 获取用户信息
         */
        public abstract void getUserInfo();

        /**
         * Has no matching View callback; MyFragmentPresenter records the result in the stored
         * login info instead of notifying the view.
         */
        public abstract void getGoddessStatus();
    }
}
