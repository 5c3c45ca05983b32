/*
 * Connects SetAliasNameActivity's two text fields to its layout and routes clicks on the submit
 * view to onViewClicked with that view. unbind clears the fields and the listener, and refuses a
 * second call.
 */
package com.zensavex.bhgy.ui.park;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;

public class SetAliasNameActivity_ViewBinding implements Unbinder {
  private SetAliasNameActivity target;

  private View view7f090645;

  /**
   * Searches for views under the window's decor view, so setContentView must already have run.
   */
  public SetAliasNameActivity_ViewBinding(SetAliasNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetAliasNameActivity_ViewBinding(final SetAliasNameActivity target, View source) {
    this.target = target;

    View view;
    target.aliasName = Utils.findRequiredViewAsType(source, R.id.aliasName, "field 'aliasName'", EditText.class);
    target.aliasComment = Utils.findRequiredViewAsType(source, R.id.alias_comment, "field 'aliasComment'", EditText.class);
    // The submit view has no field, only a click handler; it is kept here so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_alias_submit, "method 'onViewClicked'");
    view7f090645 = view;
    // The debouncing listener filters out rapid repeated clicks, which limits duplicate
    // submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetAliasNameActivity target = this.target;
    // Clearing target first makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aliasName = null;
    target.aliasComment = null;

    view7f090645.setOnClickListener(null);
    view7f090645 = null;
  }
}
