/*
 * Binds ReceiveRedPacketActivity's coin text, action button and watch text from a view, and clears
 * all three on unbind.
 */
package com.zensavex.bhgy.ui.im;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;

public class ReceiveRedPacketActivity_ViewBinding implements Unbinder {
  private ReceiveRedPacketActivity target;

  /**
   * Uses the window decor view as the search root, so the content view must already be set.
   */
  public ReceiveRedPacketActivity_ViewBinding(ReceiveRedPacketActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReceiveRedPacketActivity_ViewBinding(ReceiveRedPacketActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not of the given type.
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.coin, "field 'tvCoin'", TextView.class);
    target.btRedPacketAction = Utils.findRequiredViewAsType(source, R.id.bt_red_packet_action, "field 'btRedPacketAction'", Button.class);
    target.tvWatch = Utils.findRequiredViewAsType(source, R.id.watch, "field 'tvWatch'", TextView.class);
  }

  @Override
  public void unbind() {
    ReceiveRedPacketActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCoin = null;
    target.btRedPacketAction = null;
    target.tvWatch = null;
  }
}
