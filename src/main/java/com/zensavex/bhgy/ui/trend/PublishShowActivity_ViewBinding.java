/*
 * Binds the publish screen's views to the activity's fields and sends clicks on seven of them to
 * one handler, onViewPublishClicked: the publish button, address, expectation, subject, time, time
 * select and city. Each clickable view is also kept in a field of this binding, so unbind can
 * detach its listener after the activity's fields have been nulled. The constructor must run
 * before unbind, and unbind may run only once.
 */
package com.zensavex.bhgy.ui.trend;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.widget.PhotoGridView;
import com.zensavex.bhgy.widget.SwitchButton;

public class PublishShowActivity_ViewBinding implements Unbinder {
  private PublishShowActivity target;

  /**
   * These references exist only so unbind can remove the click listeners; they are separate from
   * the activity's own fields.
   */
  private View publishButtonView;
  private View addressView;
  private View expectationView;
  private View subjectView;
  private View timeView;
  private View timeSelectView;
  private View cityView;

  public PublishShowActivity_ViewBinding(PublishShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PublishShowActivity_ViewBinding(final PublishShowActivity target, View source) {
    this.target = target;

    // The view variable is reused for each clickable view, first to cast and store it, then to
    // attach its listener.
    View view;
    target.photoGrid = Utils.findRequiredViewAsType(source, R.id.photo_grid, "field 'photoGrid'", PhotoGridView.class);
    // findRequiredView followed by castView lets one lookup serve both the field and the listener;
    // the description string only appears in the error message.
    view = Utils.findRequiredView(source, R.id.bt_publish, "field 'button' and method 'onViewPublishClicked'");
    target.button = Utils.castView(view, R.id.bt_publish, "field 'button'", Button.class);
    publishButtonView = view;
    // ButterKnife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a quick double tap does not run the publish handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through, so the single handler must branch on its id to tell
        // the seven sources apart.
        target.onViewPublishClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.address, "field 'Address' and method 'onViewPublishClicked'");
    target.Address = Utils.castView(view, R.id.address, "field 'Address'", TextView.class);
    addressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewPublishClicked(v);
      }
    });
    // The switches, the tip address text, the name line and the price info are bound without
    // listeners.
    target.CommentEnable = Utils.findRequiredViewAsType(source, R.id.commentEnable, "field 'CommentEnable'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.expectation, "field 'Expectation' and method 'onViewPublishClicked'");
    target.Expectation = Utils.castView(view, R.id.expectation, "field 'Expectation'", TextView.class);
    expectationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewPublishClicked(v);
      }
    });
    target.Hidden = Utils.findRequiredViewAsType(source, R.id.hidden, "field 'Hidden'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.subject, "field 'Subject' and method 'onViewPublishClicked'");
    target.Subject = Utils.castView(view, R.id.subject, "field 'Subject'", TextView.class);
    subjectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewPublishClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'onViewPublishClicked'");
    target.time = Utils.castView(view, R.id.time, "field 'time'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewPublishClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_select, "field 'timeSelect' and method 'onViewPublishClicked'");
    target.timeSelect = Utils.castView(view, R.id.time_select, "field 'timeSelect'", TextView.class);
    timeSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewPublishClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.city, "field 'City' and method 'onViewPublishClicked'");
    target.City = Utils.castView(view, R.id.city, "field 'City'", TextView.class);
    cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewPublishClicked(v);
      }
    });
    target.tipAddress = Utils.findRequiredViewAsType(source, R.id.tip_address, "field 'tipAddress'", TextView.class);
    // nameLine is bound as a plain View with no type check.
    target.nameLine = Utils.findRequiredView(source, R.id.name_line, "field 'nameLine'");
    target.tvPriceInfo = Utils.findRequiredViewAsType(source, R.id.tv_price_info, "field 'tvPriceInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    PublishShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes a repeated unbind throw before it reaches the
    // listener fields below.
    this.target = null;

    // Clearing the activity's fields drops its references to the views, since the activity can
    // outlive its layout.
    target.photoGrid = null;
    target.button = null;
    target.Address = null;
    target.CommentEnable = null;
    target.Expectation = null;
    target.Hidden = null;
    target.Subject = null;
    target.time = null;
    target.timeSelect = null;
    target.City = null;
    target.tipAddress = null;
    target.nameLine = null;
    target.tvPriceInfo = null;

    // The anonymous listeners hold the final target, so removing them keeps the views from keeping
    // the activity reachable.
    publishButtonView.setOnClickListener(null);
    publishButtonView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    expectationView.setOnClickListener(null);
    expectationView = null;
    subjectView.setOnClickListener(null);
    subjectView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    timeSelectView.setOnClickListener(null);
    timeSelectView = null;
    cityView.setOnClickListener(null);
    cityView = null;
  }
}
