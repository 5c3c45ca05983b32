/*
 * Holds four int privacy switches for a user. Each is read and set independently with no
 * validation, and all four are 0 until set. toString prints the switches in declared order.
 */
package com.zensavex.bhgy.api.entity;

public class UserPrivacyInfoBean {

    private int hiddenDistance;
    private int hiddenDuration;
    private int hiddenSocial;
    private int hiddenUser;

    public int getHiddenDistance() {
        return hiddenDistance;
    }

    public void setHiddenDistance(int hiddenDistance) {
        this.hiddenDistance = hiddenDistance;
    }

    public int getHiddenDuration() {
        return hiddenDuration;
    }

    public void setHiddenDuration(int hiddenDuration) {
        this.hiddenDuration = hiddenDuration;
    }

    public int getHiddenSocial() {
        return hiddenSocial;
    }

    public void setHiddenSocial(int hiddenSocial) {
        this.hiddenSocial = hiddenSocial;
    }

    public int getHiddenUser() {
        return hiddenUser;
    }

    public void setHiddenUser(int hiddenUser) {
        this.hiddenUser = hiddenUser;
    }

    @Override
    public String toString() {
        // Joins all four switches into one line. Because every field is an int, the output never
        // contains null.
        return "UserPrivacyInfoBean{" +
                "hiddenDistance=" + hiddenDistance +
                ", hiddenDuration=" + hiddenDuration +
                ", hiddenSocial=" + hiddenSocial +
                ", hiddenUser=" + hiddenUser +
                '}';
    }
}
