/*
 * Binds GirlParkFragment's tab and viewPager fields to views found by id in its inflated root, and
 * unbind sets both back to null along with its own target reference.
 */
package com.zensavex.bhgy.ui.park;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zensavex.bhgy.R;

public class GirlParkFragment_ViewBinding implements Unbinder {
  private GirlParkFragment target;

  public GirlParkFragment_ViewBinding(GirlParkFragment target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    GirlParkFragment target = this.target;
    // Calling unbind twice throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.viewPager = null;
  }
}
