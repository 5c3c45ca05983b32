// Stand-in for RongCloud IMKit's RongOperationPermissionUtils (SDK not served): whether camera/microphone may be used.
package io.rong.imkit.utils;

import android.content.Context;

public class RongOperationPermissionUtils {

    /**
     * The kit refuses media recording during a voice/video call. The call stand-in (io.rong.callkit) never holds the
     * microphone or camera, so recording is always allowed.
     */
    public static boolean isMediaOperationPermit(Context context) {
        return true;
    }
}
