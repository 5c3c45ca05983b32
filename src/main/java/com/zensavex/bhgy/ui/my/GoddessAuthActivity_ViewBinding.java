/*
 * Connects GoddessAuthActivity's three annotated fields to views in a given root, or in the
 * window's decor view. unbind clears them and can only be called once.
 */
package com.zensavex.bhgy.ui.my;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.widget.PhotoGridView;

public class GoddessAuthActivity_ViewBinding implements Unbinder {
    private GoddessAuthActivity target;

    @UiThread
    public GoddessAuthActivity_ViewBinding(GoddessAuthActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoddessAuthActivity_ViewBinding(GoddessAuthActivity target, View source) {
        // All three lookups are required, so a missing or wrongly typed view fails here instead of
        // leaving a null field.
        this.target = target;

        target.ivSelectImageOrVideo = Utils.findRequiredViewAsType(source, R.id.iv_select_video, "field 'ivSelectImageOrVideo'", ImageView.class);
        target.rlvPhoto = Utils.findRequiredViewAsType(source, R.id.rlv_photo, "field 'rlvPhoto'", PhotoGridView.class);
        target.btSubmit = Utils.findRequiredViewAsType(source, R.id.bt_submit, "field 'btSubmit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoddessAuthActivity target = this.target;
        // The target is null after the first unbind, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSelectImageOrVideo = null;
        target.rlvPhoto = null;
        target.btSubmit = null;
    }
}
