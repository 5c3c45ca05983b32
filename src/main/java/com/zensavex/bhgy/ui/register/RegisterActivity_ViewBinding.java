/*
 * Looks up RegisterActivity's views by id under a root view, fills twelve of its fields and hooks
 * four of them to click handlers. Each clickable view is also kept in a field of its own. That is
 * how unbind reaches it to remove the listener, after it nulls the activity's fields. unbind may
 * run only once.
 */
package com.zensavex.bhgy.ui.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.widget.CountDownButton;

/**
 * Binds RegisterActivity's views. getCode, register and selectCheck click through
 * onViewClicked(View); otherLogin (id 2131296758) through onViewClicked(). unbind reverses both.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Kept only so unbind can detach the listener, the same as the three view fields below.
   */
  private View getCodeView;

  private View registerView;

  private View otherLoginView;

  private View selectCheckView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // A holder reused for each view that is both a field and a click target: it is found as a
    // plain View, cast for the field, then kept and given a listener.
    View view;
    target.logintext = Utils.findRequiredViewAsType(source, R.id.logintext, "field 'logintext'", TextView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'onViewClicked'");
    // castView fails with an exception naming the field if the view at this id is not a
    // CountDownButton.
    target.getCode = Utils.castView(view, R.id.getCode, "field 'getCode'", CountDownButton.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onViewClicked'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two are fields only; no click listener is set on them here.
    target.wechatLogin = Utils.findRequiredViewAsType(source, R.id.wechatLogin, "field 'wechatLogin'", ImageView.class);
    target.qqLogin = Utils.findRequiredViewAsType(source, R.id.qqLogin, "field 'qqLogin'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.otherLogin, "field 'otherLogin' and method 'onViewClicked'");
    target.otherLogin = Utils.castView(view, R.id.otherLogin, "field 'otherLogin'", TextView.class);
    otherLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.loginLayout, "field 'loginLayout'", LinearLayout.class);
    // The id is selectCheck while the activity field is ivSelectCheck; the description string
    // names the field so that a failure points at it.
    view = Utils.findRequiredView(source, R.id.selectCheck, "field 'ivSelectCheck' and method 'onViewClicked'");
    target.ivSelectCheck = Utils.castView(view, R.id.selectCheck, "field 'ivSelectCheck'", ImageView.class);
    selectCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hintText = Utils.findRequiredViewAsType(source, R.id.hintText, "field 'hintText'", TextView.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call finds target null and throws, so each binding is unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logintext = null;
    target.account = null;
    target.password = null;
    target.code = null;
    target.getCode = null;
    target.register = null;
    target.wechatLogin = null;
    target.qqLogin = null;
    target.otherLogin = null;
    target.loginLayout = null;
    target.ivSelectCheck = null;
    target.hintText = null;

    // Each listener is removed and its view reference dropped, so the anonymous listeners, which
    // hold the activity, stop keeping it reachable through these views.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    otherLoginView.setOnClickListener(null);
    otherLoginView = null;
    selectCheckView.setOnClickListener(null);
    selectCheckView = null;
  }
}
