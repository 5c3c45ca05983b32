/*
 * Shows a grid of picked photo thumbnails followed by an add button, and keeps an ordered list of
 * photo URIs in step with the child views. Callers add photos one at a time with add or replace
 * the whole set with setAll. Both paths report changes through OnPhotoChangedListener. Tapping a
 * thumbnail opens PhotoPagerActivity at that item. Tapping its delete icon removes the view and
 * its URI together. The add button stays the last child and is detached once the grid holds
 * maxSize photos, then reattached when a slot frees up.
 */
package com.zensavex.bhgy.widget;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;

import com.flqy.baselibrary.PhotoPagerActivity;
import com.flqy.baselibrary.utils.ScreenUtil;
import com.flqy.baselibrary.utils.VersionUtils;
import com.flqy.baselibrary.utils.ViewUtils;
import com.flqy.baselibrary.widget.RemoteImageView;
import com.jxccp.ui.utils.GlideApp;
import com.zensavex.bhgy.R;

import java.util.ArrayList;
import java.util.ListIterator;

public class PhotoGridView extends GridLayout {
    /**
     * Held as an Activity because Glide is started with it; each constructor casts the given
     * Context, so creating the view with a non-Activity Context throws ClassCastException.
     */
    private Activity mContext;
    private Button addButton;
    private int itemSize;
    private LayoutTransition mTransition;

    public PhotoGridView(Context context) {
        super(context);
        mContext = (Activity) context;
        init();
    }

