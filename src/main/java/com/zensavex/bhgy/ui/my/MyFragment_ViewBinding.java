/*
 * Wires MyFragment's views from a source root, filling each field by a required lookup that fails
 * when the id is missing or the view has another type. Nineteen views get a debounced listener
 * that forwards to onViewClicked: sixteen are fields and three are looked up only for clicks.
 * clickViews keeps them so unbind can null every field and detach every listener it attached.
 * unbind works once.
 */
package com.zensavex.bhgy.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.widget.SudokuImageLayout;

/**
 * Binds MyFragment's views from source. Every clickable view, bound to a field or not
 * (tv_setting_photo, tv_my_evaluate, version), clicks through onViewClicked. unbind reverses both.
 */
public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  private MyFragment target;

  /**
   * Holds the views in the order their listeners were attached; needed because three of them have
   * no field to reach them by later.
   */
  private View[] clickViews;

  /**
   * source is the root the ids are searched under. Lookups run in the order written and the first
   * failing one throws, leaving the earlier fields already set.
   */
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    target.infoBg = Utils.findRequiredViewAsType(source, R.id.my_info_bg, "field 'infoBg'", View.class);
    // The description text only feeds the error message of a failed lookup; it also names the
    // method for views that get a click listener below.
    target.information = Utils.findRequiredViewAsType(source, R.id.information, "field 'information' and method 'onViewClicked'", TextView.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", View.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head' and method 'onViewClicked'", ImageView.class);
    target.ivRealHuman = Utils.findRequiredViewAsType(source, R.id.iv_real_human, "field 'ivRealHuman'", ImageView.class);
    target.Name = Utils.findRequiredViewAsType(source, R.id.name, "field 'Name'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.Constellation = Utils.findRequiredViewAsType(source, R.id.constellation, "field 'Constellation'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.photoLayout = Utils.findRequiredViewAsType(source, R.id.sil_album_group, "field 'photoLayout'", SudokuImageLayout.class);
    target.photoListEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_photo_list_empty_view, "field 'photoListEmptyView'", TextView.class);
    target.fence = Utils.findRequiredViewAsType(source, R.id.fence, "field 'fence'", LinearLayout.class);
    target.myWallet = Utils.findRequiredViewAsType(source, R.id.myWallet, "field 'myWallet' and method 'onViewClicked'", TextView.class);
    target.myLike = Utils.findRequiredViewAsType(source, R.id.myLike, "field 'myLike' and method 'onViewClicked'", TextView.class);
    target.authentication = Utils.findRequiredViewAsType(source, R.id.authentication, "field 'authentication' and method 'onViewClicked'", RelativeLayout.class);
    target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy' and method 'onViewClicked'", RelativeLayout.class);
    target.blacklist = Utils.findRequiredViewAsType(source, R.id.blacklist, "field 'blacklist' and method 'onViewClicked'", RelativeLayout.class);
    target.callService = Utils.findRequiredViewAsType(source, R.id.call_service, "field 'callService' and method 'onViewClicked'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share' and method 'onViewClicked'", TextView.class);
    target.feedback = Utils.findRequiredViewAsType(source, R.id.feedback, "field 'feedback' and method 'onViewClicked'", RelativeLayout.class);
    target.setImage = Utils.findRequiredViewAsType(source, R.id.setImage, "field 'setImage' and method 'onViewClicked'", ImageView.class);
    target.tvMyBroadcast = Utils.findRequiredViewAsType(source, R.id.tv_my_broadcast, "field 'tvMyBroadcast' and method 'onViewClicked'", TextView.class);
    target.tvUploadPhoto = Utils.findRequiredViewAsType(source, R.id.tv_upload_photo, "field 'tvUploadPhoto' and method 'onViewClicked'", TextView.class);
    target.tvBurnNum = Utils.findRequiredViewAsType(source, R.id.tv_burn_num, "field 'tvBurnNum'", TextView.class);
    target.tvBurnNumReset = Utils.findRequiredViewAsType(source, R.id.tv_burn_num_reset, "field 'tvBurnNumReset' and method 'onViewClicked'", TextView.class);
    target.rlVip = Utils.findRequiredViewAsType(source, R.id.rl_vip_time, "field 'rlVip' and method 'onViewClicked'", RelativeLayout.class);
    target.tvVipTime = Utils.findRequiredViewAsType(source, R.id.tv_vip_time, "field 'tvVipTime'", TextView.class);
    target.rlburnNum = Utils.findRequiredViewAsType(source, R.id.rl_burn_num, "field 'rlburnNum'", RelativeLayout.class);
    target.tvApplyInviteCode = Utils.findRequiredViewAsType(source, R.id.apply_invite_code, "field 'tvApplyInviteCode' and method 'onViewClicked'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvPhotoType = Utils.findRequiredViewAsType(source, R.id.tv_photo_type, "field 'tvPhotoType'", TextView.class);
    target.tagLl = Utils.findRequiredViewAsType(source, R.id.tag_ll, "field 'tagLl'", LinearLayout.class);
    // No entry can be null, because required lookups throw rather than return null, so the loop
    // below needs no check.
    clickViews = new View[]{
        target.information,
        target.head,
        target.myWallet,
        target.myLike,
        target.authentication,
        target.privacy,
        target.blacklist,
        target.callService,
        target.share,
        target.feedback,
        target.setImage,
        target.tvMyBroadcast,
        target.tvUploadPhoto,
        target.tvBurnNumReset,
        target.rlVip,
        target.tvApplyInviteCode,
        Utils.findRequiredView(source, R.id.tv_setting_photo, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.tv_my_evaluate, "method 'onViewClicked'"),
        Utils.findRequiredView(source, R.id.version, "method 'onViewClicked'")};
    for (View view : clickViews) {
      // One listener per view, each capturing target. ButterKnife's debouncing listener lets one
      // click through and ignores others until the main thread re-enables it, so a fast double tap
      // calls onViewClicked once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is passed on so onViewClicked can branch on its id.
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    // Read into a local first so this.target can be cleared before the fields, making a repeat
    // call fail at once.
    MyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any later use of these fields in the fragment sees null.
    target.infoBg = null;
    target.information = null;
    target.bg = null;
    target.head = null;
    target.ivRealHuman = null;
    target.Name = null;
    target.tvAge = null;
    target.Constellation = null;
    target.tvJob = null;
    target.photoLayout = null;
    target.photoListEmptyView = null;
    target.fence = null;
    target.myWallet = null;
    target.myLike = null;
    target.authentication = null;
    target.privacy = null;
    target.blacklist = null;
    target.callService = null;
    target.share = null;
    target.feedback = null;
    target.setImage = null;
    target.tvMyBroadcast = null;
    target.tvUploadPhoto = null;
    target.tvBurnNum = null;
    target.tvBurnNumReset = null;
    target.rlVip = null;
    target.tvVipTime = null;
    target.rlburnNum = null;
    target.tvApplyInviteCode = null;
    target.tvVersion = null;
    target.tvPhotoType = null;
    target.tagLl = null;

    // Detaching the listeners also drops each listener's captured reference to the fragment.
    for (View view : clickViews) {
      view.setOnClickListener(null);
    }
    // A second unbind has already thrown above, so the array is never iterated after this.
    clickViews = null;
  }
}
