// Stand-in for RongCloud's FileUtils (SDK not served): media folders and file copy.
package io.rong.common;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /** Folder for media of a type ("video", "image", ...) in the app's external files (internal when none). */
    public static String getMediaDownloadDir(Context context, String type) {
        File base = context.getExternalFilesDir(null);
        return new File(base == null ? context.getFilesDir() : base, type).getAbsolutePath();
    }

    /** Copies src to dir/name, creating dir; failures are logged. */
    public static void copyFile(File src, String dir, String name) {
        new File(dir).mkdirs();
        try (InputStream in = new FileInputStream(src)) {
            copy(in, new File(dir, name));
        } catch (IOException e) {
            RLog.e("FileUtils", "copyFile failed", e);
        }
    }

    public static void copy(InputStream in, File dest) throws IOException {
        try (OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }
}
