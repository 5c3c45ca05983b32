// Stand-in for RongCloud's rlog.RLog (SDK not served): the SDK's newer log, written to the Android log.
package io.rong.common.rlog;

import android.util.Log;

public class RLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
