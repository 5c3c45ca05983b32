package com.zensavex.bhgy.ui;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.flqy.baselibrary.Session;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.base.BaseActivity;
import com.zensavex.bhgy.common.Events;
import com.zensavex.bhgy.common.PhotoLoader;
import com.zensavex.bhgy.common.SafeConsumer;
import com.zensavex.bhgy.common.utils.LocationUtils;
import com.zensavex.bhgy.common.utils.Permissions;
import com.zensavex.bhgy.im.IMManager;
import com.zensavex.bhgy.presenter.impl.CommonContract;
import com.zensavex.bhgy.presenter.impl.CommonPresenter;
import com.zensavex.bhgy.ui.im.ImMessageFragment;
import com.zensavex.bhgy.ui.my.MyFragment;
import com.zensavex.bhgy.ui.park.ParkFragment;
import com.zensavex.bhgy.ui.trend.TrendFragment;
import com.zensavex.bhgy.widget.dialog.AppUnlockDialog;

import indi.liyi.viewer.ImageViewer;
import io.rong.imkit.RongIM;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home screen: the park, trends, messages and my tabs. Opening it starts the session (IM connect,
 * user info, unread count, login time, location, device info, unlock prices) and asks for the app
 * lock pattern when one is set.
 */
public class MainActivity extends BaseActivity<CommonPresenter> implements CommonContract.View {

    @BindView(R.id.tab_park)
    TextView tabPark;
    @BindView(R.id.tab_trend)
    TextView tabTrend;
    @BindView(R.id.tab_message)
    TextView tabMessage;
    @BindView(R.id.tab_my)
    TextView tabMy;
    @BindView(R.id.imageViewer)
    ImageViewer imageViewer;

    private static final String[] TAB_TAGS = {"park", "trend", "message", "my"};
    private TextView[] tabViews;
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        tabViews = new TextView[]{tabPark, tabTrend, tabMessage, tabMy};
        imageViewer.imageLoader(new PhotoLoader());
        selectTab(0);

        // The app lock: without a cancel button and not cancelable, only the right pattern closes it.
        if (!TextUtils.isEmpty(User.get().getAppPwd())) {
            AppUnlockDialog unlockDialog = new AppUnlockDialog(this, 2);
            unlockDialog.setCancelable(false);
            unlockDialog.setCanceledOnTouchOutside(false);
            unlockDialog.show();
        }
        startSession();
    }

    private void startSession() {
        // The IM asks here for members it has no name or portrait for.
        RongIM.setUserInfoProvider(userId -> {
            mPresenter.getChatUserInfo(userId);
            return null;
        }, true);
        mPresenter.loginEMClient(User.get().getStoreLoginInfo().getToken(), this);
        mPresenter.getUserInfo(true);
        mPresenter.getAllSystemMsgUnReadNum(String.valueOf(System.currentTimeMillis()));
        mPresenter.updateLastLoginTime();
        mPresenter.setDeviceINfo(Session.getInstance().getModel(), Session.getInstance().getDeviceBrand(),
                Session.getInstance().getOsVersion());
        mPresenter.getUnlockPrice();
        Permissions.of(this).request(getString(R.string.location), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}).subscribe(new SafeConsumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (granted) {
                    LocationUtils.getLocation(aMapLocation -> onLocation(aMapLocation));
                }
            }
        });
    }

    private void onLocation(AMapLocation location) {
        // AMap reports a fix with error code 0; anything else leaves the stored location alone.
        if (location != null && location.getErrorCode() == 0) {
            mPresenter.updateLoction(location.getLatitude(), location.getLongitude());
        }
    }

    @OnClick({R.id.tab_park, R.id.tab_trend, R.id.tab_message, R.id.tab_my})
    public void onTabClicked(View view) {
        switch (view.getId()) {
            case R.id.tab_park:
                selectTab(0);
                break;
            case R.id.tab_trend:
                selectTab(1);
                break;
            case R.id.tab_message:
                selectTab(2);
                break;
            case R.id.tab_my:
                selectTab(3);
                break;
        }
    }

    /**
     * Each tab's fragment is added the first time it is chosen and only shown or hidden after that.
     */
    private void selectTab(int index) {
        if (index == currentTab) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < TAB_TAGS.length; i++) {
            Fragment fragment = fm.findFragmentByTag(TAB_TAGS[i]);
            if (i == index) {
                if (fragment == null) {
                    ft.add(R.id.main_content, newTabFragment(i), TAB_TAGS[i]);
                    // The counts fetched at session start were posted before this tab existed.
                    ft.runOnCommit(() -> EventBus.getDefault().post(new Events.UpdateMessageNumEvent()));
                } else {
                    ft.show(fragment).setMaxLifecycle(fragment, Lifecycle.State.RESUMED);
                }
            } else if (fragment != null) {
                // A hidden tab is paused, so its onPause/onResume (TrendFragment's publish button) follow the tabs.
                ft.hide(fragment).setMaxLifecycle(fragment, Lifecycle.State.STARTED);
            }
            tabViews[i].setSelected(i == index);
            tabViews[i].setTextColor(i == index ? Color.parseColor("#FB78A3") : Color.parseColor("#878787"));
        }
        ft.commitAllowingStateLoss();
        currentTab = index;
    }

    private Fragment newTabFragment(int index) {
        switch (index) {
            case 0:
                return new ParkFragment();
            case 1:
                return new TrendFragment();
            case 2:
                return new ImMessageFragment();
            default:
                return new MyFragment();
        }
    }

    /**
     * Shows urls in the full-screen viewer from position, bound to the thumbnails in group
     * (TrendFragment's photo grid).
     */
    public void loadItemPhotoView(int position, List<String> urls, ViewGroup group) {
        imageViewer.overlayStatusBar(false).imageData(urls)
                .bindViewGroup(group)
                .watch(position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The viewer closes itself on back first; only then does back reach the activity.
        if (imageViewer.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getUserInfoResponse() {
        // The stored login is fresh now; the my tab redraws from it.
        EventBus.getDefault().post(new Events.UpdateMyInfoEvent());
    }

    @Override
    public void getAllSystemMsgUnReadNumResponse(int count) {
        Events.UpdateMessageNumEvent.systemMessageNum = count;
        EventBus.getDefault().post(new Events.UpdateMessageNumEvent());
    }

    /**
     * Posted when system messages were read: the messages tab badge is recounted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemMessageRead(Events.UpdateSystemMessageNum event) {
        mPresenter.getAllSystemMsgUnReadNum(String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void connectRongIMSuccess() {
        IMManager.getInstance().getTotalUnReadMessage();
    }

    @Override
    public void setEnableVoiceResponse(int enable) {

    }

    @Override
    public void getEnableVoiceResponse(int enable) {

    }

    @Override
    public void clearAppLockResponse() {

    }

    @Override
    public void SecurityPasswordComplete() {

    }

    @Override
    public void SecurityPasswordCheckComplete() {

    }
}
