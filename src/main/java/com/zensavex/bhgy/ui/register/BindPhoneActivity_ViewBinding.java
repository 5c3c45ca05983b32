/*
 * Connects BindPhoneActivity to its layout. The constructor looks up each annotated view by id in
 * the source view and assigns it to the matching field, and getCode and sureButton each receive a
 * DebouncingOnClickListener that forwards the clicked view to onViewClicked. unbind reverses this
 * once, nulling the fields and removing the two listeners; the two held view references exist so
 * those listeners can be removed.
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
import com.zensavex.bhgy.widget.CountDownButton;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View getCodeView;
  private View sureButtonView;

  /**
   * With no source given, lookups run against the activity window's decor view.
   */
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.logintext = Utils.findRequiredViewAsType(source, R.id.logintext, "field 'logintext'", TextView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", EditText.class);
    // getCode is fetched as a plain View first so one reference can be cast to CountDownButton,
    // kept in getCodeView and given the click listener; the description string names both the
    // field and the method for the library's error message.
    view = Utils.findRequiredView(source, R.id.getCode, "field 'getCode' and method 'onViewClicked'");
    target.getCode = Utils.castView(view, R.id.getCode, "field 'getCode'", CountDownButton.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sureButton, "field 'sureButton' and method 'onViewClicked'");
    target.sureButton = Utils.castView(view, R.id.sureButton, "field 'sureButton'", Button.class);
    sureButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.loginLayout, "field 'loginLayout'", LinearLayout.class);
    target.verifyCode = Utils.findRequiredViewAsType(source, R.id.verifyCode, "field 'verifyCode'", EditText.class);
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // target doubles as the bound flag, so a second unbind call throws IllegalStateException
    // instead of touching already nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logintext = null;
    target.account = null;
    target.getCode = null;
    target.password = null;
    target.sureButton = null;
    target.loginLayout = null;
    target.verifyCode = null;

    // Listeners are detached explicitly because nulling the activity fields alone would leave the
    // views holding listeners that capture target.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    sureButtonView.setOnClickListener(null);
    sureButtonView = null;
  }
}
