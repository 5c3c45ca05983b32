/*
 * Wires ImMessageFragment's views from an inflated layout. The constructor finds five required
 * views by id and stores them in the fragment's fields. Clicks on the setImage view go through a
 * debouncing listener to onViewClicked. unbind reverses this exactly once: it clears every field
 * and detaches the click listener.
 */
package com.zensavex.bhgy.ui.im;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.widget.tablayout.SlidingTabLayout;

public class ImMessageFragment_ViewBinding implements Unbinder {
  private ImMessageFragment target;

  /**
   * Holds the setImage view so unbind can remove its click listener after the fragment's fields
   * are cleared.
   */
  private View view7f0905a6;

  public ImMessageFragment_ViewBinding(final ImMessageFragment target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // The view is fetched as a plain View first because the same reference is both cast into the
    // field and given the click listener; a missing id throws.
    view = Utils.findRequiredView(source, R.id.setImage, "field 'setImage' and method 'onViewClicked'");
    target.setImage = Utils.castView(view, R.id.setImage, "field 'setImage'", ImageView.class);
    view7f0905a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ImMessageFragment target = this.target;
    // A second unbind call fails here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.setImage = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.titleLayout = null;

    view7f0905a6.setOnClickListener(null);
    view7f0905a6 = null;
  }
}
