package com.zensavex.bhgy.common;

import android.net.Uri;
import android.text.TextUtils;

import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.network.SchedulersCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads pictures to the image server (multipart part "file"); the server answers with the new
 * image id. Listeners are called on the main thread.
 */
public class UploadImageUtils {

    public abstract static class ImageLoadingListener {
        public abstract void onLoaded(String imageId, String localPath);

        public abstract void onFailed();
    }

    public abstract static class ImagesLoadingListener {
        /**
         * Called after each picture with the ids uploaded so far, in order; the last call holds
         * them all.
         */
        public abstract void onLoaded(List<String> imageIds);

        public abstract void onFailed();
    }

    public static void upload(File file, ImageLoadingListener listener, String type) {
        upload(file.getPath(), listener, type);
    }

    /**
     * @param path a file path or a file:// uri
     * @param type sent as the form field "type" when not empty
     */
    public static void upload(String path, ImageLoadingListener listener, String type) {
        String localPath = path != null && path.startsWith("file://") ? Uri.parse(path).getPath() : path;
        File file = localPath == null ? null : new File(localPath);
        if (file == null || !file.isFile()) {
            listener.onFailed();
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        if (!TextUtils.isEmpty(type)) {
            builder.addFormDataPart("type", type);
        }
        ApiFactory.GetImageUploadService().uploadImage(builder.build())
                .compose(SchedulersCompat.<ApiResponse>applyApiSchedulers())
                .subscribe(new SafeConsumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse response) {
                        if (response.getCode() == 0 && response.getData() != null) {
                            listener.onLoaded(String.valueOf(response.getData()), localPath);
                        } else {
                            listener.onFailed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        listener.onFailed();
                    }
                });
    }

    /**
     * Uploads the pictures one after the other; the first failure stops the rest.
     */
    public static void uploads(List<String> paths, ImagesLoadingListener listener) {
        uploadNext(new ArrayList<>(paths), new ArrayList<>(), listener);
    }

    private static void uploadNext(List<String> paths, List<String> ids, ImagesLoadingListener listener) {
        if (ids.size() >= paths.size()) {
            return;
        }
        upload(paths.get(ids.size()), new ImageLoadingListener() {
            @Override
            public void onLoaded(String imageId, String localPath) {
                ids.add(imageId);
                listener.onLoaded(new ArrayList<>(ids));
                uploadNext(paths, ids, listener);
            }

            @Override
            public void onFailed() {
                listener.onFailed();
            }
        }, "");
    }
}
