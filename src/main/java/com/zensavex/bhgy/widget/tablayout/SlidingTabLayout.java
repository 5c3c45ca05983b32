/*
 * Builds one equal-width tab per adapter page when setViewPager is called, each a frame holding a
 * centred title and a hidden corner badge. Titles and badges are kept in two lists indexed by
 * page. A listener on the pager tracks the current tab and the fraction scrolled towards the next
 * page; titles are recoloured when a page is selected. dispatchDraw paints the indicator from
 * those values after the children. A tapped tab selects its page, which comes back through the
 * same listener.
 */
package com.zensavex.bhgy.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zensavex.bhgy.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A strip of tabs, one for each page of a ViewPager and titled with its page titles, with an
 * indicator under the current one that follows the paging. Each tab can show a message count.
 */
public class SlidingTabLayout extends LinearLayout {

    private static final int COLOR_UNSELECTED = 0xFF999999;

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<TextView> titles = new ArrayList<>();
    private final List<TextView> badges = new ArrayList<>();
    private final float density;
    private final int selectedColor;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private int currentTab;
    private float pageOffset;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
        selectedColor = ContextCompat.getColor(context, R.color.colorPrimary);
        indicatorPaint.setColor(selectedColor);
    }

    public void setViewPager(ViewPager viewPager) {
        // The listener is removed from any previous pager, so switching pagers leaves no old pager
        // moving the indicator.
        if (this.viewPager != null && pageChangeListener != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a swipe, position is the left page and positionOffset the fraction
                // towards the next one, so the indicator moves smoothly while the titles change
                // only in onPageSelected.
                currentTab = position;
                pageOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                currentTab = position;
                pageOffset = 0;
                updateTitles();
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Old tabs and both lists are cleared before the rebuild, so calling this again after the
        // adapter changes gives exactly one tab per current page.
        removeAllViews();
        titles.clear();
        badges.clear();
        PagerAdapter adapter = viewPager.getAdapter();
        // The pager needs its adapter before this call, since the tabs come from the adapter's
        // count and page titles.
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        currentTab = viewPager.getCurrentItem();
        updateTitles();
    }

    private void addTab(int position, CharSequence title) {
        FrameLayout tab = new FrameLayout(getContext());
        TextView titleView = new TextView(getContext());
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setGravity(Gravity.CENTER);
        tab.addView(titleView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView badge = new TextView(getContext());
        badge.setTextColor(Color.WHITE);
        badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        badge.setGravity(Gravity.CENTER);
        // A minimum 16 dp width, a 16 dp height and 8 dp corners make a single digit a circle and
        // longer counts a pill.
        badge.setMinWidth((int) (16 * density));
        badge.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(8 * density);
        badge.setBackground(background);
        badge.setVisibility(GONE);
        FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                (int) (16 * density), Gravity.TOP | Gravity.RIGHT);
        badgeParams.topMargin = (int) (6 * density);
        badgeParams.rightMargin = (int) (12 * density);
        tab.addView(badge, badgeParams);

        // Each tab captures its own position, so a tap selects that page; the pager listener then
        // updates currentTab and the titles.
        tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        titles.add(titleView);
        badges.add(badge);
    }

    private void updateTitles() {
        for (int i = 0; i < titles.size(); i++) {
            TextView title = titles.get(i);
            title.setTextColor(i == currentTab ? selectedColor : COLOR_UNSELECTED);
            title.setTypeface(i == currentTab ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        invalidate();
    }

    /** Shows the count on the tab's badge; over 99 shows "99+". Tabs come with setViewPager. */
    public void showMsg(int position, int num) {
        if (position >= badges.size()) {
            return;
        }
        TextView badge = badges.get(position);
        // Counts up to 99 are shown as they are, including 0, and 100 or more shows 99+.
        badge.setText(num > 99 ? "99+" : String.valueOf(num));
        badge.setVisibility(VISIBLE);
    }

    public void hideMsg(int position) {
        if (position >= badges.size()) {
            return;
        }
        badges.get(position).setVisibility(GONE);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (titles.isEmpty()) {
            return;
        }
        float tabWidth = getWidth() / (float) titles.size();
        float indicatorWidth = 20 * density;
        // The 20 dp indicator is centred in its tab and shifted by the scroll fraction. With 3
        // tabs over 1080 px at density 3, tabs are 360 px wide, and at currentTab 1 with offset
        // 0.5, left = 360 × 1.5 + (360 − 60) / 2 = 690.
        float left = tabWidth * (currentTab + pageOffset) + (tabWidth - indicatorWidth) / 2;
        float height = 3 * density;
        canvas.drawRoundRect(left, getHeight() - height, left + indicatorWidth, getHeight(),
                height / 2, height / 2, indicatorPaint);
    }
}
