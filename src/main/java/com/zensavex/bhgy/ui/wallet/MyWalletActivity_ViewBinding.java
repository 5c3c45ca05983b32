/*
 * Binds MyWalletActivity's tab bar, pager, balance labels and action buttons by id. The
 * one-argument constructor searches the window's decor view. Each lookup throws if the view is
 * missing or has a different type. unbind sets every bound field back to null and can run only
 * once; a second call throws.
 */
package com.zensavex.bhgy.ui.wallet;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zensavex.bhgy.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // Uses the whole window as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvCoinNum = Utils.findRequiredViewAsType(source, R.id.tv_coin_num, "field 'tvCoinNum'", TextView.class);
    target.tvRedPacketNum = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_num, "field 'tvRedPacketNum'", TextView.class);
    target.tvWalletRecharge = Utils.findRequiredViewAsType(source, R.id.tv_wallet_recharge, "field 'tvWalletRecharge'", TextView.class);
    target.tvWithdrawRedPacket = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_red_packet, "field 'tvWithdrawRedPacket'", TextView.class);
    target.tvWithdrawCoin = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_coin, "field 'tvWithdrawCoin'", TextView.class);
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.viewPager = null;
    target.tvCoinNum = null;
    target.tvRedPacketNum = null;
    target.tvWalletRecharge = null;
    target.tvWithdrawRedPacket = null;
    target.tvWithdrawCoin = null;
  }
}
