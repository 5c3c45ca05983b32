/*
 * Connects FillInvitationActivity's view fields to views found under a root view and sends clicks
 * on four of them to the activity's onViewClicked. Each lookup is required, so a missing id or a
 * view of the wrong type fails at construction. unbind clears the fields and the four click
 * listeners, and it may be called only once.
 */
package com.zensavex.bhgy.ui.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;

public class FillInvitationActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a second call.
   */
  private FillInvitationActivity target;

  /**
   * The four click views are kept here, apart from the target's fields, so unbind can still remove
   * their listeners after it has nulled those fields.
   */
  private View submitClickView;
  private View applyButtonClickView;
  private View buyButtonClickView;
  private View tvGetMyInviteCodeClickView;

  public FillInvitationActivity_ViewBinding(FillInvitationActivity target) {
    // Uses the window's decor view as root, so the content view must already be set; the activity
    // calls bind right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public FillInvitationActivity_ViewBinding(final FillInvitationActivity target, View source) {
    this.target = target;

    target.logintext = Utils.findRequiredViewAsType(source, R.id.logintext, "field 'logintext'", TextView.class);
    target.hintText = Utils.findRequiredViewAsType(source, R.id.hintText, "field 'hintText'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    // One local is reused for each clickable view: it is found, cast into the target field, stored
    // for unbind, and given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitClickView = view;
    // A debouncing listener drops a second click that arrives before the first has been
    // dispatched, so a double tap does not submit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so the activity can switch on its id.
        target.onViewClicked(p0);
      }
    });
    target.sureLayout = Utils.findRequiredViewAsType(source, R.id.sureLayout, "field 'sureLayout'", LinearLayout.class);
    target.pointText = Utils.findRequiredViewAsType(source, R.id.pointText, "field 'pointText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.applyButton, "field 'applyButton' and method 'onViewClicked'");
    target.applyButton = Utils.castView(view, R.id.applyButton, "field 'applyButton'", Button.class);
    applyButtonClickView = view;
    // Same wiring as submit, for the apply button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.applyLayout = Utils.findRequiredViewAsType(source, R.id.applyLayout, "field 'applyLayout'", ConstraintLayout.class);
    target.pointText2 = Utils.findRequiredViewAsType(source, R.id.pointText2, "field 'pointText2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buyButton, "field 'buyButton' and method 'onViewClicked'");
    target.buyButton = Utils.castView(view, R.id.buyButton, "field 'buyButton'", Button.class);
    buyButtonClickView = view;
    // Same wiring, for the buy button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.buyLayout = Utils.findRequiredViewAsType(source, R.id.buyLayout, "field 'buyLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_get_my_invite_code, "field 'tvGetMyInviteCode' and method 'onViewClicked'");
    target.tvGetMyInviteCode = Utils.castView(view, R.id.tv_get_my_invite_code, "field 'tvGetMyInviteCode'", TextView.class);
    tvGetMyInviteCodeClickView = view;
    // Same wiring, for the "get my code" label.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FillInvitationActivity target = this.target;
    // A second unbind fails fast here instead of dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logintext = null;
    target.hintText = null;
    target.address = null;
    target.submit = null;
    target.sureLayout = null;
    target.pointText = null;
    target.applyButton = null;
    target.applyLayout = null;
    target.pointText2 = null;
    target.buyButton = null;
    target.buyLayout = null;
    target.tvGetMyInviteCode = null;

    // Removing the listeners drops their references to the activity held by the views.
    submitClickView.setOnClickListener(null);
    submitClickView = null;
    applyButtonClickView.setOnClickListener(null);
    applyButtonClickView = null;
    buyButtonClickView.setOnClickListener(null);
    buyButtonClickView = null;
    tvGetMyInviteCodeClickView.setOnClickListener(null);
    tvGetMyInviteCodeClickView = null;
  }
}
