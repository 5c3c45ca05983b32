// Stand-in for RongCloud's call kit (SDK not served; a voice/video call needs an audio device and an RTC engine,
// which are not rebuilt): placing a call records it with the in-process server (standin.im.ImServer.callsTo) and
// tells the user it is ringing.
package io.rong.callkit;

import android.content.Context;
import android.widget.Toast;

import io.rong.imlib.RongIMClient;

import standin.im.ImServer;

public class RongCallKit {

    public enum CallMediaType {
        CALL_MEDIA_TYPE_AUDIO, CALL_MEDIA_TYPE_VIDEO
    }

    public static void startSingleCall(Context context, String targetId, CallMediaType mediaType) {
        String me = RongIMClient.getInstance().getCurrentUserId();
        if (me == null) {
            Toast.makeText(context, "未连接，无法呼叫", Toast.LENGTH_SHORT).show();
            return;
        }
        ImServer.dial(me, targetId, mediaType.name());
        Toast.makeText(context, "正在呼叫…", Toast.LENGTH_SHORT).show();
    }
}
