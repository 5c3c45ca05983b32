/*
 * Looks up SystemMessagActivity's list and refresh views when ButterKnife.bind runs, failing if
 * either id is missing or of the wrong type. It nulls both fields on unbind, which may be called
 * only once.
 */
package com.zensavex.bhgy.ui.system;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.widget.coolrefreshview.CoolRefreshView;

public class SystemMessagActivity_ViewBinding implements Unbinder {
  private SystemMessagActivity target;

  public SystemMessagActivity_ViewBinding(SystemMessagActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SystemMessagActivity_ViewBinding(SystemMessagActivity target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CoolRefreshView.class);
  }

  @Override
  public void unbind() {
    SystemMessagActivity target = this.target;
    // Unbinding twice throws here rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.refreshLayout = null;
  }
}
