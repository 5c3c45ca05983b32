/*
 * Fills CommonHintDialog's three annotated fields from its layout when ButterKnife.bind runs,
 * searching the window's decor view unless another root is given. unbind clears the fields again.
 * A missing or mistyped view makes the lookup fail at bind time, and a second unbind throws
 * IllegalStateException.
 */
package com.zensavex.bhgy.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;

public class CommonHintDialog_ViewBinding implements Unbinder {
  private CommonHintDialog target;

  public CommonHintDialog_ViewBinding(CommonHintDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommonHintDialog_ViewBinding(CommonHintDialog target, View source) {
    this.target = target;

    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.contentText, "field 'contentText'", TextView.class);
    target.commintButton = Utils.findRequiredViewAsType(source, R.id.commintButton, "field 'commintButton'", Button.class);
  }

  @Override
  public void unbind() {
    CommonHintDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.contentText = null;
    target.commintButton = null;
  }
}
