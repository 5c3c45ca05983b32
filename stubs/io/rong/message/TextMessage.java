// Stand-in for RongCloud's TextMessage (SDK not served): a text message.
package io.rong.message;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED)
public class TextMessage extends MessageContent {
    private String content;

    private TextMessage(String content) {
        this.content = content;
    }

    public TextMessage(byte[] data) {
        content = readJson(data).optString("content");
    }

    public static TextMessage obtain(String content) {
        return new TextMessage(content);
    }

    public String getContent() {
        return content;
    }

    @Override
    public byte[] encode() {
        JSONObject json = baseJson();
        try {
            // Unlike the SDK's TextMessage, neither extra nor mention info is encoded here.
            json.put("content", content);
        } catch (JSONException ignored) {
            // a String key never fails
        }
        return bytes(json);
    }
}
