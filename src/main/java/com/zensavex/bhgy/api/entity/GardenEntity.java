package com.zensavex.bhgy.api.entity;

/**
 * One line of the coin or red-packet history: num is signed (income positive, spending
 * negative), remark says what it was for, createTime is "yyyy-MM-dd HH:mm:ss".
 */
public class GardenEntity {

    private String id;
    private int num;
    private String remark;
    private String createTime;

    public String getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public String getRemark() {
        return remark;
    }

    public String getCreateTime() {
        return createTime;
    }
}
