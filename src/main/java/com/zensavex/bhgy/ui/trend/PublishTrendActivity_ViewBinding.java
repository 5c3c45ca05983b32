/*
 * Binds PublishTrendActivity's fields to views in its layout and wires the publish button's click
 * to onClickPublishTrend through a debouncing listener. The single-argument constructor uses the
 * window's decor view as the search root. Every lookup is required, so a missing id fails during
 * binding. unbind nulls the bound fields and the click listener; a second call throws.
 */
package com.zensavex.bhgy.ui.trend;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.widget.PhotoGridView;
import com.zensavex.bhgy.widget.SwitchButton;

public class PublishTrendActivity_ViewBinding implements Unbinder {
  private PublishTrendActivity target;

  /**
   * Kept so unbind can remove the click listener from the publish button.
   */
  private View view7f0900c1;

  public PublishTrendActivity_ViewBinding(PublishTrendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishTrendActivity_ViewBinding(final PublishTrendActivity target, View source) {
    this.target = target;

    View view;
    target.photoGrid = Utils.findRequiredViewAsType(source, R.id.photo_grid, "field 'photoGrid'", PhotoGridView.class);
    // The same view is both assigned to the button field and given the click handler.
    view = Utils.findRequiredView(source, R.id.bt_publish, "field 'button' and method 'onClickPublishTrend'");
    target.button = Utils.castView(view, R.id.bt_publish, "field 'button'", Button.class);
    view7f0900c1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPublishTrend();
      }
    });
    target.Content = Utils.findRequiredViewAsType(source, R.id.show_content, "field 'Content'", EditText.class);
    target.CommentEnable = Utils.findRequiredViewAsType(source, R.id.commentEnable, "field 'CommentEnable'", SwitchButton.class);
    target.Hidden = Utils.findRequiredViewAsType(source, R.id.hidden, "field 'Hidden'", SwitchButton.class);
    target.tvPriceInfo = Utils.findRequiredViewAsType(source, R.id.tv_price_info, "field 'tvPriceInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    PublishTrendActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.photoGrid = null;
    target.button = null;
    target.Content = null;
    target.CommentEnable = null;
    target.Hidden = null;
    target.tvPriceInfo = null;

    view7f0900c1.setOnClickListener(null);
    view7f0900c1 = null;
  }
}
