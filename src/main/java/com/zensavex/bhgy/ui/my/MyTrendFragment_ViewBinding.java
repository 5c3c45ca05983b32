/*
 * Connects MyTrendFragment's recycleView and refreshLayout fields to the views with those ids in
 * the inflated layout, throwing if either is missing or of the wrong type, and sets both back to
 * null on unbind.
 */
package com.zensavex.bhgy.ui.my;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.widget.coolrefreshview.CoolRefreshView;

public class MyTrendFragment_ViewBinding implements Unbinder {
  private MyTrendFragment target;

  @UiThread
  public MyTrendFragment_ViewBinding(MyTrendFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CoolRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTrendFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws rather than unbinding
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.refreshLayout = null;
  }
}
