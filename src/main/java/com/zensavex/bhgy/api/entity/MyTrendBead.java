package com.zensavex.bhgy.api.entity;

/**
 * Row type of ApiService.myTrendList, which no screen calls; it has no fields a caller reads.
 */
public class MyTrendBead {
}
