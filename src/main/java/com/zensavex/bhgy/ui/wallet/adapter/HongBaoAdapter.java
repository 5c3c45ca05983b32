package com.zensavex.bhgy.ui.wallet.adapter;

/**
 * Red-packet history rows. They have the same shape and layout as the coin history rows.
 */
public class HongBaoAdapter extends GardenCoinAdapter {

    public HongBaoAdapter(int layoutResId) {
        super(layoutResId);
    }
}
