/*
 * Declares the contract for the dynamics feed. Presenter lists requests for publishing posts and
 * programmes, deleting, praising, commenting, blacklisting, sign-up, banners, meetings, recharge,
 * payment and coin payment. View lists the callbacks that receive the results. Many callbacks take
 * list positions and an int code, matching the position parameters on the requests, so a view can
 * update one item in place.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.api.entity.BannerBean;
import com.zensavex.bhgy.api.entity.MeetingEntity;
import com.zensavex.bhgy.api.entity.PayBaihuaCoinResponseBean;
import com.zensavex.bhgy.api.entity.RechargeBean;
import com.zensavex.bhgy.api.entity.RewardBean;
import com.zensavex.bhgy.api.entity.UserWalletEntity;
import com.zensavex.bhgy.db.model.CommentInfoBean;
import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

import java.util.List;

public interface DynamicContract {

    interface View extends BaseView{
        void deleteDynamicResponse(int position);

        void getBannerListResponse(List<BannerBean> bannerBeans);

        void meetingList(List<MeetingEntity>meetingBeans);

        void getExpectationsObjectResponse(List<RewardBean> bean);

        void getRechargeCnfigResponse(List<RechargeBean> rechargeBeanList);

        /**
         * Receives only a result code, with no position or payload.
         */
        void complete(int code);

        void getUserAccountSuccess(UserWalletEntity userWalletEntity);

        void praiseDynamicResponse(int position);

        /**
         * Receives a user id, while addBlackStatus takes an id and a position.
         */
        void addBlackListResponse(String userId);

        void createPayOrderResponse(String orderNo);

        void getPayOrderInfoResponse(String orderInfo,String payMethod);

        void dynamicEntryResponse(int position,int code);

        /**
         * Delivers the created comment together with the position of its dynamic and the result
         * code.
         */
        void sendCommentResponse(CommentInfoBean commentInfoBean,int position,int code);

        /**
         * Two positions locate the comment: the dynamic's place in the feed and the comment's
         * place within that dynamic.
         */
        void deleteCommentResponse(int dynamicPosition,int commentPosition,int code);

        /**
         * Carries the reply plus both positions, so the reply can be placed under the right
         * comment of the right dynamic.
         */
        void replyCommentResponse(CommentInfoBean commentInfoBean,int dynamicPosition,int commentPosition,int code);

        void payBaihuaCoinResponse(PayBaihuaCoinResponseBean result);

        public void signUpResponse(int position);

    }

    abstract class Presenter extends BasePresenter<View>{
        /**
         * Every argument is a String, including commentEnable, hidden and currencyOrderId.
         */
        public abstract void publishDynamic(String commentEnable,String content,String hidden,String images,String currencyOrderId);

        public abstract void deleteDynamic(String dynamicId,int position);

        public abstract void getBannerList(String bannerType);

        public abstract void meetingFindAll();

        public abstract void getExpectationsObject();

        public abstract void getRechargeConfig();

        public abstract void getUserAccount();

        public abstract void praiseDynamic(String dynamicsId,int position);

        public abstract void addBlackStatus(String id,int position);

        public abstract void createPayOrder(String productId);

        public abstract void getPayOrderInfo(String orderNo, String payMethod);

        /**
         * Takes an image id as well as a dynamic id; dynamicEntryResponse receives a position and
         * a code.
         */
        public abstract void dynamicEntry(String dynamicId,String imageId,int position);

        /**
         * Takes ten String arguments, several of them adjacent text fields such as meetingTime and
         * activityTime, so callers must keep the order exact.
         */
        public abstract void publishProgramme(String address,String city,String commentEnable,String expectation, String hidden,String images, String meetingTime, String subject, String currencyOrderId,String activityTime);

        public abstract void sendComment(String content, String dynamicId, int position);

        public abstract void deleteComment(String commentId, int dynamicPosition, int commentPosition);

        /**
         * num is a String rather than a numeric type, as are both user ids and type.
         */
        public abstract void payBaihuaCoin(String num,String targetUserId,String userId,String type);

        public abstract void getUnlockPrice();

        /**
         * Addresses the target by commentId plus two positions, mirroring replyCommentResponse.
         */
        public abstract void replyComment(String content, String commentId, int dynamicPosition, int commentPosition);

        public abstract void getGoddessStatus();

        /**
         * Takes an image id, a dynamic id and a position; signUpResponse receives only the
         * position.
         */
        public abstract void signUp(String imageId,String dynamicId,int position);

    }
}
