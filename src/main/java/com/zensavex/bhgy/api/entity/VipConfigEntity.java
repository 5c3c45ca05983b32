package com.zensavex.bhgy.api.entity;

/**
 * A membership plan: vipMonths months ("0.5" is half a month) for currencyNum coins or rmbNum
 * yuan, with the monthly averages; recommend "1" marks the suggested plan.
 */
public class VipConfigEntity {

    private String id;
    private String vipMonths;
    private String currencyNum;
    private String rmbNum;
    private String avgCurrencyNum;
    private String avgRmbNum;
    private String recommend;

    public String getId() {
        return id;
    }

    public String getVipMonths() {
        return vipMonths;
    }

    public String getCurrencyNum() {
        return currencyNum;
    }

    public String getRmbNum() {
        return rmbNum;
    }

    public String getAvgCurrencyNum() {
        return avgCurrencyNum;
    }

    public String getAvgRmbNum() {
        return avgRmbNum;
    }

    public String getRecommend() {
        return recommend;
    }
}
