package com.zensavex.bhgy.api.entity;

import java.io.Serializable;

/**
 * The wallet: coin balance (currency), red-packet balance (hongbao) and the bound Alipay account.
 * Serializable because MyWalletActivity hands it to its fragments in a Bundle.
 */
public class UserWalletEntity implements Serializable {

    private String currency;
    private String hongbao;
    private String zfbAccount;
    private String zfbName;

    public String getCurrency() {
        return currency;
    }

    public String getHongbao() {
        return hongbao;
    }

    public String getZfbAccount() {
        return zfbAccount;
    }

    public String getZfbName() {
        return zfbName;
    }
}
