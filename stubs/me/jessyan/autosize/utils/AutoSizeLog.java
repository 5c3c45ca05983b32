// Stand-in for AndroidAutoSize's AutoSizeLog (library not served): debug log under the tag "AndroidAutoSize".
package me.jessyan.autosize.utils;

import android.util.Log;

public class AutoSizeLog {
    public static void d(String message) {
        Log.d("AndroidAutoSize", message);
    }
}
