/*
 * Looks up the history activity's recycler view, refresh view and image viewer under a root view
 * and assigns them to the activity's fields. The one-argument constructor uses the window's decor
 * view as that root. unbind clears the fields and may run only once.
 */
package com.zensavex.bhgy.ui.trend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.widget.coolrefreshview.CoolRefreshView;

import indi.liyi.viewer.ImageViewer;

public class HisTrendActivity_ViewBinding implements Unbinder {
  private HisTrendActivity target;

  public HisTrendActivity_ViewBinding(HisTrendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HisTrendActivity_ViewBinding(HisTrendActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view is not of the given
    // type; the quoted text names the field in that message.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.coolrefreshview = Utils.findRequiredViewAsType(source, R.id.coolrefreshview, "field 'coolrefreshview'", CoolRefreshView.class);
    target.imageViewer = Utils.findRequiredViewAsType(source, R.id.imageViewer, "field 'imageViewer'", ImageViewer.class);
  }

  @Override
  public void unbind() {
    HisTrendActivity target = this.target;
    // Clearing target first means a second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.coolrefreshview = null;
    target.imageViewer = null;
  }
}
