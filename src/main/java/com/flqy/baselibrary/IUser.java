package com.flqy.baselibrary;

/**
 * The app's user store as the library sees it.
 */
public interface IUser {

    String getId();

    boolean isFirstOepn();

    void setFirstOepn(boolean firstOepn);

    String getAppPwd();

    void setAppPwd(String appPwd);

    String getHeOrShe();

    void loginOut();
}
