/*
 * Connects InvitationCodeActivity's view fields to views found under a root view and sends clicks
 * on the submit button to the activity's onViewClicked. Every lookup is required, so a missing id
 * or a mismatched type fails at construction. unbind clears all fields and the one listener, and
 * calling it a second time throws.
 */
package com.zensavex.bhgy.ui.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;

public class InvitationCodeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterward marks the binding as cleared.
   */
  private InvitationCodeActivity target;

  /**
   * Kept separately so unbind can remove the listener after the target's submit field has been
   * nulled.
   */
  private View submitClickView;

  public InvitationCodeActivity_ViewBinding(InvitationCodeActivity target) {
    // Uses the decor view as root, so this works only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public InvitationCodeActivity_ViewBinding(final InvitationCodeActivity target, View source) {
    this.target = target;

    target.logintext = Utils.findRequiredViewAsType(source, R.id.logintext, "field 'logintext'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.channelMessage = Utils.findRequiredViewAsType(source, R.id.channelMessage, "field 'channelMessage'", EditText.class);
    target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", EditText.class);
    target.recommenderEditext = Utils.findRequiredViewAsType(source, R.id.recommenderEditext, "field 'recommenderEditext'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onViewClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitClickView = view;
    // The debouncing listener ignores a repeat click that arrives before the first is dispatched,
    // which keeps a double tap from sending two applications.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's handler takes no view, so none is passed.
        target.onViewClicked();
      }
    });
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.loginLayout, "field 'loginLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    InvitationCodeActivity target = this.target;
    // Second unbind throws rather than touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logintext = null;
    target.address = null;
    target.channelMessage = null;
    target.wechat = null;
    target.recommenderEditext = null;
    target.submit = null;
    target.loginLayout = null;

    // Clearing the listener drops the view's reference to the activity.
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
