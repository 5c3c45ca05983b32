/*
 * Declares the contract for a photo screen. Presenter requests deletion, a type change, a paid
 * unlock or a burn of a photo by id, and also wallet, recharge and payment-order calls. View has
 * one callback for each outcome.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.api.entity.RechargeBean;
import com.zensavex.bhgy.api.entity.UserWalletEntity;
import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

import java.util.List;

public interface DragPhotoActivityContract {

    interface View extends BaseView {

        void onDeletePhotoResponse();

        /**
         * Gets back the list position and the new type, so the view can update that single item.
         */
        void onUpdatePhotoTypeResponse(int position, int type);

        /**
         * Receives the response code itself, because the presenter accepts more than one code
         * here.
         */
        void onPayRedPacketPhotoResponse(int type);
        void fireRequestMessagePhotoResponse();

        void onFirePhotoResponse();

        void getUserAccountSuccess(UserWalletEntity userWalletEntity);

        void getRechargeCnfigResponse(List<RechargeBean> rechargeBeanList);

        void createPayOrderResponse(String orderNo);

        /**
         * orderInfo is a string whose form depends on which payMethod produced it.
         */
        void getPayOrderInfoResponse(String orderInfo, String payMethod);

    }

    abstract class Presenter extends BasePresenter<View> {


        public abstract void deletePhoto(String photoId);

        public abstract void updatePhotoType(String photoId, int photoType, int price, int position);

        public abstract void payRedPacketPhoto(String photoId);

        public abstract void fireRequestMessagePhoto(String photoId);

        public abstract void firePhoto(String photoId);

        public abstract void getUserAccount();
        public abstract void getRechargeConfig();
        public abstract void createPayOrder(String productId);

        public abstract void getPayOrderInfo(String orderNo, String payMethod);

    }
}
