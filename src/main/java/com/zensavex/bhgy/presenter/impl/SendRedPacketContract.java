/*
 * The presenter sends a red packet for a target id and a count; the view gets back the returned id
 * string.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;

public interface SendRedPacketContract {
    interface View extends BaseView {
        void sendRedPacketResponse(String redPacketid);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void sendRedPacket(String targetId, int num);
    }
}
