/*
 * Looks up DragPhotoActivity's views by id under a root view, stores four of them in the
 * activity's fields and sends three clicks to one handler. Construction does all the binding at
 * once; unbind undoes it, may run only once, and leaves the activity's view fields null.
 */
package com.zensavex.bhgy.ui.park;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;

/**
 * Binds DragPhotoActivity's pager, index and action views; options, accept and reject click
 * through onViewClicked.
 */
public class DragPhotoActivity_ViewBinding implements Unbinder {
  private DragPhotoActivity target;

  private View[] clickViews;

  /**
   * Uses the window's decor view as the root, so the ids are searched across the whole window
   * content.
   */
  public DragPhotoActivity_ViewBinding(DragPhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DragPhotoActivity_ViewBinding(final DragPhotoActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    target.tvOptions = Utils.findRequiredViewAsType(source, R.id.tv_options, "field 'tvOptions' and method 'onViewClicked'", TextView.class);
    target.llRequestAction = Utils.findRequiredViewAsType(source, R.id.ll_request_action, "field 'llRequestAction'", LinearLayout.class);
    // Accept and reject are looked up only to receive clicks; they are held in this array but not
    // in the activity.
    clickViews = new View[]{target.tvOptions,
        Utils.findRequiredView(source, R.id.tv_accept, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.tv_reject, "method 'onViewClicked'")};
    for (View view : clickViews) {
      // Each view gets its own listener, and onViewClicked tells them apart by the view passed in.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    DragPhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tvIndex = null;
    target.tvOptions = null;
    target.llRequestAction = null;

    // Listeners are removed before the array is dropped, since each one holds the activity.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
