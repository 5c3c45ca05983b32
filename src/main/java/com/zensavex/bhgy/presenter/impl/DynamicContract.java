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
        void deleteDynamicResponse(int status);

        void getBannerListResponse(List<BannerBean> bannerBeans);

        void meetingList(List<MeetingEntity>meetingBeans);

        void getExpectationsObjectResponse(List<RewardBean> bean);

        void getRechargeCnfigResponse(List<RechargeBean> rechargeBeanList);

        void complete(int status);

        void getUserAccountSuccess(UserWalletEntity userWalletEntity);

        void praiseDynamicResponse(int status);

        void addBlackListResponse(String id);

        void createPayOrderResponse(String orderNo);

        void getPayOrderInfoResponse(String orderInfo,String payMethod);

        void dynamicEntryResponse(int result,int position);

        void sendCommentResponse(CommentInfoBean result,int position,int type);

        void deleteCommentResponse(int result,int position,int deletePosition);

        void replyCommentResponse(CommentInfoBean result,int position,int commentPosition,int type);

        void payBaihuaCoinResponse(PayBaihuaCoinResponseBean result);

        public void signUpResponse(int type);

    }

    abstract class Presenter extends BasePresenter<View>{
        public abstract void publishDynamic(String content,String imagesJson,String videosJson,String topic,String location);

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

        public abstract void dynamicEntry(String id,String smsContent,int position);

        public abstract void publishProgramme(String title,String content,String model,String place, String maxNumber,String price, String lowestLevel, String outline, String type,String Year);

        public abstract void sendComment(String dynamicsId, String comment, int position);

        public abstract void deleteComment(String commentId, int deletePosition, int position);

        public abstract void payBaihuaCoin(String id,String count,String action,String password);

        public abstract void getUnlockPrice();

        public abstract void replyComment(String dynamicsId, String comment, int deletePosition, int position);

        public abstract void getGoddessStatus();

        public abstract void signUp(String id,String phone,int position);

    }
}
