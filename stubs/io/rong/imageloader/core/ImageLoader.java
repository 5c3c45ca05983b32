// Stand-in for RongCloud's image loader (SDK not served): shows local or http images; http ones are downloaded
// into a disk cache first.
package io.rong.imageloader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import io.rong.common.FileUtils;
import io.rong.common.RLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    private final Map<ImageView, String> shown = new WeakHashMap<>();
    private final DiskCache diskCache = new DiskCache();
    private Context context;
    private Handler mainHandler;

    public class DiskCache {
        /** Cache file of an http image (it exists once the image was shown). */
        public File get(String imageUri) {
            // This returns the path whether or not the image is cached, so callers must check
            // exists(); the library's DiskCache.get gives null for an image it has not cached.
            return new File(context.getCacheDir(), "rong_images/" + Long.toHexString(imageUri.hashCode() & 0xffffffffL));
        }
    }

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public DiskCache getDiskCache() {
        return diskCache;
    }

    public void displayImage(String uri, ImageView view) {
        shown.put(view, uri);
        view.setImageBitmap(null);
        if (uri == null) {
            return;
        }
        if (!uri.startsWith("http")) {
            // Local images are decoded here on the calling thread with no memory cache in this
            // stub; the library decodes images on its worker threads.
            view.setImageBitmap(decode(uri));
            return;
        }
        File file = diskCache.get(uri);
        if (file.exists()) {
            view.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
            return;
        }
        new Thread(() -> {
            File part = new File(file.getPath() + ".part");
            try (InputStream in = new URL(uri).openStream()) {
                file.getParentFile().mkdirs();
                FileUtils.copy(in, part);
                part.renameTo(file);
            } catch (IOException e) {
                RLog.e("ImageLoader", "download failed: " + uri, e);
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
            mainHandler.post(() -> {
                if (uri.equals(shown.get(view))) {
                    view.setImageBitmap(bitmap);
                }
            });
        }).start();
    }

    private Bitmap decode(String uri) {
        Uri parsed = Uri.parse(uri);
        if (parsed.getScheme() == null || "file".equals(parsed.getScheme())) {
            return BitmapFactory.decodeFile(parsed.getPath());
        }
        try (InputStream in = context.getContentResolver().openInputStream(parsed)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