    public PhotoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = (Activity) context;
        init();
    }

    public PhotoGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = (Activity) context;
        init();
    }

    private int itemLayoutResId = R.layout.item_photos;

    private ArrayList<Uri> photoUris = new ArrayList<>();


    /**
     * Diffs the current URIs against paths: URIs missing from paths lose their view and are
     * reported with position -1, and URIs already shown are removed from the caller's list. Only
     * new URIs are then passed to add. Note that this mutates the caller's list.
     */
    public void setAll(ArrayList<Uri> paths) {
        ListIterator<Uri> iterator = photoUris.listIterator();
        while (iterator.hasNext()) {
            Uri uri = iterator.next();
            if (!paths.contains(uri)) {
                iterator.remove();
                //移除操作
                removeViewByTag(uri);
                notifyPhotoRemoved(uri, -1);
            } else {
                paths.remove(uri);
            }
        }
        // Removals may have freed a slot after the button was detached at the limit; it is
        // re-appended as the last child so add can insert photos before it.
        if (getChildCount() < maxSize && addButton.getParent() == null) {
            this.addView(addButton, generateLayoutParams());
        }
        //条件：当添加的路径为新的路径的时候进行添加操作
        for (Uri picturePath : paths) {
            add(picturePath);
        }
    }

    /**
     * 移除指定标签下的View
     *
     * @param uri
     */
    private void removeViewByTag(Uri uri) {
        // Matches on the view tag that add sets to the item's URI.
        for (int i = 0; i < getChildCount(); i++) {
            if (uri.equals(getChildAt(i).getTag())) {
                removeView(getChildAt(i));
            }
        }
    }

    public void setOnAddButtonClickedListener(View.OnClickListener listener) {
        onAddBtnClickListener = listener;
    }

    private View.OnClickListener onAddBtnClickListener;

    /**
     * Builds the add button and installs a LayoutTransition so photos appearing and disappearing
     * are animated.
     */
    public void init() {
        setRowCount(3);
        setColumnCount(5);
        addButton = new Button(getContext());
        addButton.setBackgroundResource(R.mipmap.icon_post_addpicture);
        addButton.setId(R.id.add_photo);
        // View.setForeground exists only from API 23, so older devices get the background alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            addButton.setForeground(getResources().getDrawable(R.drawable.selector_item_background));
        }
        ViewUtils.setOnClickListener(addButton, (v) -> {
            if (onAddBtnClickListener != null) {
                onAddBtnClickListener.onClick(v);
            }
        });
        // Every cell, the add button included, is a 60dp square.
        itemSize = ScreenUtil.dip2px(60);
        addView(addButton, generateLayoutParams());
        mTransition = new LayoutTransition();
        mTransition.setAnimator(LayoutTransition.APPEARING, mTransition.getAnimator(LayoutTransition.APPEARING));
        mTransition.setAnimator(LayoutTransition.CHANGE_APPEARING, mTransition.getAnimator(LayoutTransition.CHANGE_APPEARING));
        mTransition.setAnimator(LayoutTransition.DISAPPEARING, mTransition.getAnimator(LayoutTransition.DISAPPEARING));
        setLayoutTransition(mTransition);
    }

    /**
     * Returns a new params object on each call, so no two children share one. Each cell gets 10dp
     * left and top margins.
     */
    private GridLayout.LayoutParams generateLayoutParams() {
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(itemSize, itemSize);
        layoutParams.leftMargin = ScreenUtil.dip2px(10);
        layoutParams.topMargin = ScreenUtil.dip2px(10);
        return new GridLayout.LayoutParams(layoutParams);
    }

    private int maxSize = 9;

    /**
     * Compares by string form rather than Uri.equals. Returns the index in photoUris, or -1 for
     * null or absent URIs.
     */
    public int getItemPosition(Uri mUrl) {
        if (mUrl == null) return -1;
        Log.e("kzg", "**********************getItemPosition:" + mUrl.toString());
        if (photoUris != null && photoUris.size() > 0) {
            for (int i = 0; i < photoUris.size(); i++) {
                Log.e("kzg", "**********************photoUris.get(i).toString():" + photoUris.get(i).toString());
                if (mUrl.toString().equals(photoUris.get(i).toString())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Inflates an item, loads the image center-cropped with a gallery placeholder, and tags the
     * view with its URI so removeViewByTag can find it.
     */
    public void add(Uri mUri) {
        View item = inflate(getContext(), itemLayoutResId, null);
        View delete = item.findViewById(R.id.item_delete_icon);
        RemoteImageView ivImg = item.findViewById(R.id.picture);

        GlideApp.with(mContext)
                .asBitmap()
                .load(mUri).centerCrop()
                .placeholder(VersionUtils.hasLollipop() ? R.drawable.ic_gallery_v21 : R.drawable.ic_gallery)
                .into(ivImg);
        item.setTag(mUri);
        // Inserting at childCount - 1 places the photo just before the add button while the button
        // is the last child.
        this.addView(item, getChildCount() - 1, generateLayoutParams());
        photoUris.add(mUri);
        notifyPhotoAdded(mUri);
        item.setOnClickListener((v) -> {
            PhotoPagerActivity.launch(getContext(), PhotoGridView.this,
                    getPhotosUris(),
                    indexOfChild(v),
                    (index, itemView) -> {
                        // The pager's view lookup gets null for the add button and the item's
                        // picture view for photos.
                        if (itemView == addButton) {
                            return null;
                        } else {
                            return itemView.findViewById(R.id.picture);
                        }
                    });
        });
        delete.setOnClickListener((v) -> {
            this.removeView(item);
            //包括新添加的addButton
            if (getChildCount() == maxSize - 1 && addButton.getParent() == null) {
                this.addView(addButton, generateLayoutParams());
            }
            //移除数据
            int position = getItemPosition(mUri);
            photoUris.remove(mUri);
            notifyPhotoRemoved(mUri, position);
        });
        // For example, adding the ninth photo makes 10 children with the button, which exceeds 9,
        // so the button is detached.
        if (getChildCount() > maxSize) {
            this.removeView(addButton);
        }
    }

    /**
     * Returns a new list of string forms, in the same order as photoUris.
     */
    public ArrayList<String> getPhotosUris() {
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : photoUris) {
            paths.add(uri.toString());
        }
        return paths;
    }

    /**
     * Returns the internal list itself, so changes to it bypass the views and the listener.
     */
    public ArrayList<Uri> getPhotos() {
        return photoUris;
    }

    private OnPhotoChangedListener onPhotoChangedListener;

    public void setOnPhotoChangedListener(OnPhotoChangedListener onPhotoChangedListener) {
        this.onPhotoChangedListener = onPhotoChangedListener;
    }

    private void notifyPhotoAdded(Uri mUri) {
        if (this.onPhotoChangedListener != null) {
            onPhotoChangedListener.onPhotoAdded(mUri);
        }
    }

    private void notifyPhotoRemoved(Uri mUri, int position) {
        if (this.onPhotoChangedListener != null) {
            onPhotoChangedListener.onPhotoRemoved(mUri, position);
        }
    }

    public interface OnPhotoChangedListener {
        void onPhotoAdded(Uri mUri);

        void onPhotoRemoved(Uri mUri, int position);
    }
}
