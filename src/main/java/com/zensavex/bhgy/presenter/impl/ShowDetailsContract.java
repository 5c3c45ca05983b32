package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.api.entity.RechargeBean;
import com.zensavex.bhgy.api.entity.TrendBean;
import com.zensavex.bhgy.api.entity.UserWalletEntity;
import com.zensavex.bhgy.db.model.CommentInfoBean;
import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

import java.util.List;

/**
 * Contract for the dynamic detail screen: comments, praise, blacklist, wallet, recharge, paid
 * entry and sign-up. Most View callbacks answer one Presenter request.
 */
public interface ShowDetailsContract {
    interface View extends BaseView {
        void getDynamicInfoResponse(TrendBean data);

        /**
         * Returns both a list position and the floor, while deleteComment takes only the floor.
         */
        void deleteCommentResponse(int position, int floor);

        void praiseDynamicResponse();

        void getUserAccountSuccess(UserWalletEntity walletEntity);

        void sendCommentResponse(int index, CommentInfoBean commentInfoBean);

        void replyCommentResponse(CommentInfoBean replyInfo, int pos, int replyPosition);

        void addBlackListResponse(String blackStatus);

        void getRechargeCnfigResponse(List<RechargeBean> data);

        void createPayOrderResponse(String data);

        void getPayOrderInfoResponse(String orderid, String status);

        void dynamicEntryResponse(int payStatus);

        void signUpResponse();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getDynamicInfo(String trid);

        public abstract void deleteComment(String trid, int floor);

        public abstract void praiseDynamic(String trid);

        public abstract void getUserAccount();

        public abstract void sendComment(String trid, String words);

        public abstract void replyComment(String trid, String words, int seq);

        public abstract void addBlackStatus(String trid);

        public abstract void getRechargeConfig();

        /**
         * Price, order id and status travel as strings, not numbers.
         */
        public abstract void createPayOrder(String price);

        public abstract void getPayOrderInfo(String orderId, String partner);

        /**
         * No View callback in this contract carries the unlock price.
         */
        public abstract void getUnlockPrice();

        public abstract void dynamicEntry(String trid, String price);

        public abstract void signUp(String trid, String words);
    }
}
