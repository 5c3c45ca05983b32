/*
 * Connects ReportAnonymouslyActivity's four view fields to views looked up by id under a source
 * view. It routes submit button clicks to onViewClicked through a listener that drops rapid repeat
 * clicks, and unbind undoes all of this once.
 */
package com.zensavex.bhgy.ui.park;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;

public class ReportAnonymouslyActivity_ViewBinding implements Unbinder {
    private ReportAnonymouslyActivity target;

    /**
     * Holds the submit button so that unbind can remove its click listener.
     */
    private View view7f0905de;

    public ReportAnonymouslyActivity_ViewBinding(ReportAnonymouslyActivity target) {
        // Without an explicit root, views are searched under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ReportAnonymouslyActivity_ViewBinding(final ReportAnonymouslyActivity target, View source) {
        this.target = target;

        View view;
        target.rlvPhoto = Utils.findRequiredViewAsType(source, R.id.rlv_photo, "field 'rlvPhoto'", RecyclerView.class);
        target.etReportExplain = Utils.findRequiredViewAsType(source, R.id.et_report_explain, "field 'etReportExplain'", EditText.class);
        target.tvReportText = Utils.findRequiredViewAsType(source, R.id.tv_report_text, "field 'tvReportText'", TextView.class);
        target.rvReportReason = Utils.findRequiredViewAsType(source, R.id.rv_report_reason, "field 'rvReportReason'", RecyclerView.class);
        // The lookup text names the handler method, so a missing submit view is reported against
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
        view7f0905de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ReportAnonymouslyActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlvPhoto = null;
        target.etReportExplain = null;
        target.tvReportText = null;
        target.rvReportReason = null;

        view7f0905de.setOnClickListener(null);
        view7f0905de = null;
    }
}
