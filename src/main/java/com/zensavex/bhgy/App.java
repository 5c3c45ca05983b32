/*
 * Sets up the process-wide state and SDKs when the app process starts, and keeps shared state for
 * other classes: the User, the Cache, an MMKV handle, static lists and a channel id. onCreate
 * first publishes the singleton and then initialises networking, location, crash reporting, screen
 * adaptation, IM, the WX manager and analytics, in that order. It also works out channelId from
 * the session channel. A lifecycle callback keeps the foreground flag and the last resumed screen
 * name, and can start a pending Intent when the app comes back to the foreground. getInstance()
 * returns null until onCreate has run.
 */
package com.zensavex.bhgy;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.flqy.baselibrary.BaseApp;
import com.flqy.baselibrary.Session;
import com.jxccp.im.chat.manager.JXImManager;
import com.zensavex.bhgy.api.entity.UnlockPriceBean;
import com.zensavex.bhgy.common.ErrorCode;
import com.zensavex.bhgy.common.crash.CrashHandler;
import com.zensavex.bhgy.common.utils.LocationUtils;
import com.zensavex.bhgy.db.model.ToDayChatUserListBean;
import com.zensavex.bhgy.im.IMManager;
import com.zensavex.bhgy.network.RetrofitClient;
import com.zensavex.bhgy.ui.MainActivity;
import com.zensavex.bhgy.widget.MyLoadViewFactory;
import com.zensavex.bhgy.wx.WXManager;
import com.shizhefei.mvc.MVCHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.AutoSizeLog;

public class App extends BaseApp {


    private static final String TAG = "MillionContacts";

    public static final int NOTIFICATION_ID = 1001;

    /**
     * Pending Intent for a return to the foreground. onActivityResumed starts it and then sets it
     * back to null, so it is started at most once.
     */
    private Intent nextOnForegroundIntent;
    /**
     * 最后一次可见的Activity名
     */
    public String lastVisibleActivityName;
    /**app是否在前台*/
    private boolean isAppInForeground;

    /**
     * Set in onCreate to the decimal string "100000" and read through getRan().
     */
    private String ran;

    private Handler mainThreadHandler;
    private Cache cache;
    public MMKV kv;
    private User user;

