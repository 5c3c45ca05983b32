/*
 * Wires AuthenticationCenterActivity's annotated fields to views in its layout and sends clicks on
 * both buttons to onViewClicked. The one-argument constructor searches the activity's decor view,
 * and each required lookup throws if an id is missing or has the wrong type. unbind clears every
 * field and listener once, and throws if it is called again.
 */
package com.zensavex.bhgy.ui.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;

public class AuthenticationCenterActivity_ViewBinding implements Unbinder {
  private AuthenticationCenterActivity target;

  /**
   * view1 and view2 keep the two button views so unbind can remove their click listeners after the
   * fields are cleared.
   */
  private View view1;

  private View view2;

  public AuthenticationCenterActivity_ViewBinding(AuthenticationCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthenticationCenterActivity_ViewBinding(final AuthenticationCenterActivity target,
      View source) {
    this.target = target;

    View view;
    target.face = Utils.findRequiredViewAsType(source, R.id.face, "field 'face'", ImageView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.tip2 = Utils.findRequiredViewAsType(source, R.id.tip2, "field 'tip2'", TextView.class);
    target.tip3 = Utils.findRequiredViewAsType(source, R.id.tv_tip3, "field 'tip3'", TextView.class);
    target.tvTip4 = Utils.findRequiredViewAsType(source, R.id.tv_tip4, "field 'tvTip4'", TextView.class);
    // The button is first found as a plain View so that one lookup can be cast into the field and
    // also given a click listener.
    view = Utils.findRequiredView(source, R.id.AuthenticationButton, "field 'AuthenticationButton' and method 'onViewClicked'");
    target.AuthenticationButton = Utils.castView(view, R.id.AuthenticationButton, "field 'AuthenticationButton'", Button.class);
    view1 = view;
    // Each button gets its own debouncing listener that filters rapid repeat clicks. Both forward
    // to the same handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.goddess_AuthenticationButton, "field 'goddessAuthenticationButton' and method 'onViewClicked'");
    target.goddessAuthenticationButton = Utils.castView(view, R.id.goddess_AuthenticationButton, "field 'goddessAuthenticationButton'", Button.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.privileger1 = Utils.findRequiredViewAsType(source, R.id.privileger1, "field 'privileger1'", ConstraintLayout.class);
    target.privileger2 = Utils.findRequiredViewAsType(source, R.id.privileger2, "field 'privileger2'", ConstraintLayout.class);
    target.privileger3 = Utils.findRequiredViewAsType(source, R.id.privileger3, "field 'privileger3'", ConstraintLayout.class);
    target.privileger4 = Utils.findRequiredViewAsType(source, R.id.privileger4, "field 'privileger4'", ConstraintLayout.class);
    target.privileger5 = Utils.findRequiredViewAsType(source, R.id.privileger5, "field 'privileger5'", ConstraintLayout.class);
    target.privileger6 = Utils.findRequiredViewAsType(source, R.id.privileger6, "field 'privileger6'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    AuthenticationCenterActivity target = this.target;
    // Clearing target first is what makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.face = null;
    target.tip = null;
    target.tip2 = null;
    target.tip3 = null;
    target.tvTip4 = null;
    target.AuthenticationButton = null;
    target.goddessAuthenticationButton = null;
    target.privileger1 = null;
    target.privileger2 = null;
    target.privileger3 = null;
    target.privileger4 = null;
    target.privileger5 = null;
    target.privileger6 = null;

    // Removing the listeners stops the button views from keeping a reference to the activity
    // through the anonymous classes.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
  }
}
