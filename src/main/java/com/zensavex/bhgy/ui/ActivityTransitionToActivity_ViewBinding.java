/*
 * Connects the photo activity's ivPhoto field to the iv_photo view found under a given root view,
 * and clears it again on unbind; the one-argument constructor uses the window's decor view as that
 * root.
 */
package com.zensavex.bhgy.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lxj.xpopup.photoview.PhotoView;
import com.zensavex.bhgy.R;

public class ActivityTransitionToActivity_ViewBinding implements Unbinder {
  private ActivityTransitionToActivity target;

  public ActivityTransitionToActivity_ViewBinding(ActivityTransitionToActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityTransitionToActivity_ViewBinding(ActivityTransitionToActivity target,
      View source) {
    this.target = target;

    // The lookup throws, naming the field, if iv_photo is absent or not a PhotoView.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", PhotoView.class);
  }

  @Override
  public void unbind() {
    ActivityTransitionToActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPhoto = null;
  }
}
