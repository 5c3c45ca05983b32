package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.api.entity.EvaluateBean;
import com.zensavex.bhgy.api.entity.RechargeBean;
import com.zensavex.bhgy.api.entity.UserWalletEntity;
import com.zensavex.bhgy.api.response.UserDetailResponse;
import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

import java.util.List;

public interface ParkInfoContract {

    /**
     * Types differ across this interface: payForUnlock takes unlockType as a String and
     * payForUnlockResponse passes it back with an int code; payAlbum takes targetUserId as a String,
     * while payAlbumResponse gives an int code.
     */
    interface View extends BaseView{
        /**
         * 请求解锁图片返回
         */
        void requestUnlockPhotoResponse();
        void getUserAccountSuccess(UserWalletEntity walletEntity);
        /**
         * 获取语音通话配置
         * @param enableVoice
         */
        void getEnableVoiceResponse(int enableVoice);
        /**
         * 获取充值配置
         * @param rechargeEntities
         */
        void getRechargeCnfigResponse(List<RechargeBean> rechargeEntities);
        /**
         * 拉黑
         */
        void onAddBlackListResponse();
        /**
         * 提交评价返回
         */
        void onSubmitEvaluateResponse();
        /**
         * 用户评价
         */
        void onUserEvaluateResponse(List<EvaluateBean> evaluateBeans);
        /**
         * 喜欢取消喜欢
         */
        void onChangeLikeStatusResponse(int isLike);
        /**
         * 解锁好友的图片返回
         * @param unlockType
         */
        void unlockResponse(Integer price,String unlockType,int code);
        /**
         * 创建充值订单
         *
         */
        void createPayOrderResponse(String orderId);

        /**
         * 获取充值支付参数成功
         *
         */
        void getPayOrderInfoResponse(String payInfo, String payType);

        void getUserInfoSuccess(UserDetailResponse entity , int code);

        /**
         * 解除拉黑
         */
        void removeBlackListResponse();
        /**
         * 私聊时长
         */
        void onPrivateChatTimeResponse(int time,int code);
        /**
         * 语音通话时长
         */
        void onVoiceChatTimeResponse(int time,int code);
        /**
         * 视频时长
         */
        void onAccountTimeResponse(int time,int code);
        /**
         * VIP查看照片时长
         */
        void onVipUnlockPhotoTimeResponse(int time,int code);

        /**
         * 打赏
         */
        void payAlbumResponse(int code);
        /**
         * 打赏
         */
        void payForUnlockResponse(String unlockType,int code);
    }
    /**
     * createPayOrder reports back an orderId; getPayOrderInfo takes an orderNo and paymentType,
     * which come back as payInfo and payType.
     */
    abstract class Presenter extends BasePresenter<View> {

        /**
         * The only member that returns a value instead of answering through View; callers get it
         * synchronously, and it has no callback.
         */
        public abstract UserDetailResponse getData();
        /**
         * 获取打赏需要充值的阈值
         */
        public abstract void getUnlockPrice();
        /**
         * 获取用户账户
         */
        public abstract void getUserAccount();

        /**
         * Like the other duration requests, its answer arrives split into separate time and
         * code ints in onVipUnlockPhotoTimeResponse.
         */
        public abstract void getVipUnlockPhotoTime(String type);
        /**
         * 获取是否开通语音通话服务
         */
        public abstract void getEnableVoice();
        /**
         * 获取充值配置
         */
        public abstract void getRechargeConfig();
        /**
         * 拉黑
         */
        public abstract void addBlackList(String targetUid);
        /**
         * 提交评价
         */
        public abstract void submitEvaluate( String targetUid,String evaluate);
        /**
         * 获取免费时间
         */
        public abstract void getFreeInfoTime();
        /**
         * 评价
         */
        public abstract void getUserEvaluate(String userId);
        /**
         * 喜欢不喜欢
         */
        public abstract void addFavorite( String targetUid);
        /**
         * Adding and removing are separate requests, while View has one callback,
         * onChangeLikeStatusResponse, carrying isLike.
         */
        public abstract void removeFavorite( String targetUid);
        /**
         * 解锁好友的照片
         */
        public abstract void unlock(String userId,String unlockType);
        /**
         * 创建订单
         */
        public abstract  void createPayOrder(String productId);
        /**
         * 获取充值支付参数
         *
         */
        public abstract void getPayOrderInfo(String orderNo, String paymentType);
        /**
         * 获取用户信息
         */
        public abstract void getUserInfo(String userId);
        /**
         * 解除拉黑
         */
        public abstract void removeBlackList( String targetUid);

        /**
         * 获取私聊时长
         * @param type
         */
        public abstract void getPrivateChatTime(String type);
        /**
         * 获取语音通话的时长
         * @param type
         */
        public abstract void getVoiceChatTime(String type) ;
        /**
         * 视频通话的时长
         * @param type
         */
        public abstract void getAccountTime(String type);
        /**
         * 请求解锁图片
         */
        public abstract void requestUnlockPhoto(String photo,String targetId,String type);
        /**
         * 打赏
         */
        public abstract void payForUnlock(String userId,String unlockType);
        /**
         * 打赏
         */
        public abstract void payAlbum(String targetUserId);
    }
}
