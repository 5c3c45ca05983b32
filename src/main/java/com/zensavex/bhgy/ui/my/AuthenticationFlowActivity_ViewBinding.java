/*
 * Assigns AuthenticationFlowActivity's Next button and photo grid from its layout, and throws if
 * either id is missing or has the wrong type. The one-argument constructor searches the activity's
 * decor view. unbind clears both fields, and a second call throws because target is already null.
 */
package com.zensavex.bhgy.ui.my;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.widget.PhotoGridView;

public class AuthenticationFlowActivity_ViewBinding implements Unbinder {
  private AuthenticationFlowActivity target;

  public AuthenticationFlowActivity_ViewBinding(AuthenticationFlowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AuthenticationFlowActivity_ViewBinding(AuthenticationFlowActivity target, View source) {
    this.target = target;

    target.btNext = Utils.findRequiredViewAsType(source, R.id.next, "field 'btNext'", Button.class);
    target.rlvPhoto = Utils.findRequiredViewAsType(source, R.id.rlv_photo, "field 'rlvPhoto'", PhotoGridView.class);
  }

  @Override
  public void unbind() {
    AuthenticationFlowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btNext = null;
    target.rlvPhoto = null;
  }
}
