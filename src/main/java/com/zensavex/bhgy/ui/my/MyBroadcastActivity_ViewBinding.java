/*
 * Assigns MyBroadcastActivity's tab, viewPager and imageViewer fields from the views with matching
 * ids under the given root, which defaults to the window's decor view. unbind clears those fields
 * again. Each lookup throws when the id is missing or the view has another type.
 */
package com.zensavex.bhgy.ui.my;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zensavex.bhgy.R;

import indi.liyi.viewer.ImageViewer;

public class MyBroadcastActivity_ViewBinding implements Unbinder {
  private MyBroadcastActivity target;

  public MyBroadcastActivity_ViewBinding(MyBroadcastActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyBroadcastActivity_ViewBinding(MyBroadcastActivity target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.imageViewer = Utils.findRequiredViewAsType(source, R.id.imageViewer, "field 'imageViewer'", ImageViewer.class);
  }

  @Override
  public void unbind() {
    MyBroadcastActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail at the check above.
    this.target = null;

    target.tab = null;
    target.viewPager = null;
    target.imageViewer = null;
  }
}
