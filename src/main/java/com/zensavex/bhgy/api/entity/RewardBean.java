package com.zensavex.bhgy.api.entity;

/**
 * A hobby or expectation choice; cheack is the popup's own selection mark.
 */
public class RewardBean {

    private String name;
    private boolean cheack;

    public String getName() {
        return name;
    }

    public boolean isCheack() {
        return cheack;
    }

    public void setCheack(boolean cheack) {
        this.cheack = cheack;
    }
}
