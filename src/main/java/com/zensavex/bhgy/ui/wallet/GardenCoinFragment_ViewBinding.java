/*
 * Binds GardenCoinFragment's list and refresh views from its inflated layout by id. Each lookup
 * throws if the view is missing or has the wrong type. unbind clears the fields once, and a second
 * call throws.
 */
package com.zensavex.bhgy.ui.wallet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.widget.coolrefreshview.CoolRefreshView;

public class GardenCoinFragment_ViewBinding implements Unbinder {
  private GardenCoinFragment target;

  public GardenCoinFragment_ViewBinding(GardenCoinFragment target, View source) {
    this.target = target;

    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", CoolRefreshView.class);
  }

  @Override
  public void unbind() {
    GardenCoinFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycleView = null;
    target.refreshLayout = null;
  }
}
