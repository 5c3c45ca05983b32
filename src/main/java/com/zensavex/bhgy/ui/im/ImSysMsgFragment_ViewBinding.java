/*
 * Binds ImSysMsgFragment's list and refresh layout from the inflated view and clears them on
 * unbind. Both views are required, so a layout lacking either id fails at bind time.
 */
package com.zensavex.bhgy.ui.im;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.widget.coolrefreshview.CoolRefreshView;

public class ImSysMsgFragment_ViewBinding implements Unbinder {
  private ImSysMsgFragment target;

  public ImSysMsgFragment_ViewBinding(ImSysMsgFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CoolRefreshView.class);
  }

  @Override
  public void unbind() {
    ImSysMsgFragment target = this.target;
    // Only one unbind is allowed; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.refreshLayout = null;
  }
}
