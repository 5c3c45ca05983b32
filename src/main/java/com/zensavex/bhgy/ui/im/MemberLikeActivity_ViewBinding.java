/*
 * Binds MemberLikeActivity's list and refresh views and clears them on unbind.
 */
package com.zensavex.bhgy.ui.im;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.widget.coolrefreshview.CoolRefreshView;

public class MemberLikeActivity_ViewBinding implements Unbinder {
  private MemberLikeActivity target;

  /**
   * The one-argument form searches the activity's window decor view, so setContentView must have
   * run first.
   */
  public MemberLikeActivity_ViewBinding(MemberLikeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberLikeActivity_ViewBinding(MemberLikeActivity target, View source) {
    this.target = target;

    // A missing id throws rather than leaving the field null.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CoolRefreshView.class);
  }

  @Override
  public void unbind() {
    MemberLikeActivity target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.refreshLayout = null;
  }
}
