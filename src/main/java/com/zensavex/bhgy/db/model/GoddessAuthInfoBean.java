package com.zensavex.bhgy.db.model;

/**
 * The state of the user's goddess application: -1 none, 0 under review, 1 refused, 2 approved.
 */
public class GoddessAuthInfoBean {

    private int status;

    public int getStatus() {
        return status;
    }
}
