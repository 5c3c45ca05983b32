/*
 * Pairs a presenter that claims a red packet by id with a view that is told only when the claim
 * succeeds.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

public interface ReceiveRedpacketContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void receiveRedPacket(String id);
    }

    interface View extends BaseView {
        void receiveRedPacketResponse();
    }
}
