/*
 * ButterKnife binding for CityChoiceActivity. It looks up five required views in the given view or
 * in the window's decor view and stores them in the activity's fields. It also sends clicks on the
 * confirm view to onViewClicked through a debouncing listener. unbind nulls every field and
 * detaches that listener.
 */
package com.zensavex.bhgy.ui.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.lujun.androidtagview.TagContainerLayout;

import com.zensavex.bhgy.R;

public class CityChoiceActivity_ViewBinding implements Unbinder {
    private CityChoiceActivity target;

    /**
     * Kept separately so that unbind can remove the click listener after the activity's fields
     * have been cleared.
     */
    private View conformView;

    @UiThread
    public CityChoiceActivity_ViewBinding(CityChoiceActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CityChoiceActivity_ViewBinding(final CityChoiceActivity target, View source) {
        this.target = target;

        target.province = Utils.findRequiredViewAsType(source, R.id.province, "field 'province'", RecyclerView.class);
        target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", RecyclerView.class);
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.tagLayout, "field 'tagLayout'", TagContainerLayout.class);
        // The confirm view is found once as a plain View, so it can be stored here and also cast
        // for the activity's TextView field.
        conformView = Utils.findRequiredView(source, R.id.conform, "field 'conform' and method 'onViewClicked'");
        target.conform = Utils.castView(conformView, R.id.conform, "field 'conform'", TextView.class);
        // DebouncingOnClickListener drops clicks that come in quick succession, so fast repeated
        // taps do not call onViewClicked twice.
        conformView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CityChoiceActivity target = this.target;
        // Calling unbind a second time throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.province = null;
        target.city = null;
        target.tagLayout = null;
        target.conform = null;
        target.bottomLayout = null;

        // Removing the listener drops its reference to the activity, which it captured as a final
        // variable.
        conformView.setOnClickListener(null);
        conformView = null;
    }
}
