/*
 * ButterKnife binding for AuthenticationFlowFaceActivity: it finds the required bt_start_face_auth
 * Button in the given view, or in the window's decor view, and stores it in btStartFaceAuth;
 * unbind clears that field.
 */
package com.zensavex.bhgy.ui.my;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;

public class AuthenticationFlowFaceActivity_ViewBinding implements Unbinder {
    private AuthenticationFlowFaceActivity target;

    @UiThread
    public AuthenticationFlowFaceActivity_ViewBinding(AuthenticationFlowFaceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthenticationFlowFaceActivity_ViewBinding(AuthenticationFlowFaceActivity target, View source) {
        this.target = target;

        target.btStartFaceAuth = Utils.findRequiredViewAsType(source, R.id.bt_start_face_auth, "field 'btStartFaceAuth'", Button.class);
    }

    @Override
    public void unbind() {
        AuthenticationFlowFaceActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btStartFaceAuth = null;
    }
}
