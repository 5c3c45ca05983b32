/*
 * Binds TrendFragment's views from a root view and gives three of them debounced click handlers
 * that all call the fragment's onViewClicked. Those three views are also kept in this binding's
 * own fields, so unbind can remove their listeners. unbind drops the target, nulls the fragment's
 * fields, then detaches the listeners, and throws if called a second time. There is only a
 * two-argument constructor, so the caller must pass the fragment's inflated root view.
 */
package com.zensavex.bhgy.ui.trend;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.widget.coolrefreshview.CoolRefreshView;

public class TrendFragment_ViewBinding implements Unbinder {
    private TrendFragment target;

    /**
     * Held only so unbind can clear the listener on the same view objects that got one.
     */
    private View subjectClassifiView;
    private View sexSelectView;
    private View areaSeletView;

    @UiThread
    public TrendFragment_ViewBinding(TrendFragment target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.coolrefreshview = Utils.findRequiredViewAsType(source, R.id.coolrefreshview, "field 'coolrefreshview'", CoolRefreshView.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
        target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
        View view;
        // The raw View is fetched first, because it is stored and given a listener as well as cast
        // into the fragment field.
        view = Utils.findRequiredView(source, R.id.subjectClassifi, "field 'subjectClassifi' and method 'onViewClicked'");
        target.subjectClassifi = Utils.castView(view, R.id.subjectClassifi, "field 'subjectClassifi'", TextView.class);
        subjectClassifiView = view;
        // The debouncing listener ignores a click that comes before the previous one has been
        // reset on the main thread, so a fast double tap runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All three handlers pass the clicked view, so onViewClicked has to tell them
                // apart by the view it receives.
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.sexSelect, "field 'sexSelect' and method 'onViewClicked'");
        target.sexSelect = Utils.castView(view, R.id.sexSelect, "field 'sexSelect'", TextView.class);
        sexSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.areaSelet, "field 'areaSelet' and method 'onViewClicked'");
        target.areaSelet = Utils.castView(view, R.id.areaSelet, "field 'areaSelet'", TextView.class);
        areaSeletView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TrendFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.title = null;
        target.recycleView = null;
        target.coolrefreshview = null;
        target.banner = null;
        target.llSelect = null;
        target.subjectClassifi = null;
        target.sexSelect = null;
        target.areaSelet = null;

        // The listeners capture the fragment, so removing them stops these views from keeping it
        // reachable.
        subjectClassifiView.setOnClickListener(null);
        subjectClassifiView = null;
        sexSelectView.setOnClickListener(null);
        sexSelectView = null;
        areaSeletView.setOnClickListener(null);
        areaSeletView = null;
    }
}
