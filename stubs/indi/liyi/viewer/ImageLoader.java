// Stand-in for the image-viewer library's ImageLoader (library not served): loads one image of an ImageViewer.
package indi.liyi.viewer;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public abstract class ImageLoader {

    /** Told how a load goes; the viewer shows each drawable it is handed. */
    public interface LoadCallback {
        void onLoadStarted(Drawable placeholder);

        void onLoadSucceed(Drawable result);

        void onLoadFailed(Drawable error);
    }

    public abstract void displayImage(Object src, ImageView imageView, LoadCallback callback);
}
