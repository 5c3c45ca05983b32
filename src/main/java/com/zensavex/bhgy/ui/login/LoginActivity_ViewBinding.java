/*
 * Binds LoginActivity's views and click handlers. The constructor looks up each required view by
 * id, assigns it to the activity's field with a type check, and attaches a debouncing click
 * listener to four clickable views and to the root view. Clicks on the four views go to
 * onViewClicked(View), and clicks on the root view go to the no-argument onViewClicked(). Each
 * view that gets a listener is kept in its own field so unbind can remove the listener. unbind
 * clears everything and can run only once.
 */
package com.zensavex.bhgy.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value means bindings are already cleared.
   */
  private LoginActivity target;

  private View viewQqLogin;

  private View viewForgetPassword;

  private View viewWechatLogin;

  private View viewSource;

  private View viewLoginButton;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The one-argument form uses the activity's decor view as the root that ids are searched
    // under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout mismatch fails at bind time rather than on first use.
    target.logintext = Utils.findRequiredViewAsType(source, R.id.logintext, "field 'logintext'", TextView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    target.loginLayout = Utils.findRequiredViewAsType(source, R.id.loginLayout, "field 'loginLayout'", LinearLayout.class);
    target.otherLogin = Utils.findRequiredViewAsType(source, R.id.otherLogin, "field 'otherLogin'", TextView.class);
    // The description string is used only in the error raised when the view cannot be found.
    view = Utils.findRequiredView(source, R.id.wechatLogin, "field 'wechatLogin' and method 'onViewClicked'");
    target.wechatLogin = Utils.castView(view, R.id.wechatLogin, "field 'wechatLogin'", ImageView.class);
    viewWechatLogin = view;
    // The debouncing listener ignores rapid repeat clicks before forwarding the view to the
    // activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.qqLogin, "field 'qqLogin' and method 'onViewClicked'");
    target.qqLogin = Utils.castView(view, R.id.qqLogin, "field 'qqLogin'", ImageView.class);
    viewQqLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginButton, "field 'loginButton' and method 'onViewClicked'");
    target.loginButton = Utils.castView(view, R.id.loginButton, "field 'loginButton'", Button.class);
    viewLoginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetPassword, "field 'forgetPassword' and method 'onViewClicked'");
    target.forgetPassword = Utils.castView(view, R.id.forgetPassword, "field 'forgetPassword'", TextView.class);
    viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The root view itself gets a listener, which calls the no-argument handler.
    view = source;
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so any later call fails at the check above.
    this.target = null;

    target.logintext = null;
    target.account = null;
    target.password = null;
    target.loginLayout = null;
    target.otherLogin = null;
    target.wechatLogin = null;
    target.qqLogin = null;
    target.loginButton = null;
    target.forgetPassword = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity through their click handlers.
    viewWechatLogin.setOnClickListener(null);
    viewWechatLogin = null;
    viewQqLogin.setOnClickListener(null);
    viewQqLogin = null;
    viewLoginButton.setOnClickListener(null);
    viewLoginButton = null;
    viewForgetPassword.setOnClickListener(null);
    viewForgetPassword = null;
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
