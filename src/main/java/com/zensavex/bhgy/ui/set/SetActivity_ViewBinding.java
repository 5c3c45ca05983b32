/*
 * Connects SetActivity's annotated fields and click methods to its views. The constructor looks up
 * each id in the source view, casts it to the field's type, and for each clickable id attaches a
 * DebouncingOnClickListener that forwards to the activity. The one-argument constructor uses the
 * window's decor view as the source, so the content view must already be set. References to the
 * clicked views are kept so that unbind can detach their listeners; unbind also nulls the
 * activity's fields and may be called only once.
 */
package com.zensavex.bhgy.ui.set;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.widget.SwitchButton;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null marks the bindings as already cleared.
   */
  private SetActivity target;

  /**
   * Each of these eleven fields keeps a view that received a click listener, so that unbind can
   * remove the listener later.
   */
  private View securityPasswordView;
  private View privacySettingsView;
  private View loginOutButtonView;
  private View newMessageLayoutView;
  private View flPhoneNumView;
  private View flUserPrivateView;
  private View flAgreementView;
  private View flStandardView;
  private View flClearCacheView;
  private View flDestroyAccountView;
  private View flChangePasswordView;

  public SetActivity_ViewBinding(SetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SetActivity_ViewBinding(final SetActivity target, View source) {
    this.target = target;

    // Reused for each lookup in turn; it only matters until the listener is set and the reference
    // is stored.
    View view;
    // ButterKnife's findRequiredView fails with an IllegalStateException that quotes this
    // description when the id is missing from the source view.
    view = Utils.findRequiredView(source, R.id.SecurityPassword, "field 'SecurityPassword' and method 'onViewSecurityPasswordClicked'");
    // castView likewise fails with the field description if the found view is not a FrameLayout.
    target.SecurityPassword = Utils.castView(view, R.id.SecurityPassword, "field 'SecurityPassword'", FrameLayout.class);
    securityPasswordView = view;
    // The debouncing listener drops further clicks until the current one has been handled on the
    // main thread, so a quick double tap reaches the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because the activity picks its action by switching on the
        // view's id.
        target.onViewSecurityPasswordClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacySettings, "field 'privacySettings' and method 'onViewSecurityPasswordClicked'");
    target.privacySettings = Utils.castView(view, R.id.privacySettings, "field 'privacySettings'", TextView.class);
    privacySettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewSecurityPasswordClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.loginOutButton, "field 'loginOutButton' and method 'onViewClicked'");
    target.loginOutButton = Utils.castView(view, R.id.loginOutButton, "field 'loginOutButton'", TextView.class);
    loginOutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument, so the clicked view is not forwarded here.
        target.onViewClicked();
      }
    });
    // The toggle and lianmaiLayout are only looked up and cast; no listener is attached to them.
    target.userProfileToggle = Utils.findRequiredViewAsType(source, R.id.user_profile_toggle, "field 'userProfileToggle'", SwitchButton.class);
    target.lianmaiLayout = Utils.findRequiredViewAsType(source, R.id.lianmaiLayout, "field 'lianmaiLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.newMessageLayout, "field 'newMessageLayout' and method 'onViewSecurityPasswordClicked'");
    target.newMessageLayout = Utils.castView(view, R.id.newMessageLayout, "field 'newMessageLayout'", TextView.class);
    newMessageLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewSecurityPasswordClicked(p0);
      }
    });
    // The phone number label is display-only; the row around it, fl_phone_num, carries the click.
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_phone_num, "field 'flPhoneNum' and method 'onViewSecurityPasswordClicked'");
    target.flPhoneNum = Utils.castView(view, R.id.fl_phone_num, "field 'flPhoneNum'", FrameLayout.class);
    flPhoneNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewSecurityPasswordClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_user_private, "field 'flUserPrivate' and method 'onViewSecurityPasswordClicked'");
    target.flUserPrivate = Utils.castView(view, R.id.fl_user_private, "field 'flUserPrivate'", FrameLayout.class);
    flUserPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewSecurityPasswordClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_agreement, "field 'flAgreement' and method 'onViewSecurityPasswordClicked'");
    target.flAgreement = Utils.castView(view, R.id.fl_agreement, "field 'flAgreement'", FrameLayout.class);
    flAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewSecurityPasswordClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_standard, "field 'flStandard' and method 'onViewSecurityPasswordClicked'");
    target.flStandard = Utils.castView(view, R.id.fl_standard, "field 'flStandard'", FrameLayout.class);
    flStandardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewSecurityPasswordClicked(p0);
      }
    });
    // The cache size label is read-only, and the activity rewrites it after clearing.
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_clear_cache, "field 'flClearCache' and method 'onViewSecurityPasswordClicked'");
    target.flClearCache = Utils.castView(view, R.id.fl_clear_cache, "field 'flClearCache'", FrameLayout.class);
    flClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewSecurityPasswordClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_destroy_account, "field 'flDestroyAccount' and method 'onViewSecurityPasswordClicked'");
    target.flDestroyAccount = Utils.castView(view, R.id.fl_destroy_account, "field 'flDestroyAccount'", FrameLayout.class);
    flDestroyAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewSecurityPasswordClicked(p0);
      }
    });
    // fl_change_password has no field in the activity, so there is no cast; the view is kept only
    // so its listener can be removed in unbind.
    view = Utils.findRequiredView(source, R.id.fl_change_password, "method 'onViewSecurityPasswordClicked'");
    flChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewSecurityPasswordClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy is taken so the activity's fields can still be cleared after this.target has
    // been nulled.
    SetActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding onto views after unbinding.
    target.SecurityPassword = null;
    target.privacySettings = null;
    target.loginOutButton = null;
    target.userProfileToggle = null;
    target.lianmaiLayout = null;
    target.newMessageLayout = null;
    target.tvPhoneNum = null;
    target.flPhoneNum = null;
    target.flUserPrivate = null;
    target.flAgreement = null;
    target.flStandard = null;
    target.tvCacheSize = null;
    target.flClearCache = null;
    target.flDestroyAccount = null;

    // Removing the listeners drops the anonymous listeners, which each keep a reference to the
    // activity, and the view references are then released.
    securityPasswordView.setOnClickListener(null);
    securityPasswordView = null;
    privacySettingsView.setOnClickListener(null);
    privacySettingsView = null;
    loginOutButtonView.setOnClickListener(null);
    loginOutButtonView = null;
    newMessageLayoutView.setOnClickListener(null);
    newMessageLayoutView = null;
    flPhoneNumView.setOnClickListener(null);
    flPhoneNumView = null;
    flUserPrivateView.setOnClickListener(null);
    flUserPrivateView = null;
    flAgreementView.setOnClickListener(null);
    flAgreementView = null;
    flStandardView.setOnClickListener(null);
    flStandardView = null;
    flClearCacheView.setOnClickListener(null);
    flClearCacheView = null;
    flDestroyAccountView.setOnClickListener(null);
    flDestroyAccountView = null;
    flChangePasswordView.setOnClickListener(null);
    flChangePasswordView = null;
  }
}
