/*
 * Carries one user's notification and privacy switches as int fields, alongside an id, a userId
 * and an unlockAmount. The only way to build one is the all-argument constructor; after that, each
 * field is read and changed through its own getter and setter. toString prints every field.
 */
package com.zensavex.bhgy.api.entity;

public class PushSetBean {

    /**活动申请消息通知*/
    private int applyActivityMessageNotification;
    /**申请查看相册消息通知*/
    private int applyCheckMessageNotification;
    /**评论消息通知*/
    private int commentMessageNotification;
    /**动态消息通知*/
    private int dynamicMessageNotification;
    /**
     * The id is separate from userId. Neither field is checked for null or empty anywhere in the
     * class.
     */
    private String id;
    /**照片是否显示*/
    private int photoType;
    /**点赞消息通知*/
    private int praiseMessageNotification;
    /**私信消息通知*/
    private int privateChatMessageNotification;
    /**私信振动*/
    private int privateChatMessageVibration;
    /**私信语音*/
    private int privateChatMessageVoice;
    /**
     * The value is stored and returned exactly as given. No range or sign check exists, so zero or
     * negative amounts pass through unchanged.
     */
    private int unlockAmount;
    /**
     * The String owner id. It is quoted in toString, like id.
     */
    private String userId;
    /**浏览相册通知*/
    private int viewPhotoMessageNotification;

    /**
     * This is the only constructor, so all thirteen values must be supplied together, and no
     * no-argument form exists. Eleven parameters are int and two are String. Swapping two int
     * arguments therefore compiles and silently stores a value in the wrong setting. Pass the
     * arguments in declared field order: the four message switches, id, photoType, praise, the
     * three private-chat values, unlockAmount, userId, then viewPhoto.
     */
    public PushSetBean(int applyActivityMessageNotification, int applyCheckMessageNotification, int commentMessageNotification, int dynamicMessageNotification, String id, int photoType, int praiseMessageNotification, int privateChatMessageNotification, int privateChatMessageVibration, int privateChatMessageVoice, int unlockAmount, String userId, int viewPhotoMessageNotification) {
        this.applyActivityMessageNotification = applyActivityMessageNotification;
        this.applyCheckMessageNotification = applyCheckMessageNotification;
        this.commentMessageNotification = commentMessageNotification;
        this.dynamicMessageNotification = dynamicMessageNotification;
        this.id = id;
        this.photoType = photoType;
        this.praiseMessageNotification = praiseMessageNotification;
        this.privateChatMessageNotification = privateChatMessageNotification;
        this.privateChatMessageVibration = privateChatMessageVibration;
        this.privateChatMessageVoice = privateChatMessageVoice;
        this.unlockAmount = unlockAmount;
        this.userId = userId;
        this.viewPhotoMessageNotification = viewPhotoMessageNotification;
    }

    /**
     * Each getter and setter pair touches only its own field. No setter validates its value, so
     * any int, including negatives, is kept as is.
     */
    public int getApplyActivityMessageNotification() {
        return applyActivityMessageNotification;
    }

    public void setApplyActivityMessageNotification(int applyActivityMessageNotification) {
        this.applyActivityMessageNotification = applyActivityMessageNotification;
    }

    public int getApplyCheckMessageNotification() {
        return applyCheckMessageNotification;
    }

    public void setApplyCheckMessageNotification(int applyCheckMessageNotification) {
        this.applyCheckMessageNotification = applyCheckMessageNotification;
    }

    public int getCommentMessageNotification() {
        return commentMessageNotification;
    }

    public void setCommentMessageNotification(int commentMessageNotification) {
        this.commentMessageNotification = commentMessageNotification;
    }

    public int getDynamicMessageNotification() {
        return dynamicMessageNotification;
    }

    public void setDynamicMessageNotification(int dynamicMessageNotification) {
        this.dynamicMessageNotification = dynamicMessageNotification;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * photoType is an int like the message switches. The class does not limit it to 0 or 1.
     */
    public int getPhotoType() {
        return photoType;
    }

    public void setPhotoType(int photoType) {
        this.photoType = photoType;
    }

    public int getPraiseMessageNotification() {
        return praiseMessageNotification;
    }

    public void setPraiseMessageNotification(int praiseMessageNotification) {
        this.praiseMessageNotification = praiseMessageNotification;
    }

    public int getPrivateChatMessageNotification() {
        return privateChatMessageNotification;
    }

    public void setPrivateChatMessageNotification(int privateChatMessageNotification) {
        this.privateChatMessageNotification = privateChatMessageNotification;
    }

    public int getPrivateChatMessageVibration() {
        return privateChatMessageVibration;
    }

    public void setPrivateChatMessageVibration(int privateChatMessageVibration) {
        this.privateChatMessageVibration = privateChatMessageVibration;
    }

    public int getPrivateChatMessageVoice() {
        return privateChatMessageVoice;
    }

    public void setPrivateChatMessageVoice(int privateChatMessageVoice) {
        this.privateChatMessageVoice = privateChatMessageVoice;
    }

    /**
     * Returns whatever the constructor or setUnlockAmount last stored.
     */
    public int getUnlockAmount() {
        return unlockAmount;
    }

    public void setUnlockAmount(int unlockAmount) {
        this.unlockAmount = unlockAmount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getViewPhotoMessageNotification() {
        return viewPhotoMessageNotification;
    }

    public void setViewPhotoMessageNotification(int viewPhotoMessageNotification) {
        this.viewPhotoMessageNotification = viewPhotoMessageNotification;
    }

    /**
     * Builds a single-line dump of all thirteen fields. The String fields id and userId are
     * wrapped in single quotes. A null String is printed as the text null inside the quotes and
     * does not throw.
     */
    @Override
    public String toString() {
        return "PushSetBean{" +
                "applyActivityMessageNotification=" + applyActivityMessageNotification +
                ", applyCheckMessageNotification=" + applyCheckMessageNotification +
                ", commentMessageNotification=" + commentMessageNotification +
                ", dynamicMessageNotification=" + dynamicMessageNotification +
                ", id='" + id + '\'' +
                ", photoType=" + photoType +
                ", praiseMessageNotification=" + praiseMessageNotification +
                ", privateChatMessageNotification=" + privateChatMessageNotification +
                ", privateChatMessageVibration=" + privateChatMessageVibration +
                ", privateChatMessageVoice=" + privateChatMessageVoice +
                ", unlockAmount=" + unlockAmount +
                ", userId='" + userId + '\'' +
                ", viewPhotoMessageNotification=" + viewPhotoMessageNotification +
                '}';
    }
}
