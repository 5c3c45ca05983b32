/*
 * Connects MemberCenterActivity's four view fields to views in a source view and sends openButton
 * clicks to onViewClicked through ButterKnife's DebouncingOnClickListener. unbind sets the fields
 * to null and removes the click listener. A second unbind throws IllegalStateException.
 */
package com.zensavex.bhgy.ui.system;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;

public class MemberCenterActivity_ViewBinding implements Unbinder {
  private MemberCenterActivity target;

  private View openButtonView;

  @UiThread
  public MemberCenterActivity_ViewBinding(MemberCenterActivity target) {
    // With no source view given, views are found under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberCenterActivity_ViewBinding(final MemberCenterActivity target, View source) {
    this.target = target;

    View view;
    target.member = Utils.findRequiredViewAsType(source, R.id.member, "field 'member'", TextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    // The button is found as a plain View and then cast, so the same View object can be kept for
    // removing its listener later.
    view = Utils.findRequiredView(source, R.id.openButton, "field 'openButton' and method 'onViewClicked'");
    target.openButton = Utils.castView(view, R.id.openButton, "field 'openButton'", Button.class);
    openButtonView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a fast double tap does not start two payments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.needPay = Utils.findRequiredViewAsType(source, R.id.needPay, "field 'needPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.member = null;
    target.recycleView = null;
    target.openButton = null;
    target.needPay = null;

    // Removing the listener stops the button from keeping the now-unbound activity reachable
    // through the click handler.
    openButtonView.setOnClickListener(null);
    openButtonView = null;
  }
}
