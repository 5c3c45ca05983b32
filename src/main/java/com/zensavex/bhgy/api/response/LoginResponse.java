package com.zensavex.bhgy.api.response;

import java.util.List;

/**
 * The signed-in user as the server returns it from login, register, third-party login, getInfo
 * and updateInfo. token authenticates API calls and is also the IM token. sex is "-1" until the
 * user chooses one ("0" woman, "1" man); status 0 means the profile is not completed yet.
 */
public class LoginResponse {

    private String id;
    private String token;
    private String mobile;
    private String sex;
    private int status;
    private String nickName;
    private String avatar;
    private String age;
    private String birthday;
    private String constellation;
    private String profession;
    private String height;
    private String weight;
    private String wechat;
    private String memo;
    private String expectation;
    private List<String> cityList;
    private List<String> hobbyList;
    /** 1 while a membership runs, until validateTime ("yyyy-MM-dd HH:mm:ss") */
    private int vip;
    private String validateTime;
    private int goddess;
    private int realHuman;
    /** 0 open, 1 pay to view, 2 album lock, 3 owner must approve */
    private int albumType;

    public String getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public int getStatus() {
        return status;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getProfession() {
        return profession;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    public String getWechat() {
        return wechat;
    }

    public String getMemo() {
        return memo;
    }

    public String getExpectation() {
        return expectation;
    }

    public List<String> getCityList() {
        return cityList;
    }

    public List<String> getHobbyList() {
        return hobbyList;
    }

    public int getVip() {
        return vip;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public String getValidateTime() {
        return validateTime;
    }

    public int getGoddess() {
        return goddess;
    }

    public void setGoddess(int goddess) {
        this.goddess = goddess;
    }

    public int getRealHuman() {
        return realHuman;
    }

    public void setRealHuman(int realHuman) {
        this.realHuman = realHuman;
    }

    public int getAlbumType() {
        return albumType;
    }
}
