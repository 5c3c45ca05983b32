/*
 * The contract for a screen built around one dynamic. The presenter loads and praises it, sends,
 * replies to and deletes comments, blacklists a user, reads wallet and recharge data, creates and
 * queries pay orders, and handles entry and sign-up by dynamic and image id. Several callbacks
 * carry a result code so the screen can handle failure itself.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.api.entity.RechargeBean;
import com.zensavex.bhgy.api.entity.TrendBean;
import com.zensavex.bhgy.api.entity.UserWalletEntity;
import com.zensavex.bhgy.db.model.CommentInfoBean;
import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

import java.util.List;

public interface ShowDetailsContract {
    interface View extends BaseView {
        void getDynamicInfoResponse(TrendBean data);

        /**
         * Returns the list position given to deleteComment together with the result code.
         */
        void deleteCommentResponse(int commentPosition, int code);

        void praiseDynamicResponse();

        void getUserAccountSuccess(UserWalletEntity walletEntity);

        void sendCommentResponse(int code, CommentInfoBean commentInfoBean);

        void replyCommentResponse(CommentInfoBean commentInfoBean, int commentPosition, int code);

        void addBlackListResponse(String userId);

        void getRechargeCnfigResponse(List<RechargeBean> data);

        void createPayOrderResponse(String data);

        /**
         * Carries the payMethod alongside the order info, matching the two arguments of
         * getPayOrderInfo.
         */
        void getPayOrderInfoResponse(String orderInfo, String payMethod);

        void dynamicEntryResponse(int code);

        void signUpResponse();
    }

    /**
     * Every operation returns void; results reach the screen only through the View callbacks
     * above.
     */
    abstract class Presenter extends BasePresenter<View> {
        public abstract void getDynamicInfo(String dynamicId);

        public abstract void deleteComment(String commentId, int commentPosition);

        public abstract void praiseDynamic(String dynamicId);

        public abstract void getUserAccount();

        public abstract void sendComment(String content, String dynamicId);

        public abstract void replyComment(String content, String commentId, int commentPosition);

        public abstract void addBlackStatus(String userId);

        public abstract void getRechargeConfig();

        /**
         * Product id, order id and pay method travel as strings, not numbers.
         */
        public abstract void createPayOrder(String productId);

        public abstract void getPayOrderInfo(String orderId, String payMethod);

        public abstract void getUnlockPrice();

        public abstract void dynamicEntry(String dynamicId, String imageId);

        public abstract void signUp(String dynamicId, String imageId);
    }
}
