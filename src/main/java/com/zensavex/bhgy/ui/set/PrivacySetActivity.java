/*
 * Shows four privacy switches loaded from the presenter and saves each change back. The activity
 * holds one UserPrivacyInfoBean as the source of truth. A toggle writes the new 0/1 into the bean
 * first, then sends the bean's values along with the tag of the switch that moved. The update
 * reply uses that tag to undo just that value. showSwitches redraws every switch from the bean, so
 * the bean, not the widgets, decides what is shown.
 */
package com.zensavex.bhgy.ui.set;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.entity.UserPrivacyInfoBean;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.presenter.impl.PrivacySetContract;
import com.zensavex.bhgy.presenter.impl.PrivacySetPresenter;
import com.zensavex.bhgy.widget.SwitchButton;

/**
 * 隐私设置: four switches mirroring the 0/1 flags of UserPrivacyInfoBean. Each toggle sends all
 * four; a failed save puts the switch and the held value back.
 */
public class PrivacySetActivity extends AppBarActivity<PrivacySetPresenter> implements PrivacySetContract.View {

    /**
     * Tags name a switch in listener, setValue, getValue and the update reply. They are matched
     * with a switch on strings, so they must stay distinct.
     */
    private static final String TAG_DISTANCE = "distance";
    private static final String TAG_DURATION = "duration";
    private static final String TAG_SOCIAL = "social";
    private static final String TAG_USER = "user";

    @BindView(R.id.sb_hidden_distance)
    SwitchButton sbHiddenDistance;
    @BindView(R.id.sb_hidden_duration)
    SwitchButton sbHiddenDuration;
    @BindView(R.id.sb_hidden_social)
    SwitchButton sbHiddenSocial;
    @BindView(R.id.sb_hidden_user)
    SwitchButton sbHiddenUser;

    /**
     * Null until getPrivacyInfoResponse; toggles before that are not sent.
     */
    private UserPrivacyInfoBean privacyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_set);
        ButterKnife.bind(this);
        setTitle("隐私设置");
        sbHiddenDistance.setOnChangedListener(listener(TAG_DISTANCE));
        sbHiddenDuration.setOnChangedListener(listener(TAG_DURATION));
        sbHiddenSocial.setOnChangedListener(listener(TAG_SOCIAL));
        sbHiddenUser.setOnChangedListener(listener(TAG_USER));
        mPresenter.getPrivacyInfo();
    }

    private SwitchButton.OnChangedListener listener(final String tag) {
        return new SwitchButton.OnChangedListener() {
            @Override
            public void OnChanged(View v, boolean checkState) {
                // Before the bean has loaded, the switch is flipped back to where it was.
                if (privacyInfo == null) {
                    ((SwitchButton) v).setCheck(!checkState);
                    return;
                }
                // The bean is changed before the request so the call carries the new value. For
                // example, turning distance on with a bean of 0,0,0,0 sends "distance" with
                // 1,0,0,0.
                setValue(tag, checkState ? 1 : 0);
                mPresenter.updatePrivacyInfo(tag, privacyInfo.getHiddenDistance(), privacyInfo.getHiddenDuration(),
                        privacyInfo.getHiddenSocial(), privacyInfo.getHiddenUser());
            }
        };
    }

    private void setValue(String tag, int value) {
        switch (tag) {
            case TAG_DISTANCE:
                privacyInfo.setHiddenDistance(value);
                break;
            case TAG_DURATION:
                privacyInfo.setHiddenDuration(value);
                break;
            case TAG_SOCIAL:
                privacyInfo.setHiddenSocial(value);
                break;
            case TAG_USER:
                privacyInfo.setHiddenUser(value);
                break;
        }
    }

    /**
     * Any tag other than the first three reads hiddenUser.
     */
    private int getValue(String tag) {
        switch (tag) {
            case TAG_DISTANCE:
                return privacyInfo.getHiddenDistance();
            case TAG_DURATION:
                return privacyInfo.getHiddenDuration();
            case TAG_SOCIAL:
                return privacyInfo.getHiddenSocial();
            default:
                return privacyInfo.getHiddenUser();
        }
    }

    private void showSwitches() {
        // Only a stored 1 turns a switch on; any other value shows it off.
        sbHiddenDistance.setCheck(privacyInfo.getHiddenDistance() == 1);
        sbHiddenDuration.setCheck(privacyInfo.getHiddenDuration() == 1);
        sbHiddenSocial.setCheck(privacyInfo.getHiddenSocial() == 1);
        sbHiddenUser.setCheck(privacyInfo.getHiddenUser() == 1);
    }

    @Override
    public void getPrivacyInfoResponse(UserPrivacyInfoBean userPrivacyInfoBean) {
        // A null reply is replaced by a fresh bean, so later toggles are still sent.
        privacyInfo = userPrivacyInfoBean != null ? userPrivacyInfoBean : new UserPrivacyInfoBean();
        showSwitches();
    }

    @Override
    public void updatePrivacyInfoResponse(String tag, boolean isSuccess) {
        if (!isSuccess && privacyInfo != null) {
            // Undoes the change by flipping the current value. If distance had just been set to 1
            // and the save failed, getValue gives 1, so 0 is written and the switches are redrawn.
            setValue(tag, getValue(tag) == 1 ? 0 : 1);
            showSwitches();
        }
    }
}
