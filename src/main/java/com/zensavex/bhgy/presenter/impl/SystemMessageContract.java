/*
 * Pairs the system-message screen's View callbacks with an abstract Presenter bound to that View
 * type through BasePresenter. SystemMessagePresenter implements the six requests and answers
 * through these callbacks.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.api.entity.TrendBean;
import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

public interface SystemMessageContract {
    interface View extends BaseView {

        void getTrendInfoResponse(TrendBean trendInfoBean);


        void acceptRequestResponse();

        void rejectRequestResponse();

        void setMessageReadResponse();

        void setMessageReadAllResponse();

        void acceptDynamicResponse();
    }


    abstract class Presenter extends BasePresenter<View> {

        public abstract void getTrendInfo(String dynamicId);

        public abstract void acceptRequest(String messageId);

        public abstract void rejectRequest(String id);

        public abstract void setMessageRead(String msgId);


        public abstract void setMessageReadAll(String userId);

        /**
         * SystemMessagePresenter reports success of this call through acceptRequestResponse.
         */
        public abstract void acceptDynamicEntry(String dynamicId, String sender, String receiver);
    }
}
