/*
 * Bridges the viewer library's image loader to Glide through GlideApp. The path is loaded into a
 * custom view target whose hooks forward load start, success and failure to the given callback.
 * Each forward is skipped when the callback is null, so a caller may pass none.
 */
package com.zensavex.bhgy.common;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jxccp.ui.utils.GlideApp;

/**
 * 图片加载实现类
 */
public class PhotoLoader extends indi.liyi.viewer.ImageLoader {

  @Override
  public void displayImage(Object path, final ImageView imageView,
                           final LoadCallback callback) {
    GlideApp.with(imageView.getContext()).load(path).into(new CustomViewTarget<ImageView, Drawable>(imageView) {

      @Override
      protected void onResourceCleared(Drawable placeholder) {

      }

      @Override
      protected void onResourceLoading(Drawable placeholder) {
        super.onResourceLoading(placeholder);
        if (callback == null) {
          return;
        }
        callback.onLoadStarted(placeholder);
      }

      @Override
      public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        if (callback == null) {
          return;
        }
        callback.onLoadSucceed(resource);
      }

      @Override
      public void onLoadFailed(Drawable errorDrawable) {
        if (callback == null) {
          return;
        }
        callback.onLoadFailed(errorDrawable);
      }
    }
    );
  }
}
