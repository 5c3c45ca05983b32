// Stand-in for RongCloud's ImageMessage (SDK not served): a picture; both sides share this process's files.
package io.rong.message;

import android.net.Uri;
import android.text.TextUtils;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:ImgMsg", flag = MessageTag.ISCOUNTED)
public class ImageMessage extends MessageContent {
    private Uri thumUri;
    private Uri localUri;

    private ImageMessage(Uri thumUri, Uri localUri) {
        this.thumUri = thumUri;
        this.localUri = localUri;
    }

    public ImageMessage(byte[] data) {
        JSONObject json = readJson(data);
        thumUri = uri(json.optString("thumUri"));
        localUri = uri(json.optString("localUri"));
    }

    public static ImageMessage obtain(Uri thumUri, Uri localUri) {
        return new ImageMessage(thumUri, localUri);
    }

    public Uri getThumUri() {
        return thumUri;
    }

    public Uri getLocalUri() {
        return localUri;
    }

    @Override
    public byte[] encode() {
        JSONObject json = baseJson();
        try {
            // The SDK's ImageMessage sends a Base64 thumbnail and a remote imageUri; here only the
            // two local URI strings go out, empty when null.
            json.put("thumUri", thumUri == null ? "" : thumUri.toString());
            json.put("localUri", localUri == null ? "" : localUri.toString());
        } catch (JSONException ignored) {
            // String keys never fail
        }
        return bytes(json);
    }

    static Uri uri(String value) {
        return TextUtils.isEmpty(value) ? null : Uri.parse(value);
    }
}
