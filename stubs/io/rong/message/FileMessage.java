// Stand-in for RongCloud's FileMessage (SDK not served): a file, by name, size and local uri.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:FileMsg", flag = MessageTag.ISCOUNTED)
public class FileMessage extends MessageContent {
    private Uri localPath;
    private String name;
    private long size;

    private FileMessage(Uri localPath) {
        this.localPath = localPath;
        File file = new File(localPath.getPath());
        name = file.getName();
        size = file.length();
    }

    public FileMessage(byte[] data) {
        JSONObject json = readJson(data);
        localPath = ImageMessage.uri(json.optString("localPath"));
        name = json.optString("name");
        size = json.optLong("size");
    }

    /** A message for a local file (file:// uri). */
    public static FileMessage obtain(Uri localPath) {
        return new FileMessage(localPath);
    }

    public Uri getLocalPath() {
        return localPath;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    @Override
    public byte[] encode() {
        JSONObject json = baseJson();
        try {
            json.put("localPath", localPath == null ? "" : localPath.toString());
            json.put("name", name);
            json.put("size", size);
        } catch (JSONException ignored) {
            // String keys never fail
        }
        return bytes(json);
    }
}
