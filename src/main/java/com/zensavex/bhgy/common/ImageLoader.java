/*
 * Glide-backed image loading for XPopup's image viewer. One method draws an image into a view, and
 * the other fetches the image as a local file.
 */
package com.zensavex.bhgy.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.zensavex.bhgy.R;

import java.io.File;

/**
 * XPopup 图片加载
 */

public class ImageLoader implements XPopupImageLoader {
  @Override
  public void loadImage(int position, Object uri, ImageView imageView) {
    Glide.with(imageView)
      .load(uri)
      .apply(new RequestOptions().placeholder(R.mipmap.ic_launcher_round).override(Target.SIZE_ORIGINAL))
      .into(imageView);
  }

  @Override
  public File getImageFile(Context context, Object uri) {
    File file = null;
    try {
      // get() blocks the calling thread until the download ends. Any failure is printed and null
      // is returned.
      file = Glide.with(context).downloadOnly().load(uri).submit().get();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return file;
  }
}
