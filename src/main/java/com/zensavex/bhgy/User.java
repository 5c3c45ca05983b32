/*
 * Stores login and profile data as Gson JSON in the "USER_DATA" SP store and keeps the parsed
 * objects in memory. The getters parse the stored JSON on first use, and the store methods update
 * memory and storage together. User.get() goes through App's instance.
 */
package com.zensavex.bhgy;

import android.text.TextUtils;

import com.flqy.baselibrary.IUser;
import com.google.gson.Gson;
import com.zensavex.bhgy.api.response.LoginResponse;
import com.zensavex.bhgy.api.response.MyInfoResponse;
import com.zensavex.bhgy.common.SP;

public class User implements IUser {

    protected static final String Login_INFO = "login_info";
    protected static final String MY_INFO = "my_info";
    protected  static final String QQ_AUTH_ID = "qq_auth_id";
    protected static final String IS_FIRST_OEPN = "is_first_oepn";
    protected static final String APP_PWD = "app_pwd";

    protected MyInfoResponse myInfo;
    protected LoginResponse loginResponse;
    private SP sp = new SP("USER_DATA");
    private Gson gson = new Gson();
    /**
     * These values are read from SP once, when the object is built. The setters keep the field and
     * SP in step.
     */
    protected String qqAuthId = sp.getString(QQ_AUTH_ID,"");
    protected boolean IsFirstOepn = sp.getBoolean(IS_FIRST_OEPN,true);
    protected String AppPwd = sp.getString(APP_PWD,"");

    public static User get() {
        return App.getInstance().getAppUser();
    }

    public boolean isFirstOepn() {
        return IsFirstOepn;
    }

    public String getAppPwd() {
        return AppPwd;
    }

    public void setFirstOepn(boolean firstOepn) {
        IsFirstOepn = firstOepn;
        sp.putBoolean(IS_FIRST_OEPN,firstOepn);

    }

    public void setAppPwd(String appPwd) {
        AppPwd = appPwd;
        sp.putString(APP_PWD,appPwd);
    }

    public void storeLoginInfo(LoginResponse response) {
        this.loginResponse = response;
        sp.putString(Login_INFO, gson.toJson(loginResponse));
    }

    public void storeMyInfo(MyInfoResponse response) {
        this.myInfo = response;
        sp.putString(MY_INFO, gson.toJson(myInfo));
    }

    /**
     * Never returns null. If nothing is stored, it caches a new empty MyInfoResponse in memory
     * without saving it.
     */
    public MyInfoResponse getMyInfo() {
        if (null == myInfo) {
            String json = sp.getString(MY_INFO, "");
            if (!TextUtils.isEmpty(json)) {
                myInfo = gson.fromJson(json, MyInfoResponse.class);
            } else {
                myInfo = new MyInfoResponse();
            }
        }
        return myInfo;
    }

    /**
     * Unlike getMyInfo(), this returns null when no login JSON is stored, and then tries SP again
     * on the next call.
     */
    public LoginResponse getStoreLoginInfo() {
        if (null == loginResponse) {
            String json = sp.getString(Login_INFO, "");
            if (TextUtils.isEmpty(json)) return null;
            loginResponse = gson.fromJson(json, LoginResponse.class);
        }
        return loginResponse;
    }
    public String getHeOrShe(){
        return "1".equals(get().getStoreLoginInfo().getSex()) ? "她" : "他";
    }

    /**
     * Saves today's chat user list to MMKV under the user id, but only when a login with a
     * non-empty id and the kv handle both exist. clear() runs in every case.
     */
    public void loginOut() {
        if (get() != null && get().getStoreLoginInfo() != null&& !TextUtils.isEmpty(get().getStoreLoginInfo().getId())&& App.getInstance().kv != null) {
            App.getInstance().kv.encode(get().getStoreLoginInfo().getId(), App.toDayChatUserList);
        }
        clear();
    }

    /**
     * Removes the login, profile and app password. The QQ auth id and the first-open flag are
     * kept.
     */
    private void clear() {
        sp.remove(Login_INFO);
        loginResponse = null;
        sp.remove(MY_INFO);
        myInfo = null;
        sp.remove(APP_PWD);
        // The field becomes null rather than the "" default used at construction, so getAppPwd()
        // returns null after logout.
        AppPwd = null;
    }

    @Override
    public String getId() {
        return null;
    }
}
