/*
 * Shows one photo in a zoomable view: after the layout is set and bound, the "url" intent extra
 * goes to the image loader with an empty second argument and no callback.
 */
package com.zensavex.bhgy.ui;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flqy.baselibrary.utils.GlideHelper;
import com.lxj.xpopup.photoview.PhotoView;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.base.BaseActivity;

public class ActivityTransitionToActivity extends BaseActivity {
    @BindView(R.id.iv_photo)
    PhotoView ivPhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transition_to);
        // Binding must come before the load, since ivPhoto stays null until bound.
        ButterKnife.bind(this);
        GlideHelper.loadFlickrFull(getIntent().getStringExtra("url"), "", ivPhoto, null);
    }

}
