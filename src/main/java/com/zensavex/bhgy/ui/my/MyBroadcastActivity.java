/*
 * Shows two tabs of MyTrendFragment pages with a full-screen image viewer over them. addFragment
 * builds one fragment per tab title, passes its index as "requestType", and links the pager to the
 * tabs. loadItemPhotoView opens the viewer on a list of images and hides the toolbar. The viewer's
 * click, drag and key callbacks show or hide the toolbar again.
 */
package com.zensavex.bhgy.ui.my;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.common.FragmentAdapter;
import com.zensavex.bhgy.common.PhotoLoader;

import indi.liyi.viewer.ImageViewer;
import indi.liyi.viewer.listener.OnDragStatusListener;
import indi.liyi.viewer.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyBroadcastActivity extends AppBarActivity {

    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.imageViewer)
    ImageViewer imageViewer;
    private FragmentAdapter fragmentAdapter;
    private ArrayList<Fragment> fragments;

    /**
     * The order of these titles fixes each fragment's requestType: 0 for the first tab and 1 for
     * the second.
     */
    private String[] TabText = new String[]{"我的动态", "我的节目"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_broadcast);
        ButterKnife.bind(this);
        setTitle("我的广播");
        addFragment();
        // The viewer needs this loader before loadItemPhotoView can display any image.
        imageViewer.imageLoader(new PhotoLoader());
    }

    private void addFragment() {
        fragments = new ArrayList<>();
        // With the two titles, this loop yields fragments with requestType 0 and 1, in tab order.
        for (int i = 0; i < TabText.length; i++) {
            MyTrendFragment fragment = new MyTrendFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("requestType", i);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, Arrays.asList(TabText));
        viewPager.setAdapter(fragmentAdapter);
        // Called after the adapter is set, so the tabs take their titles from it.
        tab.setupWithViewPager(viewPager);
    }

    public void loadItemPhotoView(int position, List<String> data, ViewGroup lisViewPhoto) {
        // Does nothing once the viewer field has been cleared by unbinding.
        if (imageViewer != null) {
            setToolBarIsShow(false);
            // Binds the group that holds the thumbnails and opens the viewer at the tapped index
            // within data.
            imageViewer.overlayStatusBar(false).imageData(data)
                    .bindViewGroup(lisViewPhoto)
                    .setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public boolean onItemClick(int position, ImageView view) {

                            // A tap on an image brings the toolbar back.
                            setToolBarIsShow(true);
                            return false;
                        }
                    })
                    .setOnDragStatusListener(new OnDragStatusListener() {
                        @Override
                        public void onDragStatusChanged(int status) {
                            // Status 6 restores the toolbar and status 3 hides it; any other
                            // status leaves the toolbar as it is.
                            switch (status) {
                                case 6:
                                    setToolBarIsShow(true);
                                    break;
                                case 3:
                                    setToolBarIsShow(false);
                                    break;
                            }
                        }
                    })
                    .watch(position);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the viewer handles the key, the toolbar is shown again and the activity's default
        // handling is skipped.
        if (imageViewer.onKeyDown(keyCode, event)) {
            setToolBarIsShow(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
