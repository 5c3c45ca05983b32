/*
 * Looks up six InvertActivity views by id under a root view and assigns them to its fields, then
 * sets all six back to null on unbind so the activity no longer holds them.
 */
package com.zensavex.bhgy.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;

public class InvertActivity_ViewBinding implements Unbinder {
  private InvertActivity target;

  public InvertActivity_ViewBinding(InvertActivity target) {
    // Using the decor view as the root searches the whole window content for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public InvertActivity_ViewBinding(InvertActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if its id is missing or has the wrong view type; a
    // failure stops binding, so the fields after it stay unset.
    target.ivInvertExplain = Utils.findRequiredViewAsType(source, R.id.iv_invert_explain, "field 'ivInvertExplain'", ImageView.class);
    target.tvInvertFriend = Utils.findRequiredViewAsType(source, R.id.tv_to_invert_friend, "field 'tvInvertFriend'", TextView.class);
    target.closeImage = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'closeImage'", ImageView.class);
    target.tvInvertFriendsNum = Utils.findRequiredViewAsType(source, R.id.tv_invert_friends_num, "field 'tvInvertFriendsNum'", TextView.class);
    target.tvInvertAmout = Utils.findRequiredViewAsType(source, R.id.tv_invert_amount, "field 'tvInvertAmout'", TextView.class);
    target.tvInvertDays = Utils.findRequiredViewAsType(source, R.id.tv_invert_days, "field 'tvInvertDays'", TextView.class);
  }

  @Override
  public void unbind() {
    InvertActivity target = this.target;
    // Unbinding is single-use: the target is cleared first, so a repeat call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivInvertExplain = null;
    target.tvInvertFriend = null;
    target.closeImage = null;
    target.tvInvertFriendsNum = null;
    target.tvInvertAmout = null;
    target.tvInvertDays = null;
  }
}