    public static List<LivenessTypeEnum> livenessList = new ArrayList<>();
    /**
     * Static, so it lives as long as the process. User.loginOut stores it in MMKV under the
     * logged-in user's id.
     */
    public static ToDayChatUserListBean toDayChatUserList = new ToDayChatUserListBean();
    public static boolean isLivenessRandom = false;
    /**
     * True from MainActivity's created callback until its destroyed callback. It gates the pending
     * foreground Intent.
     */
    private boolean isMainActivityIsCreated;
    /**
     * 渠道ID
     */
    public static String channelId = "";
    public static UnlockPriceBean unlockPriceBean;
    /**
     * Assigned in onCreate, so Cache.get() and User.get() only work once the Application has been
     * created.
     */
    private static App instance;
    public static App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.e("kzg", "**********************" + "MyApplication attachBaseContext");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("kzg", "**********************" + "MyApplication Created");
        // Set before any of the setup below, so code it reaches that calls getInstance() gets this
        // object rather than null.
        instance = this;
        cache = new Cache();
        user = new User();
        mainThreadHandler = new Handler(Looper.getMainLooper());
        MVCHelper.setLoadViewFactory(new MyLoadViewFactory());
        // Network debug mode follows BuildConfig.DEBUG through isDebug().
        RetrofitClient.setDebug(isDebug());
        LocationUtils.init(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        ran = String.valueOf(100000);


        // Fragments are adapted as well as activities. The listener only logs the target's class
        // name before and after each adaptation.
        AutoSizeConfig.getInstance().setCustomFragment(true).setOnAdaptListener(new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object target, Activity activity) {
                AutoSizeLog.d(String.format(Locale.ENGLISH, "%s onAdaptBefore!", target.getClass().getName()));
            }

            @Override
            public void onAdaptAfter(Object target, Activity activity) {
                AutoSizeLog.d(String.format(Locale.ENGLISH, "%s onAdaptAfter!", target.getClass().getName()));
            }
        });
        ErrorCode.init(this);
        //IM
        IMManager.getInstance().init(this);
        WXManager.getInstance().init(this);
        //监听应用观察前后台
        observeAppInBackground();
        //友盟
        initUmConfigure();

        // These flags need an exact match, but channelId below uses contains(). For a channel
        // "xiaomi_beta", IS_BUILD_XIAOMI is false while channelId still ends up empty.
        Constants.IS_BUILD_XIAOMI = "xiaomi".equals(Session.getInstance().getChannel());
        Constants.IS_BUILD_HUAWEI = "huawei".equals(Session.getInstance().getChannel());
        Log.e("kzg", "**********************" + "IS_BUILD_XIAOMI:" + Constants.IS_BUILD_XIAOMI);
        Log.e("kzg", "**********************" + "IS_BUILD_HUAWEI:" + Constants.IS_BUILD_HUAWEI);
        // A null channel also gives an empty channelId. Any other channel is used unchanged, so a
        // channel "store1" gives channelId "store1".
        if (Session.getInstance().getChannel()!= null) {
            // 华为和小米渠道不设置渠道ID
            if (Session.getInstance().getChannel().contains("xiaomi")
                    || Session.getInstance().getChannel().contains("huawei")) {
                channelId = "";
            } else {
                channelId = Session.getInstance().getChannel();
            }
        }else{
            channelId ="";
        }
        Log.e("kzg", "**********************" + "channelId:" + channelId);
        CrashHandler.getInstance().initCrashHandler(this);
        JXImManager.getInstance().init(getApplicationContext(), "YOUR_JXIM_APP_KEY");
        JXImManager.getInstance().setDebugMode(true);

    }

    /**
     * Initialises UMConfigure with a fixed channel string and phone device type, then registers
     * share-platform credentials and the file provider authority from BuildConfig.
     */
    public void initUmConfigure() {
        ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        UMConfigure.init(this, BuildConfig.UMENG_SECRET, "baihua",
                UMConfigure.DEVICE_TYPE_PHONE, "");
        PlatformConfig.setQQZone(BuildConfig.QQ_APP_ID, BuildConfig.QQ_APP_KEY);
        PlatformConfig.setQQFileProvider("com.zensavex.bhgy.fileprovider");
        PlatformConfig.setWeixin(BuildConfig.WX_APP_ID, BuildConfig.WX_APP_SECRET);
        // Umeng logging follows BuildConfig.DEBUG, as isDebug() does.
        if(BuildConfig.DEBUG){
            UMConfigure.setLogEnabled(true);
        }else{
            UMConfigure.setLogEnabled(false);
        }

    }

    /**
     * 观察应用进入前后台
     */
    private void observeAppInBackground() {
        // A resume sets the foreground flag and records the screen's simple class name. A pause
        // clears the flag only when the paused screen's simple name matches the last resumed one.
        // For a switch from screen A to screen B, A pauses first, which clears the flag, and then
        // B resumes. So even a switch inside the app is seen at B's resume as a return to the
        // foreground.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {


            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof MainActivity) {
                    isMainActivityIsCreated = true;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The Intent is started only if MainActivity exists, the flag is still false from
                // the previous pause, and an Intent is waiting.
                if (isMainActivityIsCreated && !isAppInForeground && nextOnForegroundIntent != null) {
                    activity.startActivity(nextOnForegroundIntent);
                    nextOnForegroundIntent = null;
                }


                lastVisibleActivityName = activity.getClass().getSimpleName();
                isAppInForeground = true;

                Log.e("kzg", "**********************" + "isAppInForeground:" + isAppInForeground);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Screens are compared by simple class name, so two classes with the same simple
                // name count as the same screen.
                if (activity.getClass().getSimpleName().equals(lastVisibleActivityName)) {
                    isAppInForeground = false;
                }
                Log.e("kzg", "**********************" + "isAppInForeground:" + isAppInForeground);
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof MainActivity) {
                    isMainActivityIsCreated = false;
                }
            }
        });
    }

    /**
     * Appends seven liveness actions in a fixed order to the static list. Each call appends them
     * again, so a second call gives fourteen entries.
     */
    private void initFaceMode() {
        livenessList.add(LivenessTypeEnum.Eye);
        livenessList.add(LivenessTypeEnum.Mouth);
        livenessList.add(LivenessTypeEnum.HeadUp);
        livenessList.add(LivenessTypeEnum.HeadDown);
        livenessList.add(LivenessTypeEnum.HeadLeft);
        livenessList.add(LivenessTypeEnum.HeadRight);
        livenessList.add(LivenessTypeEnum.HeadLeftOrRight);
    }

    public void post(Runnable runnable) {
    }

    public void postDelay(Runnable runnable, int delayMillis) {
    }

    @Override
    public User getAppUser() {
        return user;
    }

    public Cache getCache() {
        return cache;
    }

    @Override
    public boolean isDebug() {
        return BuildConfig.DEBUG;
    }

    public String getRan() {
        return ran;
    }

    public boolean isAppInForeground() {
        return isAppInForeground;
    }

}
