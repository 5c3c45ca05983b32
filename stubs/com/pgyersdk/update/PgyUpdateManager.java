// Stand-in for the Pgyer update SDK (not served): the update check answers from system property standin.pgyer.update (unset/"none" = no update, else the path of the new apk).
package com.pgyersdk.update;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.FileProvider;

import com.pgyersdk.update.javabean.AppBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class PgyUpdateManager {
    private static DownloadFileListener downloadFileListener;

    /** "Downloads" the apk named by the update: copies the file on this machine into the app's cache. */
    public static void downLoadApk(String downloadUrl) {
        // The URL is read as a path on this device and the file is copied, whereas the SDK
        // downloads the apk over the network; the listener gets a single onProgressUpdate(100)
        // after the copy instead of progress as bytes arrive.
        final File source = new File(Uri.parse(downloadUrl).getPath());
        final File file = new File(ActivityThread.currentApplication().getCacheDir(), source.getName());
        final DownloadFileListener listener = downloadFileListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            try {
                Files.copy(source.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                listener.onProgressUpdate(100);
                listener.downloadSuccessful(file);
            } catch (IOException e) {
                listener.downloadFailed();
            }
        });
    }

    /** Hands the apk to the system package installer, through the app's declared file provider. */
    public static void installApk(File file) {
        Context context = ActivityThread.currentApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file),
                "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public static class Builder {
        /**
         * This stub stores the forced, retry and delete-old-apk flags but never reads them, so
         * register() behaves the same however they are set, while the SDK applies them to its
         * update flow.
         */
        private boolean forced;
        private boolean userCanRetry = true;
        private boolean deleteHistoryApk = true;
        private UpdateManagerListener updateManagerListener;
        private DownloadFileListener fileListener;

        public Builder setForced(boolean forced) {
            this.forced = forced;
            return this;
        }

        public Builder setUserCanRetry(boolean userCanRetry) {
            this.userCanRetry = userCanRetry;
            return this;
        }

        public Builder setDeleteHistroyApk(boolean delete) {
            this.deleteHistoryApk = delete;
            return this;
        }

        public Builder setUpdateManagerListener(UpdateManagerListener listener) {
            this.updateManagerListener = listener;
            return this;
        }

        public Builder setDownloadFileListener(DownloadFileListener listener) {
            this.fileListener = listener;
            return this;
        }

        /** Checks for an update and answers the listener on the main thread. */
        public void register() {
            downloadFileListener = fileListener;
            final String update = System.getProperty("standin.pgyer.update");
            final UpdateManagerListener listener = updateManagerListener;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener == null) {
                    return;
                }
                if (update == null || update.isEmpty() || "none".equals(update)) {
                    listener.onNoUpdateAvailable();
                    return;
                }
                File apk = new File(update);
                if (!apk.isFile()) {
                    listener.checkUpdateFailed(new FileNotFoundException(update));
                    return;
                }
                PackageInfo info = ActivityThread.currentApplication().getPackageManager()
                        .getPackageArchiveInfo(apk.getAbsolutePath(), 0);
                listener.onUpdateAvailable(new AppBean(apk.getAbsolutePath(),
                        info == null ? null : String.valueOf(info.versionCode)));
            });
        }
    }
}
