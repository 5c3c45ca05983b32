// Stand-in for RongCloud IMKit's RongUtils (SDK not served): where saved chat pictures go.
package io.rong.imkit.utilities;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class RongUtils {

    /** The public pictures folder (created when missing), so saved pictures show in the gallery. */
    public static String getImageSavePath(Context context) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
