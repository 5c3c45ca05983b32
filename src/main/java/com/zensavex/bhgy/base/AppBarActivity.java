/*
 * Wraps every content view set on the screen in a vertical layout whose top is a 48dp toolbar
 * built in code, standing in for the hidden support action bar. Each setContentView builds a fresh
 * toolbar and stores its parts in fields, which the public setters and onTitleChanged then update;
 * those setters do nothing before content is set. The back arrow and the right-hand menu call the
 * overridable onNavigationViewClick and onActionMenuViewClick hooks.
 */
package com.zensavex.bhgy.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.flqy.baselibrary.utils.ScreenUtil;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.presenter.BasePresenter;

/**
 * A screen with a title bar above its content: back arrow, title (the activity label or
 * setTitle) and an optional menu text or icon on the right.
 */
public class AppBarActivity<T extends BasePresenter> extends BaseActivity<T> {

    private Toolbar toolbar;
    private TextView titleView;
    private TextView menuText;
    private ImageView menuIcon;
    private DrawerArrowDrawable backIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hidden so the only bar on screen is the toolbar built in buildRoot.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = buildRoot();
        setContent(root, getLayoutInflater().inflate(layoutResID, root, false));
    }

    @Override
    public void setContentView(View view) {
        setContent(buildRoot(), view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        setContent(buildRoot(), view);
    }

    private void setContent(LinearLayout root, View content) {
        // Height 0 with weight 1 lets the content take all the height left under the 48dp toolbar.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
    }

    private LinearLayout buildRoot() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        // These fields are overwritten on each build, so the setters always act on the toolbar of
        // the latest setContentView.
        toolbar = new Toolbar(this);
        backIcon = new DrawerArrowDrawable(this);
        backIcon.setDirection(DrawerArrowDrawable.ARROW_DIRECTION_LEFT);
        // Progress 1 draws the drawable fully as an arrow, and the left direction makes it point
        // back.
        backIcon.setProgress(1f);
        toolbar.setNavigationIcon(backIcon);
        toolbar.setNavigationOnClickListener(v -> onNavigationViewClick());

        titleView = new TextView(this);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        // Starts from the current title, the activity label unless setTitle ran earlier; later
        // changes arrive through onTitleChanged.
        titleView.setText(getTitle());
        toolbar.addView(titleView, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        int padding = ScreenUtil.dip2px(12);
        menuText = new TextView(this);
        menuText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        menuText.setGravity(Gravity.CENTER);
        menuText.setPadding(padding, 0, padding, 0);
        // Hidden until setMenuText gets a non-empty text.
        menuText.setVisibility(View.GONE);
        menuText.setOnClickListener(v -> onActionMenuViewClick());
        toolbar.addView(menuText, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));

        menuIcon = new ImageView(this);
        menuIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        menuIcon.setPadding(padding, 0, padding, 0);
        // Stays hidden until setMenuIconVisible(true); setMenuIcon only sets the image.
        menuIcon.setVisibility(View.GONE);
        menuIcon.setOnClickListener(v -> onActionMenuViewClick());
        toolbar.addView(menuIcon, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));

        // Default look: a primary-colour bar with white title, menu text and arrow.
        applyColors(ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, R.color.white));
        root.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(48)));
        return root;
    }

    /**
     * The menu icon is not tinted here, so its image keeps its own colours.
     */
    private void applyColors(int background, int foreground) {
        toolbar.setBackgroundColor(background);
        titleView.setTextColor(foreground);
        menuText.setTextColor(foreground);
        backIcon.setColor(foreground);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // titleView is null until content is set; the build then reads the title itself.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * White bar with dark title and icons.
     */
    public void setStyleWhiteOne() {
        if (toolbar != null) {
            // Only recolours the current toolbar; a later setContentView rebuilds it in the
            // default colours.
            applyColors(ContextCompat.getColor(this, R.color.white), ContextCompat.getColor(this, R.color.textColorPrimary));
        }
    }

    public void setToolBarIsShow(boolean show) {
        if (toolbar != null) {
            toolbar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void setMenuText(String text) {
        if (menuText != null) {
            menuText.setText(text);
            // Empty or null text hides the menu text again.
            menuText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    public void setMenuIcon(int resId) {
        if (menuIcon != null) {
            menuIcon.setImageResource(resId);
        }
    }

    public void setMenuIconVisible(boolean visible) {
        if (menuIcon != null) {
            menuIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The right menu (text or icon) was tapped.
     */
    protected void onActionMenuViewClick() {
    }

    /**
     * The back arrow was tapped: same as the back key.
     */
    protected void onNavigationViewClick() {
        onBackPressed();
    }
}
