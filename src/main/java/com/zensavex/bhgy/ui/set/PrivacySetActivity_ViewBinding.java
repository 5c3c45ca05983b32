/*
 * Looks up PrivacySetActivity's four switches by id under a root view and stores them in the
 * activity's fields. No listeners are set here; the activity adds its own. unbind nulls the fields
 * and can run only once.
 */
package com.zensavex.bhgy.ui.set;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.widget.SwitchButton;

/**
 * Fills PrivacySetActivity's four switch fields; unbind clears them.
 */
public class PrivacySetActivity_ViewBinding implements Unbinder {
  private PrivacySetActivity target;

  /**
   * Searches the window's decor view, so the ids must be in the activity's content.
   */
  public PrivacySetActivity_ViewBinding(PrivacySetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrivacySetActivity_ViewBinding(PrivacySetActivity target, View source) {
    this.target = target;

    target.sbHiddenDistance = Utils.findRequiredViewAsType(source, R.id.sb_hidden_distance, "field 'sbHiddenDistance'", SwitchButton.class);
    target.sbHiddenDuration = Utils.findRequiredViewAsType(source, R.id.sb_hidden_duration, "field 'sbHiddenDuration'", SwitchButton.class);
    target.sbHiddenSocial = Utils.findRequiredViewAsType(source, R.id.sb_hidden_social, "field 'sbHiddenSocial'", SwitchButton.class);
    target.sbHiddenUser = Utils.findRequiredViewAsType(source, R.id.sb_hidden_user, "field 'sbHiddenUser'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    PrivacySetActivity target = this.target;
    // A second unbind throws here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sbHiddenDistance = null;
    target.sbHiddenDuration = null;
    target.sbHiddenSocial = null;
    target.sbHiddenUser = null;
  }
}
