// Stand-in for the EasyPhotos picker (library not served): returns the photos of the folder named by system property standin.photos.dir.
package com.huantansheng.easyphotos;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class EasyPhotos {

    /**
     * The activity and both flags are ignored. EasyPhotos opens its album screen, with a camera
     * entry when asked; here no screen or camera opens, and start picks from a folder at once.
     */
    public static Builder createAlbum(android.app.Activity activity, boolean isShowCamera, boolean useWidth, ImageEngine engine) {
        return new Builder(engine);
    }

    public static Builder createAlbum(Fragment fragment, boolean isShowCamera, boolean useWidth, ImageEngine engine) {
        return new Builder(engine);
    }

    public static class Builder {
        private final ImageEngine engine;
        private int count = 1;
        private String fileProviderAuthority;
        private boolean puzzleMenu = true;
        private ArrayList<Photo> selectedPhotos = new ArrayList<>();

        Builder(ImageEngine engine) {
            this.engine = engine;
        }

        public Builder setCount(int count) {
            this.count = count;
            return this;
        }

        public Builder setFileProviderAuthority(String authority) {
            this.fileProviderAuthority = authority;
            return this;
        }

        public Builder setPuzzleMenu(boolean show) {
            this.puzzleMenu = show;
            return this;
        }

        public Builder setSelectedPhotos(ArrayList<Photo> photos) {
            this.selectedPhotos = new ArrayList<>(photos);
            return this;
        }

        /**
         * The user's pick: photos already selected (still on disk) stay, then image files of the
         * folder are added in name order until count is reached. No folder or no image in it: cancel.
         */
        public void start(final SelectCallback callback) {
            final ArrayList<Photo> result = new ArrayList<>();
            ArrayList<String> paths = new ArrayList<>();
            for (Photo photo : selectedPhotos) {
                if (result.size() < count && new File(photo.path).isFile() && !paths.contains(photo.path)) {
                    result.add(photo);
                    paths.add(photo.path);
                }
            }
            String dir = System.getProperty("standin.photos.dir");
            File[] files = dir == null || dir.isEmpty() ? null : new File(dir).listFiles(file -> file.isFile()
                    && file.getName().toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png|gif|webp|bmp)"));
            if (files != null) {
                Arrays.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
                for (File file : files) {
                    if (result.size() < count && !paths.contains(file.getAbsolutePath())) {
                        result.add(new Photo(file.getName(), file.getAbsolutePath()));
                        paths.add(file.getAbsolutePath());
                    }
                }
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (files == null || files.length == 0) {
                    callback.onCancel();
                } else {
                    // isOriginal is always false here, whereas EasyPhotos reports whether the user
                    // chose to keep the original images.
                    callback.onResult(result, false);
                }
            });
        }
    }
}
