/*
 * Wraps Glide requests for image views: each public method builds one request with a placeholder,
 * an error image and bitmap transformations, which load applies in list order through a
 * MultiTransformation. Radii pass through ScreenUtil.dip2px first. The nested Blur transformation
 * smooths away detail by scaling down and up, and keys its cache entries by level.
 */
package com.flqy.baselibrary.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * Glide loads with a placeholder, an error image and the app's usual shapes. Radii are in dp.
 */
public class GlideHelper {

    public static void loadImage(ImageView view, String url, int placeholder, int error, int radius) {
        // A radius of 0 or less leaves only the center crop, giving square corners.
        load(view, url, placeholder, error, rounded(radius));
    }

    public static void loadImage(ImageView view, int resId, int placeholder, int error, int radius) {
        load(view, resId, placeholder, error, rounded(radius));
    }

    /**
     * A blurred picture (e.g. one that must be paid for); a larger blur hides more.
     */
    public static void loadImageBlurry(ImageView view, String url, int placeholder, int error, int radius, int blur) {
        List<Transformation<Bitmap>> list = new ArrayList<>();
        // Crop first so the blur works on the visible area, and round last so blurring does not
        // smear the cut corners.
        list.add(new CenterCrop());
        list.add(new Blur(blur));
        if (radius > 0) list.add(new RoundedCorners(ScreenUtil.dip2px(radius)));
        load(view, url, placeholder, error, list);
    }

    /**
     * A circle crop, as for avatars. The model is a url, a Uri, a File or a resource id.
     */
    public static void loadRoundImage(ImageView view, Object model, int placeholder, int error) {
        Glide.with(view).load(model).placeholder(placeholder).error(error).circleCrop().into(view);
    }

    /**
     * Only the two top corners are rounded.
     */
    public static void loadRoundTopImage(ImageView view, String url, int placeholder, int error, int radius) {
        List<Transformation<Bitmap>> list = new ArrayList<>();
        list.add(new CenterCrop());
        float r = ScreenUtil.dip2px(radius);
        // GranularRoundedCorners takes top-left, top-right, bottom-right, bottom-left, so the
        // bottom two stay square.
        list.add(new GranularRoundedCorners(r, r, 0, 0));
        load(view, url, placeholder, error, list);
    }

    /**
     * The whole picture, fitted into the view; the thumbnail, when given, shows while it loads.
     */
    public static void loadFlickrFull(String url, String thumbUrl, ImageView view, RequestListener<Drawable> listener) {
        RequestBuilder<Drawable> request = Glide.with(view).load(url).fitCenter();
        if (!TextUtils.isEmpty(thumbUrl)) {
            // The thumbnail request loads alongside the full one and is shown until the full image
            // arrives; the listener below reports the full request.
            request = request.thumbnail(Glide.with(view).load(thumbUrl).fitCenter());
        }
        request.listener(listener).into(view);
    }

    private static List<Transformation<Bitmap>> rounded(int radius) {
        List<Transformation<Bitmap>> list = new ArrayList<>();
        list.add(new CenterCrop());
        if (radius > 0) list.add(new RoundedCorners(ScreenUtil.dip2px(radius)));
        return list;
    }

    private static void load(ImageView view, Object model, int placeholder, int error,
                             List<Transformation<Bitmap>> transformations) {
        Glide.with(view).load(model).placeholder(placeholder).error(error)
                .transform(new MultiTransformation<>(transformations)).into(view);
    }

    /**
     * Blurs by scaling the picture down and back up with filtering.
     */
    private static class Blur extends BitmapTransformation {
        private final int level;

        Blur(int level) {
            // Levels below 1 become 1 so the divisor below is never zero.
            this.level = Math.max(1, level);
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap source, int outWidth, int outHeight) {
            // E.g. level 2 on a 1000x800 source: factor 10, shrunk to 100x80, then stretched back
            // to 1000x800 with filtering. The requested out size is not used; the result keeps the
            // source size.
            int factor = level * 5;
            int w = Math.max(1, source.getWidth() / factor);
            int h = Math.max(1, source.getHeight() / factor);
            Bitmap small = Bitmap.createScaledBitmap(source, w, h, true);
            Bitmap result = Bitmap.createScaledBitmap(small, source.getWidth(), source.getHeight(), true);
            // createScaledBitmap may hand back its input when the size is unchanged, so the small
            // copy is recycled only when it is neither the source nor the result.
            if (small != source && small != result) small.recycle();
            return result;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // The level is part of the disk-cache key, equals and hashCode, so pictures blurred at
            // different levels are cached apart.
            messageDigest.update(("GlideHelper.Blur" + level).getBytes(StandardCharsets.UTF_8));
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Blur && ((Blur) o).level == level;
        }

        @Override
        public int hashCode() {
            return ("GlideHelper.Blur" + level).hashCode();
        }
    }
}
