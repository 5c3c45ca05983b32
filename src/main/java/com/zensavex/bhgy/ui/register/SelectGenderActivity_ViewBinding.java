/*
 * Looks up SelectGenderActivity's three views under a root view, stores them in its fields and
 * sends each one's clicks to onViewClicked. unbind nulls those fields, detaches the listeners and
 * can be called only once.
 */
package com.zensavex.bhgy.ui.register;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;

/**
 * Binds SelectGenderActivity's two choices and the next button, all clicking through
 * onViewClicked.
 */
public class SelectGenderActivity_ViewBinding implements Unbinder {
  private SelectGenderActivity target;

  private View[] clickViews;

  public SelectGenderActivity_ViewBinding(SelectGenderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SelectGenderActivity_ViewBinding(final SelectGenderActivity target, View source) {
    this.target = target;

    target.tvMan = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tvMan' and method 'onViewClicked'", TextView.class);
    target.tvWoman = Utils.findRequiredViewAsType(source, R.id.tv_woman, "field 'tvWoman' and method 'onViewClicked'", TextView.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.nextButton, "field 'nextButton' and method 'onViewClicked'", Button.class);
    // The array keeps the click views after the activity's fields are cleared, so unbind can still
    // reach them.
    clickViews = new View[]{target.tvMan, target.tvWoman, target.nextButton};
    for (View view : clickViews) {
      // DebouncingOnClickListener drops taps that arrive before the previous one has been handled,
      // so quick repeat taps do not run the handler twice.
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
    SelectGenderActivity target = this.target;
    // Throws on a second call, since target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMan = null;
    target.tvWoman = null;
    target.nextButton = null;

    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    clickViews = null;
  }
}
