/*
 * Connects ParkFragment's bound fields and its click handler to views found under a given root
 * view. The constructor finds each required view by id, casts it and assigns it to the fragment,
 * and gives the search icon and the title a debouncing click listener that calls onViewClicked.
 * unbind later clears those fields and listeners.
 */
package com.zensavex.bhgy.ui.park;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zensavex.bhgy.R;

public class ParkFragment_ViewBinding implements Unbinder {
    private ParkFragment target;

    /**
     * ButterKnife's Utils throws if an id is missing or has the wrong view type, and the quoted
     * text names the field in that error.
     */
    public ParkFragment_ViewBinding(final ParkFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.searchIcon, "field 'searchIcon' and method 'onViewClicked'");
        target.searchIcon = Utils.castView(view, R.id.searchIcon, "field 'searchIcon'", ImageView.class);
        searchIconClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.genderIcon = Utils.findRequiredViewAsType(source, R.id.genderIcon, "field 'genderIcon'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.title, "field 'title' and method 'onViewClicked'");
        target.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
        titleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'titleLayout'", ConstraintLayout.class);
        target.onlineStatu = Utils.findRequiredViewAsType(source, R.id.onlineStatu, "field 'onlineStatu'", CheckBox.class);
    }

    @Override
    public void unbind() {
        ParkFragment target = this.target;
        // The first call nulls target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchIcon = null;
        target.genderIcon = null;
        target.title = null;
        target.titleLayout = null;
        target.onlineStatu = null;

        // Each listener is an anonymous class that holds target, so detaching it stops the views
        // from keeping the fragment alive.
        searchIconClickView.setOnClickListener(null);
        searchIconClickView = null;
        titleClickView.setOnClickListener(null);
        titleClickView = null;

    }

    /**
     * Kept only so unbind can detach the listeners set in the constructor.
     */
    private View searchIconClickView;
    private View titleClickView;
}
