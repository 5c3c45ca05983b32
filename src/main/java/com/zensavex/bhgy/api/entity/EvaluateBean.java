package com.zensavex.bhgy.api.entity;

/**
 * One rating label of a member: how many members gave it (num) and whether the viewer did
 * (marked).
 */
public class EvaluateBean {

    private String markId;
    private String label;
    private int num;
    private boolean marked;

    public String getMarkId() {
        return markId;
    }

    public String getLabel() {
        return label;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean getMarked() {
        return marked;
    }
}
