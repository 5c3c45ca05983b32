/*
 * Measures and empties the app's cache directories and the chat library's image and video download
 * folders. getTotalCacheSize adds up file lengths by walking each tree recursively, then turns the
 * byte count into a short label. clearAllCache and clearRongIMData empty the same kind of trees.
 * Each directory passed in is kept, and only what is inside it is deleted.
 */
package com.zensavex.bhgy.common.utils;

import android.content.Context;
import android.os.Environment;

import com.zensavex.bhgy.App;

import java.io.File;
import java.math.BigDecimal;

import io.rong.common.FileUtils;

/**
 * The app's cache: its size, and clearing it.
 */
public class DataCleanManager {

    /**
     * Size of the internal and external cache dirs, e.g. "0K", "12.5KB", "3.21MB".
     */
    public static String getTotalCacheSize(Context context) {
        long size = sizeOf(context.getCacheDir());
        // Without mounted external storage the external cache is skipped; a null dir from
        // getExternalCacheDir would count as 0 in sizeOf anyway.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += sizeOf(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    /**
     * Deletes the pictures and videos that chats have downloaded.
     */
    public static void clearRongIMData() {
        for (String type : new String[]{"image", "video"}) {
            String dir = FileUtils.getMediaDownloadDir(App.getInstance(), type);
            if (dir != null) {
                deleteContents(new File(dir));
            }
        }
    }

    private static long sizeOf(File file) {
        // A null or missing path counts 0. A directory whose listing fails (listFiles returns
        // null) also adds nothing.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        // A null dir or an unreadable listing means there is nothing to delete.
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) {
                // A subdirectory is emptied first because File.delete fails on a directory that
                // still has children; the boolean result is not checked, so a failed delete is
                // skipped silently.
                deleteContents(child);
            }
            child.delete();
        }
    }

    private static String formatSize(long bytes) {
        // The thresholds use 1024. For example, 12800 bytes gives 12.5 KB, shown as "12.5KB", and
        // 500 bytes is under 1 KB, shown as "0K".
        double kb = bytes / 1024d;
        if (kb < 1) return "0K";
        if (kb < 1024) return round(kb) + "KB";
        double mb = kb / 1024;
        if (mb < 1024) return round(mb) + "MB";
        return round(mb / 1024) + "GB";
    }

    private static String round(double value) {
        // Rounds to two decimals, half up, then drops trailing zeros, so 3.0 becomes "3" and 12.50
        // becomes "12.5".
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString();
    }
}
