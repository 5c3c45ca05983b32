/*
 * Binds views from a layout into fields of a MyInformationActivity, and routes clicks on nine row
 * layouts to the activity's single onViewClicked method. The constructor looks up each view by
 * resource id and assigns it to a field on the target. For each clickable row it also keeps the
 * view in a private field, so that unbind can later remove the listener. The target field is
 * shared state: unbind nulls it to mark the bindings as cleared, so a second unbind throws instead
 * of running twice.
 */
package com.zensavex.bhgy.ui.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.widget.SwitchButton;

public class MyInformationActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, which sets it to null; that null is what makes a
   * repeated unbind fail.
   */
  private MyInformationActivity target;

  /**
   * Each of the nine *ClickView fields keeps the row that received a click listener, because
   * unbind needs the view itself to detach that listener.
   */
  private View rlHeadClickView;

  private View rlNameClickView;

  private View rlAddressClickView;

  private View rlBirthdayClickView;

  private View rlProfessionClickView;

  private View rlHobbyClickView;

  private View rlHeightClickView;

  private View rlWeightClickView;

  private View rlExpectClickView;

  /**
   * Uses the window's decor view as the search root, so lookups cover the whole window content.
   * The activity's layout must already be set, or the required lookups below find nothing and
   * throw.
   */
  public MyInformationActivity_ViewBinding(MyInformationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is absent from source or has the wrong view type. The
   * quoted description names the field in the exception message, so a layout mismatch fails here
   * at bind time, not later at first use.
   */
  public MyInformationActivity_ViewBinding(final MyInformationActivity target, View source) {
    this.target = target;

    // One local is reused for every clickable row: it holds the found view long enough to cast it,
    // store it, and attach the listener.
    View view;
    target.tip = Utils.findRequiredViewAsType(source, R.id.tip, "field 'tip'", TextView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.nameTip = Utils.findRequiredViewAsType(source, R.id.name_tip, "field 'nameTip'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.addressTip = Utils.findRequiredViewAsType(source, R.id.address_tip, "field 'addressTip'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.birthdayTip = Utils.findRequiredViewAsType(source, R.id.birthday_tip, "field 'birthdayTip'", TextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
    target.professionTip = Utils.findRequiredViewAsType(source, R.id.profession_tip, "field 'professionTip'", TextView.class);
    target.profession = Utils.findRequiredViewAsType(source, R.id.profession, "field 'profession'", TextView.class);
    target.hobbyTip = Utils.findRequiredViewAsType(source, R.id.hobby_tip, "field 'hobbyTip'", TextView.class);
    target.hobby = Utils.findRequiredViewAsType(source, R.id.hobby, "field 'hobby'", TextView.class);
    target.expectTip = Utils.findRequiredViewAsType(source, R.id.expect_tip, "field 'expectTip'", TextView.class);
    target.expect = Utils.findRequiredViewAsType(source, R.id.expect, "field 'expect'", TextView.class);
    target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", TextView.class);
    target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy'", TextView.class);
    // The expected type is the project's own SwitchButton widget, so the view with id
    // comment_switch in the layout must be that class or a subclass, or the cast check fails.
    target.commentSwitch = Utils.findRequiredViewAsType(source, R.id.comment_switch, "field 'commentSwitch'", SwitchButton.class);
    target.more = Utils.findRequiredViewAsType(source, R.id.more, "field 'more'", TextView.class);
    target.height = Utils.findRequiredViewAsType(source, R.id.height, "field 'height'", TextView.class);
    target.weight = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weight'", TextView.class);
    target.introduction = Utils.findRequiredViewAsType(source, R.id.introduction, "field 'introduction'", TextView.class);
    target.inputIntroduction = Utils.findRequiredViewAsType(source, R.id.input_introduction, "field 'inputIntroduction'", EditText.class);
    // The row is found untyped and then cast in a separate step, because the same view serves both
    // as a field and as a click target. That is why the description mentions both the field and
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.rl_head, "field 'rlHead' and method 'onViewClicked'");
    target.rlHead = Utils.castView(view, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    rlHeadClickView = view;
    // Butterknife's DebouncingOnClickListener turns a click into doClick and drops clicks that
    // arrive again before the previous one has been released on the main thread. Fast double taps
    // therefore reach the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All nine rows call this same method with the clicked view, so onViewClicked has to tell
        // them apart by the view's id. A new clickable row needs a matching case there too.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onViewClicked'");
    target.rlName = Utils.castView(view, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    rlNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address, "field 'rlAddress' and method 'onViewClicked'");
    target.rlAddress = Utils.castView(view, R.id.rl_address, "field 'rlAddress'", RelativeLayout.class);
    rlAddressClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_birthday, "field 'rlBirthday' and method 'onViewClicked'");
    target.rlBirthday = Utils.castView(view, R.id.rl_birthday, "field 'rlBirthday'", RelativeLayout.class);
    rlBirthdayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_profession, "field 'rlProfession' and method 'onViewClicked'");
    target.rlProfession = Utils.castView(view, R.id.rl_profession, "field 'rlProfession'", RelativeLayout.class);
    rlProfessionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_hobby, "field 'rlHobby' and method 'onViewClicked'");
    target.rlHobby = Utils.castView(view, R.id.rl_hobby, "field 'rlHobby'", RelativeLayout.class);
    rlHobbyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_height, "field 'rlHeight' and method 'onViewClicked'");
    target.rlHeight = Utils.castView(view, R.id.rl_height, "field 'rlHeight'", RelativeLayout.class);
    rlHeightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_weight, "field 'rlWeight' and method 'onViewClicked'");
    target.rlWeight = Utils.castView(view, R.id.rl_weight, "field 'rlWeight'", RelativeLayout.class);
    rlWeightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_expect, "field 'rlExpect' and method 'onViewClicked'");
    target.rlExpect = Utils.castView(view, R.id.rl_expect, "field 'rlExpect'", RelativeLayout.class);
    rlExpectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These three counters are plain lookups with no listener, so unbind only clears their fields.
    target.tvModifyWeichatNum = Utils.findRequiredViewAsType(source, R.id.tv_modify_weichat_num, "field 'tvModifyWeichatNum'", TextView.class);
    target.tvModifyNickNameNum = Utils.findRequiredViewAsType(source, R.id.tv_modify_nick_name_num, "field 'tvModifyNickNameNum'", TextView.class);
    target.tvModifyProfileNum = Utils.findRequiredViewAsType(source, R.id.tv_modify_profile_num, "field 'tvModifyProfileNum'", TextView.class);
  }

  /**
   * Must run at most once, after the constructor. Afterwards the activity's bound fields are null,
   * and code that reads them must not run.
   */
  @Override
  public void unbind() {
    MyInformationActivity target = this.target;
    // Guards against a repeated unbind: the first call has already nulled target, so the second
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the teardown, so the instance counts as unbound even if a later
    // step throws.
    this.target = null;

    // Drops every view reference held by the activity, so its fields no longer keep the view
    // hierarchy reachable. This list has to stay in step with the assignments in the constructor.
    target.tip = null;
    target.head = null;
    target.nameTip = null;
    target.name = null;
    target.addressTip = null;
    target.address = null;
    target.birthdayTip = null;
    target.birthday = null;
    target.professionTip = null;
    target.profession = null;
    target.hobbyTip = null;
    target.hobby = null;
    target.expectTip = null;
    target.expect = null;
    target.wechat = null;
    target.privacy = null;
    target.commentSwitch = null;
    target.more = null;
    target.height = null;
    target.weight = null;
    target.introduction = null;
    target.inputIntroduction = null;
    target.rlHead = null;
    target.rlName = null;
    target.rlAddress = null;
    target.rlBirthday = null;
    target.rlProfession = null;
    target.rlHobby = null;
    target.rlHeight = null;
    target.rlWeight = null;
    target.rlExpect = null;
    target.tvModifyWeichatNum = null;
    target.tvModifyNickNameNum = null;
    target.tvModifyProfileNum = null;

    // Each anonymous listener captures target. Clearing it on the view keeps the view from holding
    // the activity after unbind. The stored views are then released as well.
    rlHeadClickView.setOnClickListener(null);
    rlHeadClickView = null;
    rlNameClickView.setOnClickListener(null);
    rlNameClickView = null;
    rlAddressClickView.setOnClickListener(null);
    rlAddressClickView = null;
    rlBirthdayClickView.setOnClickListener(null);
    rlBirthdayClickView = null;
    rlProfessionClickView.setOnClickListener(null);
    rlProfessionClickView = null;
    rlHobbyClickView.setOnClickListener(null);
    rlHobbyClickView = null;
    rlHeightClickView.setOnClickListener(null);
    rlHeightClickView = null;
    rlWeightClickView.setOnClickListener(null);
    rlWeightClickView = null;
    rlExpectClickView.setOnClickListener(null);
    rlExpectClickView = null;
  }
}
