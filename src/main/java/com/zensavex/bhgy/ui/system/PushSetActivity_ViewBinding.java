/*
 * Wires PushSetActivity's eight switch fields to their layout views and clears them again;
 * ButterKnife.bind(this) in the activity constructs this class. The two-argument constructor does
 * the lookups against a given root view, and the one-argument form uses the window's decor view as
 * that root. unbind nulls every field and may run only once.
 */
package com.zensavex.bhgy.ui.system;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.widget.SwitchButton;

public class PushSetActivity_ViewBinding implements Unbinder {
  private PushSetActivity target;

  public PushSetActivity_ViewBinding(PushSetActivity target) {
    // Uses the decor view as the root, so the activity's content view must already be set when
    // binding happens.
    this(target, target.getWindow().getDecorView());
  }

  public PushSetActivity_ViewBinding(PushSetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a SwitchButton; the
    // quoted field name appears in that error message.
    target.sbPrivateChatMessageNotification = Utils.findRequiredViewAsType(source, R.id.sb_privateChatMessageNotification, "field 'sbPrivateChatMessageNotification'", SwitchButton.class);
    target.sbApplyActivityMessageNotification = Utils.findRequiredViewAsType(source, R.id.sb_applyActivityMessageNotification, "field 'sbApplyActivityMessageNotification'", SwitchButton.class);
    target.sbPraiseMessageNotification = Utils.findRequiredViewAsType(source, R.id.sb_praiseMessageNotification, "field 'sbPraiseMessageNotification'", SwitchButton.class);
    target.sbDynamicMessageNotification = Utils.findRequiredViewAsType(source, R.id.sb_dynamicMessageNotification, "field 'sbDynamicMessageNotification'", SwitchButton.class);
    target.sbPrivateChatMessageVoice = Utils.findRequiredViewAsType(source, R.id.sb_privateChatMessageVoice, "field 'sbPrivateChatMessageVoice'", SwitchButton.class);
    target.sbPrivateChatMessageVibration = Utils.findRequiredViewAsType(source, R.id.sb_privateChatMessageVibration, "field 'sbPrivateChatMessageVibration'", SwitchButton.class);
    target.sbApplyCheckMessageNotification = Utils.findRequiredViewAsType(source, R.id.sb_applyCheckMessageNotification, "field 'sbApplyCheckMessageNotification'", SwitchButton.class);
    target.sbViewPhotoMessageNotification = Utils.findRequiredViewAsType(source, R.id.sb_viewPhotoMessageNotification, "field 'sbViewPhotoMessageNotification'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    PushSetActivity target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first marks the binding as cleared before the fields are nulled.
    this.target = null;

    target.sbPrivateChatMessageNotification = null;
    target.sbApplyActivityMessageNotification = null;
    target.sbPraiseMessageNotification = null;
    target.sbDynamicMessageNotification = null;
    target.sbPrivateChatMessageVoice = null;
    target.sbPrivateChatMessageVibration = null;
    target.sbApplyCheckMessageNotification = null;
    target.sbViewPhotoMessageNotification = null;
  }
}
