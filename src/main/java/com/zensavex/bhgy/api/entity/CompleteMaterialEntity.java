/*
 * Holds the profile form's values as plain strings, each read and written through its own getter
 * and setter; nothing here validates or converts them.
 */
package com.zensavex.bhgy.api.entity;

/**
 * The profile form of CompleteMaterialActivity and MyInformationActivity, sent through
 * userInfo/updateInfo. cities and hobbies are comma-separated; head is the avatar's image id.
 */
public class CompleteMaterialEntity {

    /**
     * Every field starts as null and stays so until its setter is called.
     */
    private String head;
    private String nickName;
    private String birthday;
    private String cities;
    private String profession;
    private String hobbies;
    /**
     * Height and weight are kept as text, so whatever format the form puts in passes through
     * unchanged.
     */
    private String height;
    private String weight;
    private String weixin;
    private String memo;
    private String expectation;

    /**
     * An empty form to be filled through the setters before it is sent.
     */
    public CompleteMaterialEntity() {
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getBirthday() {
        // Kept as a string; no date format is enforced here.
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCities() {
        return cities;
    }

    public void setCities(String cities) {
        this.cities = cities;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getHobbies() {
        return hobbies;
    }

    public void setHobbies(String hobbies) {
        this.hobbies = hobbies;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getExpectation() {
        return expectation;
    }

    public void setExpectation(String expectation) {
        this.expectation = expectation;
    }
}
