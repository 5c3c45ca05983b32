package com.zensavex.bhgy.api.entity;

/**
 * A member in the park grid and the like, block and search lists. The flags are "1" or "0";
 * distance is in km, negative when unknown and 0 when the member hides it; albumType is the
 * member's album setting ("0" open, "1" pay to view, "2" album lock, "3" ask first).
 */
public class MemberBean {

    private String id;
    private String nickName;
    private String aliasName;
    private String avatar;
    private String sex;
    private String age;
    private String city;
    private String profession;
    private String constellation;
    private double distance;
    private int photoNum;
    private String albumType;
    private String online;
    private String lastLoginTIme;
    private String vip;
    private String goddess;
    private String realHuman;
    private String favorites;
    private String blackList;

    public String getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public String getProfession() {
        return profession;
    }

    public String getConstellation() {
        return constellation;
    }

    public double getDistance() {
        return distance;
    }

    public int getPhotoNum() {
        return photoNum;
    }

    public String getAlbumType() {
        return albumType;
    }

    public String getOnline() {
        return online;
    }

    public String getLastLoginTIme() {
        return lastLoginTIme;
    }

    public String getVip() {
        return vip;
    }

    public String getGoddess() {
        return goddess;
    }

    public String getRealHuman() {
        return realHuman;
    }

    public String getFavorites() {
        return favorites;
    }

    public void setFavorites(String favorites) {
        this.favorites = favorites;
    }

    public String getBlackList() {
        return blackList;
    }

    public void setBlackList(String blackList) {
        this.blackList = blackList;
    }
}
