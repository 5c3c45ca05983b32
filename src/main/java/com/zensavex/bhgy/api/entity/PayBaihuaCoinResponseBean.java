package com.zensavex.bhgy.api.entity;

/**
 * Answer of currencyHistory/expenditureAccount; the screens that receive it read nothing of it.
 */
public class PayBaihuaCoinResponseBean {
}
