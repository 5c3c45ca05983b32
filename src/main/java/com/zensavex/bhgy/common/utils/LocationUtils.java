package com.zensavex.bhgy.common.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zensavex.bhgy.App;

/**
 * Device location through AMap. mLocationOption holds the options of the next getLocation; by
 * default one precise fix with its address.
 */
public class LocationUtils {

    public static AMapLocationClientOption mLocationOption;
    private static Context context;

    public static void init(App app) {
        context = app.getApplicationContext();
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mLocationOption.setNeedAddress(true);
    }

    /**
     * Starts locating; the listener gets the result (or the error). A one-shot option stops the
     * client after the first result.
     */
    public static void getLocation(AMapLocationListener listener) {
        AMapLocationClient client = new AMapLocationClient(context);
        client.setLocationOption(mLocationOption);
        client.setLocationListener(location -> {
            listener.onLocationChanged(location);
            if (mLocationOption.isOnceLocation()) {
                client.stopLocation();
                client.onDestroy();
            }
        });
        client.startLocation();
    }
}
