/*
 * Binds the views of a ShowDetailsActivity layout to the activity's fields, and later clears them.
 * The one-argument constructor uses the window's decor view as the root and hands off to the
 * two-argument constructor, which looks up each id and casts it to the field's type. unbind drops
 * its target first and then nulls every field, so a second call throws. Binding needs the layout's
 * views to already exist, because each lookup is required.
 */
package com.zensavex.bhgy.ui.trend;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.widget.shapeimageview.mask.PorterShapeImageView;

import indi.liyi.viewer.ImageViewer;

public class ShowDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields get filled; it is set to null by unbind, and the guard there reads
     * null as already unbound.
     */
    private ShowDetailsActivity target;

    @UiThread
    public ShowDetailsActivity_ViewBinding(ShowDetailsActivity target) {
        // The decor view is the root of the whole window, so every id in the activity's content
        // view can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShowDetailsActivity_ViewBinding(ShowDetailsActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing under source or the view is not of the
        // given class; the quoted text only names the field in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.photo_list, "field 'recyclerView'", RecyclerView.class);
        target.tvSignUp = Utils.findRequiredViewAsType(source, R.id.tv_sign_up, "field 'tvSignUp'", TextView.class);
        target.tvCommentNum = Utils.findRequiredViewAsType(source, R.id.commentNum, "field 'tvCommentNum'", TextView.class);
        target.tvPraiseNum = Utils.findRequiredViewAsType(source, R.id.praiseNum, "field 'tvPraiseNum'", TextView.class);
        target.tvDynamicContent = Utils.findRequiredViewAsType(source, R.id.dynamic_content, "field 'tvDynamicContent'", TextView.class);
        target.tvExpectation = Utils.findRequiredViewAsType(source, R.id.expectation, "field 'tvExpectation'", TextView.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.city, "field 'tvCity'", TextView.class);
        target.tvMeetingTime = Utils.findRequiredViewAsType(source, R.id.meetingTime, "field 'tvMeetingTime'", TextView.class);
        target.tvSubject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'tvSubject'", TextView.class);
        target.tvReal1 = Utils.findRequiredViewAsType(source, R.id.real1, "field 'tvReal1'", TextView.class);
        target.tvGoddess = Utils.findRequiredViewAsType(source, R.id.goddess, "field 'tvGoddess'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.createTime, "field 'tvCreateTime'", TextView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'tvNickName'", TextView.class);
        target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", PorterShapeImageView.class);
        target.ivMoreMenu = Utils.findRequiredViewAsType(source, R.id.iv_more_menu, "field 'ivMoreMenu'", ImageView.class);
        target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_dynamic_message, "field 'llMessage'", LinearLayout.class);
        // vLine uses the plain View lookup with no cast, so any view type under this id fits the
        // field.
        target.vLine = Utils.findRequiredView(source, R.id.v_dynamic_bottom_divider, "field 'vLine'");
        target.ivMessage = Utils.findRequiredViewAsType(source, R.id.iv_item_message_ico, "field 'ivMessage'", ImageView.class);
        target.llCityAndAddress = Utils.findRequiredViewAsType(source, R.id.ll_city_and_address, "field 'llCityAndAddress'", LinearLayout.class);
        target.tvAddressContent = Utils.findRequiredViewAsType(source, R.id.address_content, "field 'tvAddressContent'", TextView.class);
        target.llPrase = Utils.findRequiredViewAsType(source, R.id.ll_praise, "field 'llPrase'", LinearLayout.class);
        target.rlPraiseList = Utils.findRequiredViewAsType(source, R.id.praise_list, "field 'rlPraiseList'", RecyclerView.class);
        target.imageViewer = Utils.findRequiredViewAsType(source, R.id.imageViewer, "field 'imageViewer'", ImageViewer.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy keeps the activity reachable for clearing its fields after the binding's
        // own reference is dropped.
        ShowDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference before the fields means any later unbind call reaches the guard
        // above and throws.
        this.target = null;

        // Nulling each field releases the activity's hold on the views, so they can be collected
        // once the layout is gone.
        target.recyclerView = null;
        target.tvSignUp = null;
        target.tvCommentNum = null;
        target.tvPraiseNum = null;
        target.tvDynamicContent = null;
        target.tvExpectation = null;
        target.tvCity = null;
        target.tvMeetingTime = null;
        target.tvSubject = null;
        target.tvReal1 = null;
        target.tvGoddess = null;
        target.tvCreateTime = null;
        target.tvNickName = null;
        target.imgHeader = null;
        target.ivMoreMenu = null;
        target.llMessage = null;
        target.vLine = null;
        target.ivMessage = null;
        target.llCityAndAddress = null;
        target.tvAddressContent = null;
        target.llPrase = null;
        target.rlPraiseList = null;
        target.imageViewer = null;
    }
}
