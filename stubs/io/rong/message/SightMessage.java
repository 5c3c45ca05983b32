// Stand-in for RongCloud's SightMessage (SDK not served): a short video clip and its length in seconds.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:SightMsg", flag = MessageTag.ISCOUNTED)
public class SightMessage extends MessageContent {
    private Uri localPath;
    private int duration;
    private int destructTime;

    private SightMessage(Uri localPath, int duration) {
        this.localPath = localPath;
        this.duration = duration;
    }

    public SightMessage(byte[] data) {
        JSONObject json = readJson(data);
        localPath = ImageMessage.uri(json.optString("localPath"));
        duration = json.optInt("duration");
        destructTime = json.optInt("destructTime");
    }

    public static SightMessage obtain(Uri localPath, int duration) {
        return new SightMessage(localPath, duration);
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDestructTime(int destructTime) {
        this.destructTime = destructTime;
    }

    @Override
    public byte[] encode() {
        JSONObject json = baseJson();
        try {
            // The SDK's SightMessage also sends a remote sightUrl, Base64 thumbnail, size and
            // name; here only path, length and destruct time go out.
            json.put("localPath", localPath == null ? "" : localPath.toString());
            json.put("duration", duration);
            json.put("destructTime", destructTime);
        } catch (JSONException ignored) {
            // String keys never fail
        }
        return bytes(json);
    }
}
