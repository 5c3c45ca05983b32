/*
 * Shows a list of photo strings full screen in a ViewPager, one Glide-loaded ImageView per page,
 * with an n/total counter at the top; tapping a page finishes the activity. launch packs the list
 * and start index into the intent and, when the caller's thumbnail for that index can be found,
 * adds a scale-up animation from it. onCreate reads both back and clamps the index to the list.
 */
package com.flqy.baselibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.flqy.baselibrary.utils.ScreenUtil;

import java.util.ArrayList;

/**
 * Full-screen pager over a list of photos (uris or urls), opened at one of them; a tap closes it.
 */
public class PhotoPagerActivity extends AppCompatActivity {

    private static final String EXTRA_PHOTOS = "photos";
    private static final String EXTRA_POSITION = "position";

    /**
     * Gives the view that the pager grows out of for the item at index.
     */
    public interface SharedViewProvider {
        /**
         * Receives the container's child at index; returning null starts the activity without the
         * scale-up animation.
         */
        View getSharedView(int index, View itemView);
    }

    /**
     * @param container the view holding the thumbnails, one child per photo in order
     */
    public static void launch(Context context, View container, ArrayList<String> photos, int position,
                              SharedViewProvider provider) {
        Intent intent = new Intent(context, PhotoPagerActivity.class);
        intent.putStringArrayListExtra(EXTRA_PHOTOS, photos);
        intent.putExtra(EXTRA_POSITION, position);
        // Starting an activity from a non-activity context, such as the application, needs a new
        // task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        View shared = null;
        // The shared view is used only with a provider, a ViewGroup container and a position
        // naming one of its children; position 3 with 3 children skips it.
        if (provider != null && container instanceof ViewGroup && position >= 0
                && position < ((ViewGroup) container).getChildCount()) {
            shared = provider.getSharedView(position, ((ViewGroup) container).getChildAt(position));
        }
        // With no shared view the options stay null and the default transition is used.
        Bundle options = shared == null ? null : ActivityOptionsCompat.makeScaleUpAnimation(shared, 0, 0,
                shared.getWidth(), shared.getHeight()).toBundle();
        ContextCompat.startActivity(context, intent, options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        ArrayList<String> photos = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        // A missing extra becomes an empty list, so the adapter shows no pages rather than
        // failing.
        if (photos == null) photos = new ArrayList<>();
        final ArrayList<String> list = photos;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        // -1 is MATCH_PARENT and -2 WRAP_CONTENT, so the pager fills the screen.
        root.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        lp.topMargin = ScreenUtil.dip2px(24);
        root.addView(indicator, lp);
        setContentView(root);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return list.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so identity is the
                // match.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> finish());
                // Each string is parsed as a Uri, so content or file uris and web urls both load.
                Glide.with(PhotoPagerActivity.this).load(Uri.parse(list.get(position))).into(image);
                container.addView(image, new ViewGroup.LayoutParams(-1, -1));
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + list.size());
            }
        });
        // Clamps into 0..size-1: with 5 photos, 7 gives 4 and -2 gives 0; an empty list gives
        // max(0, -1) = 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), list.size() - 1));
        pager.setCurrentItem(position, false);
        // The listener reports only page changes, so the starting page's counter is set here; an
        // empty list shows no counter.
        indicator.setText(list.isEmpty() ? "" : (position + 1) + "/" + list.size());
    }
}
