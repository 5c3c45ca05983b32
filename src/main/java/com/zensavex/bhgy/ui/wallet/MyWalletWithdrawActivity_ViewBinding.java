/*
 * Connects each annotated view field of MyWalletWithdrawActivity to its view from the layout, and
 * clears them all again on unbind. The constructor looks each one up by id under a root view, and
 * unbind sets the fields back to null once, then refuses a second call.
 */
package com.zensavex.bhgy.ui.wallet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;

public class MyWalletWithdrawActivity_ViewBinding implements Unbinder {
  private MyWalletWithdrawActivity target;

  public MyWalletWithdrawActivity_ViewBinding(MyWalletWithdrawActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletWithdrawActivity_ViewBinding(MyWalletWithdrawActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given class. The quoted field name
    // appears in the error raised if the view is absent or has the wrong type.
    target.tvCoinNum = Utils.findRequiredViewAsType(source, R.id.tv_coin_num, "field 'tvCoinNum'", TextView.class);
    target.tvRedPacketNum = Utils.findRequiredViewAsType(source, R.id.tv_red_packet_num, "field 'tvRedPacketNum'", TextView.class);
    target.llEditAli = Utils.findRequiredViewAsType(source, R.id.ll_edit_ali, "field 'llEditAli'", LinearLayout.class);
    target.tvServiceCharge = Utils.findRequiredViewAsType(source, R.id.tv_service_charge, "field 'tvServiceCharge'", TextView.class);
    target.tvAliAccount = Utils.findRequiredViewAsType(source, R.id.tv_ali_account, "field 'tvAliAccount'", TextView.class);
    target.tvAliName = Utils.findRequiredViewAsType(source, R.id.tv_ali_name, "field 'tvAliName'", TextView.class);
    target.tvDrawRedPacket = Utils.findRequiredViewAsType(source, R.id.tv_draw_redpacket, "field 'tvDrawRedPacket'", TextView.class);
    target.tvDrawCoin = Utils.findRequiredViewAsType(source, R.id.tv_draw_coin, "field 'tvDrawCoin'", TextView.class);
    target.tvFrozenNum = Utils.findRequiredViewAsType(source, R.id.tv_frozen_num, "field 'tvFrozenNum'", TextView.class);
  }

  @Override
  public void unbind() {
    MyWalletWithdrawActivity target = this.target;
    // A second unbind throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what the activity's null checks guard against after unbinding.
    target.tvCoinNum = null;
    target.tvRedPacketNum = null;
    target.llEditAli = null;
    target.tvServiceCharge = null;
    target.tvAliAccount = null;
    target.tvAliName = null;
    target.tvDrawRedPacket = null;
    target.tvDrawCoin = null;
    target.tvFrozenNum = null;
  }
}
