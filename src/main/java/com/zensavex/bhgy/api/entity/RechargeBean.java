package com.zensavex.bhgy.api.entity;

/**
 * A coin package: currencyNum coins for rmbNum yuan. id is what orderInfo/createOrder takes.
 */
public class RechargeBean {

    private String id;
    private String currencyNum;
    private String rmbNum;

    public String getId() {
        return id;
    }

    public String getCurrencyNum() {
        return currencyNum;
    }

    public String getRmbNum() {
        return rmbNum;
    }
}
