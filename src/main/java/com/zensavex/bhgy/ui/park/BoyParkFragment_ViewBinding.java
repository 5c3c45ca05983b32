/*
 * Wires BoyParkFragment to its layout: the constructor finds the tab and viewPager views by id in
 * the inflated root and stores them in the fragment's fields, and unbind clears them again.
 */
package com.zensavex.bhgy.ui.park;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.zensavex.bhgy.R;

public class BoyParkFragment_ViewBinding implements Unbinder {
  private BoyParkFragment target;

  public BoyParkFragment_ViewBinding(BoyParkFragment target, View source) {
    this.target = target;

    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BoyParkFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.viewPager = null;
  }
}
