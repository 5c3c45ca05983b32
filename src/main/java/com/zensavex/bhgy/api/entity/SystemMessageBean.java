package com.zensavex.bhgy.api.entity;

/**
 * A system message. type: 0 trend, 1 system, 2 praise, 3 comment, 4 sign-up, 5 wallet, 6 album
 * request, 7 rating. targetId is the trend for types 0, 2, 3 and 4; imageId the photo sent with
 * a sign-up or an album request. status of a sign-up or request: "0" waiting, "2" accepted, "1"
 * refused or nothing to decide. In the category list (listNewMsg) one message stands for each
 * type, with name the category and num its unread count.
 */
public class SystemMessageBean {

    private String id;
    private int type;
    private String name;
    private int num;
    private String content;
    private String createTime;
    private String fromId;
    private String fromUser;
    private String fromAvatar;
    private String targetId;
    private String imageId;
    private String status;
    private boolean burned;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getFromId() {
        return fromId;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getFromAvatar() {
        return fromAvatar;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getImageId() {
        return imageId;
    }

    public String getStatus() {
        return status;
    }

    public boolean getBurned() {
        return burned;
    }

    public void setBurned(boolean burned) {
        this.burned = burned;
    }
}
