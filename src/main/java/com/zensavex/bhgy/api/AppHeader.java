/*
 * Holds device and app identity values, read once from the shared Session when an instance is
 * built, so later changes in Session are not seen by an existing instance unless a setter is
 * called. The constructor fixes mobileType to "1" and leaves channelId null; it is the only field
 * left unset. The getters and setters just read and replace each field.
 */
package com.zensavex.bhgy.api;

import com.flqy.baselibrary.Session;

public class AppHeader {

    /**
     * A channel id string; the constructor does not apply it, so channelId stays null until
     * setChannelId is called.
     */
    public static final String DEFAULT_CHANNEL_ID = "1";

    private String appVersion;  //应用当前版本号
    private String mobileCode;  // 唯一标识
    private String mobileType;  // 1-安卓  2-IOS
    private String channelCode;//渠道code
    private String mobileMode;  // 手机型号
    private String mobileSys;   // 手机系统
    private String mobileCtSys; // 手机品牌
    private String channelId;
    public AppHeader( ){
        appVersion = String.valueOf(Session.getInstance().getVersionName());
        mobileCode =Session.getInstance().getDeviceId();
        // String.valueOf(1) yields the string "1".
        mobileType = String.valueOf(1);
        channelCode = Session.getInstance().getChannel();
        mobileMode = Session.getInstance().getModel();
        mobileSys =Session.getInstance().getOsVersion();
        mobileCtSys = Session.getInstance().getDeviceBrand();
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getMobileCode() {
        return mobileCode;
    }

    public void setMobileCode(String mobileCode) {
        this.mobileCode = mobileCode;
    }

    public String getMobileType() {
        return mobileType;
    }

    public void setMobileType(String mobileType) {
        this.mobileType = mobileType;
    }

    public String getMobileMode() {
        return mobileMode;
    }

    public void setMobileMode(String mobileMode) {
        this.mobileMode = mobileMode;
    }

    public String getMobileSys() {
        return mobileSys;
    }

    public void setMobileSys(String mobileSys) {
        this.mobileSys = mobileSys;
    }

    public String getMobileCtSys() {
        return mobileCtSys;
    }

    public void setMobileCtSys(String mobileCtSys) {
        this.mobileCtSys = mobileCtSys;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }
}
