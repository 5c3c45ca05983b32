/*
 * Shows eight on/off switches for push-notification preferences and keeps them in step with a
 * PushSetBean that the presenter loads from and saves to the server. onCreate binds the views,
 * installs the switch listeners, and then asks the presenter for the current settings.
 * onGetPushSetResponse stores the bean and copies its integer flags into the switches, with 1
 * meaning on. Each listener writes its flag back into that same shared bean as 1 or 0 and sends
 * the whole bean through updatePushSet. Until the first response arrives the bean is null, and
 * every listener returns without doing anything.
 */
package com.zensavex.bhgy.ui.system;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.entity.PushSetBean;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.presenter.impl.PushSetContract;
import com.zensavex.bhgy.presenter.impl.PushSetPresenter;
import com.zensavex.bhgy.widget.SwitchButton;

public class PushSetActivity extends AppBarActivity<PushSetPresenter> implements PushSetContract.View  {
    /**
     * Null until onGetPushSetResponse runs. The one instance is shared by all eight listeners, so
     * each update carries the latest value of every flag, not only the one that was toggled.
     */
    private PushSetBean pushSetBean;


    /**
     * Each switch field is filled by the binding class during ButterKnife.bind, so none of them
     * may be touched before that call in onCreate.
     */
    @BindView(R.id.sb_privateChatMessageNotification)
     SwitchButton sbPrivateChatMessageNotification;
    @BindView(R.id.sb_applyActivityMessageNotification)
    SwitchButton sbApplyActivityMessageNotification;
    @BindView(R.id.sb_praiseMessageNotification)
    SwitchButton sbPraiseMessageNotification;
    @BindView(R.id.sb_dynamicMessageNotification)
    SwitchButton sbDynamicMessageNotification;
    @BindView(R.id.sb_privateChatMessageVoice)
    SwitchButton sbPrivateChatMessageVoice;
    @BindView(R.id.sb_privateChatMessageVibration)
    SwitchButton sbPrivateChatMessageVibration;
    @BindView(R.id.sb_applyCheckMessageNotification)
    SwitchButton sbApplyCheckMessageNotification;
    @BindView(R.id.sb_viewPhotoMessageNotification)
    SwitchButton sbViewPhotoMessageNotification;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pushset);
        // Must come before initAction, which dereferences the bound switches; calling it later
        // would leave initAction working on null fields.
        ButterKnife.bind(this);
        setTitle("推送设置");
        // Listeners are attached before any data exists, so they depend on the null check for
        // pushSetBean to ignore toggles made before the response.
        initAction();
        // The result comes back asynchronously through onGetPushSetResponse.
        mPresenter.getPushSet();
    }

    private void initView(){
        // When the presenter delivers null, nothing is copied and the switches keep their layout
        // defaults.
        if(pushSetBean!=null){
            // A flag counts as on only when it equals 1; 0 or any other value shows the switch as
            // off.
            sbPrivateChatMessageNotification.setCheck(pushSetBean.getPrivateChatMessageNotification() == 1);
            sbApplyActivityMessageNotification.setCheck(pushSetBean.getApplyActivityMessageNotification() == 1);
            sbPraiseMessageNotification.setCheck(pushSetBean.getPraiseMessageNotification() == 1);
            sbDynamicMessageNotification.setCheck(pushSetBean.getDynamicMessageNotification() == 1);
            sbPrivateChatMessageVoice.setCheck(pushSetBean.getPrivateChatMessageVoice() == 1);
            sbPrivateChatMessageVibration.setCheck(pushSetBean.getPrivateChatMessageVibration() == 1);
            sbApplyCheckMessageNotification.setCheck(pushSetBean.getApplyCheckMessageNotification() == 1);
            sbViewPhotoMessageNotification.setCheck(pushSetBean.getViewPhotoMessageNotification() == 1);
        }
    }

    private void initAction(){
        sbPrivateChatMessageNotification.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View v, boolean CheckState) {
                // Ignores toggles until the settings have loaded, so a partial or missing bean is
                // never sent.
                if (pushSetBean == null) return;
                // Maps the boolean back to the 1/0 encoding that initView reads, e.g. switching on
                // stores 1.
                pushSetBean.setPrivateChatMessageNotification(CheckState?1:0);
                // Sends the full shared bean, not just the changed field.
                mPresenter.updatePushSet(pushSetBean);
            }
        });

        sbApplyActivityMessageNotification.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View v, boolean CheckState) {
                if (pushSetBean == null) return;
                pushSetBean.setApplyActivityMessageNotification(CheckState?1:0);
                mPresenter.updatePushSet(pushSetBean);
            }
        });

        sbPraiseMessageNotification.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View v, boolean CheckState) {
                if (pushSetBean == null) return;
                pushSetBean.setPraiseMessageNotification(CheckState?1:0);
                mPresenter.updatePushSet(pushSetBean);
            }
        });

        sbDynamicMessageNotification.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View v, boolean CheckState) {
                if (pushSetBean == null) return;
                pushSetBean.setDynamicMessageNotification(CheckState?1:0);
                mPresenter.updatePushSet(pushSetBean);
            }
        });

        sbPrivateChatMessageVoice.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View v, boolean CheckState) {
                if (pushSetBean == null) return;
                pushSetBean.setPrivateChatMessageVoice(CheckState?1:0);
                mPresenter.updatePushSet(pushSetBean);
            }
        });

        sbPrivateChatMessageVibration.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View v, boolean CheckState) {
                if (pushSetBean == null) return;
                pushSetBean.setPrivateChatMessageVibration(CheckState?1:0);
                mPresenter.updatePushSet(pushSetBean);
            }
        });


        sbApplyCheckMessageNotification.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View v, boolean CheckState) {
                if (pushSetBean == null) return;
                pushSetBean.setApplyCheckMessageNotification(CheckState?1:0);
                mPresenter.updatePushSet(pushSetBean);
            }
        });

        sbViewPhotoMessageNotification.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View v, boolean CheckState) {
                if (pushSetBean == null) return;
                pushSetBean.setViewPhotoMessageNotification(CheckState?1:0);
                mPresenter.updatePushSet(pushSetBean);
            }
        });
    }

    @Override
    public void onGetPushSetResponse(PushSetBean pushSetBean) {
        // Replaces the shared bean; later toggles mutate and resend this instance.
        this.pushSetBean = pushSetBean;
        initView();
    }

    @Override
    public void onUpdatePushSetResponse() {

    }
}
