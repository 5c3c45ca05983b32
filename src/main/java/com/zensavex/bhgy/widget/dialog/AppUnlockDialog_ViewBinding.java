/*
 * Connects AppUnlockDialog's annotated fields to the views of its layout and removes those links
 * again. The one-argument constructor searches the dialog window's decor view, so it only finds
 * views once the dialog has its content set. The two-argument constructor looks up each required
 * view by id, casts it, and wires the cancel view's click to the dialog's Cancel method. unbind
 * nulls every bound field and the cancel listener, and can run only once.
 */
package com.zensavex.bhgy.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.ihsg.patternlocker.PatternIndicatorView;
import com.github.ihsg.patternlocker.PatternLockerView;
import com.zensavex.bhgy.R;

public class AppUnlockDialog_ViewBinding implements Unbinder {
  private AppUnlockDialog target;

  /**
   * Kept so unbind can remove the click listener attached here.
   */
  private View cancelView;

  public AppUnlockDialog_ViewBinding(AppUnlockDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public AppUnlockDialog_ViewBinding(final AppUnlockDialog target, View source) {
    this.target = target;

    View view;
    target.patternLockerView = Utils.findRequiredViewAsType(source, R.id.UnlockLocker, "field 'patternLockerView'", PatternLockerView.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.UnlockIndicator, "field 'indicatorView'", PatternIndicatorView.class);
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'Cancel'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener filters out repeated clicks arriving in quick succession, so a
    // burst of taps runs Cancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.Cancel();
      }
    });
    target.rlLockActionView = Utils.findRequiredViewAsType(source, R.id.rl_lock_action_view, "field 'rlLockActionView'", RelativeLayout.class);
    target.tvSetNewPass = Utils.findRequiredViewAsType(source, R.id.tv_set_new_pass, "field 'tvSetNewPass'", TextView.class);
    target.tvCancelPass = Utils.findRequiredViewAsType(source, R.id.tv_cancel_pass, "field 'tvCancelPass'", TextView.class);
    target.llLockActionDialog = Utils.findRequiredViewAsType(source, R.id.ll_lock_action_dialog, "field 'llLockActionDialog'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AppUnlockDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.patternLockerView = null;
    target.indicatorView = null;
    target.tip = null;
    target.title = null;
    target.cancel = null;
    target.rlLockActionView = null;
    target.tvSetNewPass = null;
    target.tvCancelPass = null;
    target.llLockActionDialog = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
