/*
 * Connects FeedbackActivity's annotated fields to the views in a given root, and routes clicks on
 * the date field and the submit button to onViewClicked. unbind releases those references once and
 * detaches both click listeners.
 */
package com.zensavex.bhgy.ui.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.widget.PhotoGridView;

public class FeedbackActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it is set to null in unbind, and that null marks the bindings as
     * cleared.
     */
    private FeedbackActivity target;

    /**
     * Keeps the inputTime view so that unbind can remove its click listener.
     */
    private View view7f09022f;
    /**
     * Keeps the commint view so that unbind can remove its click listener.
     */
    private View view7f09011e;

    @UiThread
    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // Uses the window's decor view as the root to search for the views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
        this.target = target;

        View view;
        target.rlvPhoto = Utils.findRequiredViewAsType(source, R.id.rlv_photo, "field 'rlvPhoto'", PhotoGridView.class);
        target.reasonRecy = Utils.findRequiredViewAsType(source, R.id.reasonRecy, "field 'reasonRecy'", RecyclerView.class);
        // One lookup both fills the inputTime field and gives the view for the click listener.
        view = Utils.findRequiredView(source, R.id.inputTime, "field 'inputTime' and method 'onViewClicked'");
        target.inputTime = Utils.castView(view, R.id.inputTime, "field 'inputTime'", TextView.class);
        view7f09022f = view;
        // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.commint, "field 'commint' and method 'onViewClicked'");
        target.commint = Utils.castView(view, R.id.commint, "field 'commint'", TextView.class);
        view7f09011e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedbackActivity target = this.target;
        // A second call throws instead of silently clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlvPhoto = null;
        target.reasonRecy = null;
        target.inputTime = null;
        target.commint = null;
        target.content = null;

        // The listeners are removed after the fields are cleared, using the views kept here,
        // because the fields are already null.
        view7f09022f.setOnClickListener(null);
        view7f09022f = null;
        view7f09011e.setOnClickListener(null);
        view7f09011e = null;
    }
}
