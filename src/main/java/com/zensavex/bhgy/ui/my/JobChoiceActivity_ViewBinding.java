/*
 * Connects JobChoiceActivity's bound fields and its onViewClicked handler to views found by id,
 * and undoes this in unbind. The one-argument constructor searches the window's decor view. Each
 * lookup throws if the id is absent or the view has the wrong type. The confirm view is kept in
 * view7f090126 so that unbind can detach its listener.
 */
package com.zensavex.bhgy.ui.my;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.zensavex.bhgy.R;

public class JobChoiceActivity_ViewBinding implements Unbinder {
  private JobChoiceActivity target;

  private View view7f090126;

  public JobChoiceActivity_ViewBinding(JobChoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JobChoiceActivity_ViewBinding(final JobChoiceActivity target, View source) {
    this.target = target;

    View view;
    target.province = Utils.findRequiredViewAsType(source, R.id.province, "field 'province'", RecyclerView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", RecyclerView.class);
    target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagContainerLayout.class);
    view = Utils.findRequiredView(source, R.id.conform, "field 'conform' and method 'onViewClicked'");
    target.conform = Utils.castView(view, R.id.conform, "field 'conform'", TextView.class);
    view7f090126 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    JobChoiceActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice. Setting target to null first is
    // what marks the binding as spent.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.province = null;
    target.city = null;
    target.tagLayout = null;
    target.conform = null;

    view7f090126.setOnClickListener(null);
    view7f090126 = null;
  }
}
