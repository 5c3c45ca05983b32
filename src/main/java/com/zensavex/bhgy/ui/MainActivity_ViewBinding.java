/*
 * Looks up MainActivity's four tab views and its image viewer under the given root view and stores
 * them in the activity's fields. Each tab gets a debouncing click listener that calls
 * onTabClicked. unbind clears those fields and listeners and may run only once; a second call
 * finds target already null and throws.
 */
package com.zensavex.bhgy.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;

import indi.liyi.viewer.ImageViewer;

/**
 * Binds MainActivity's four tabs (each clicking through onTabClicked) and the photo viewer.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View[] tabViews;

  public MainActivity_ViewBinding(MainActivity target) {
    // Without an explicit root view, the activity's whole window decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // A missing view, or one of another type, throws here with a message naming the field and
    // method.
    target.tabPark = Utils.findRequiredViewAsType(source, R.id.tab_park, "field 'tabPark' and method 'onTabClicked'", TextView.class);
    target.tabTrend = Utils.findRequiredViewAsType(source, R.id.tab_trend, "field 'tabTrend' and method 'onTabClicked'", TextView.class);
    target.tabMessage = Utils.findRequiredViewAsType(source, R.id.tab_message, "field 'tabMessage' and method 'onTabClicked'", TextView.class);
    target.tabMy = Utils.findRequiredViewAsType(source, R.id.tab_my, "field 'tabMy' and method 'onTabClicked'", TextView.class);
    target.imageViewer = Utils.findRequiredViewAsType(source, R.id.imageViewer, "field 'imageViewer'", ImageViewer.class);
    // Kept so that unbind can remove the listeners from the same views.
    tabViews = new View[]{target.tabPark, target.tabTrend, target.tabMessage, target.tabMy};
    for (View view : tabViews) {
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTabClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabPark = null;
    target.tabTrend = null;
    target.tabMessage = null;
    target.tabMy = null;
    target.imageViewer = null;

    // The listeners capture the activity, so removing them stops the views from holding on to it.
    for (View view : tabViews) {
      view.setOnClickListener(null);
    }
    tabViews = null;
  }
}
