/*
 * Defines a custom IM message content that carries a title, an int content, a packet id and an
 * extra string. encode writes these fields, plus any user and mention info, as UTF-8 JSON, and the
 * byte[] constructor reads that JSON back, keeping a field's default when its key is absent.
 * writeToParcel and the Parcel constructor move the same four fields through a Parcel, and CREATOR
 * rebuilds instances from one. obtain is a shortcut for the three-argument constructor.
 */
package com.zensavex.bhgy.im;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value is the type name under which this content is registered with the IM library, so
 * the sending and receiving sides have to agree on it.
 */
@MessageTag(value = "LX:RedMsg", flag = 3)
public class RedPacketMessage extends MessageContent {
    public static String TAG = "RedPacketMessage";
    /**
     * These defaults remain whenever decoding finds no key or stops early; the three-argument
     * constructor never sets extra, so it stays empty until it is set or decoded.
     */
    private String redtitle = "";
    private int content = 0;
    private String redPacketId = "";
    private String extra = "";

    /**
     * Reads the fields in exactly the order writeToParcel writes them (string, int, string,
     * string); changing one order without the other shifts every later field.
     */
    protected RedPacketMessage(Parcel in) {
        redtitle = in.readString();
        content =  in.readInt();
        redPacketId = in.readString();
        extra = in.readString();
    }


    public RedPacketMessage(String redtitle, int content, String redPacketId) {
        this.redtitle =  redtitle;
        this.content = content;
        this.redPacketId = redPacketId;
    }
    /**
     * Decodes the JSON that encode produces. Null data or a failed UTF-8 conversion returns at
     * once with every field at its default, and each key is optional.
     */
    public RedPacketMessage(byte[] data) {

        if(null == data) {
            RLog.e(TAG, "data is null ");
            return ;
        }

        String jsonStr =  null;

        try {
            jsonStr  = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException ", e);
        }

        if (jsonStr == null) {
            Log.e(TAG, "jsonStr is null ");
            return;
        }
        // A JSONException stops parsing at that key: fields read before it keep their values and
        // later ones keep their defaults. Example: {"content":"x","redtitle":"Hi"} leaves content
        // at 0 and redtitle empty, because content is read first and getInt fails on "x".
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));

            if (jsonObj.has("mentionedInfo"))
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));

            if (jsonObj.has("content"))
                content = jsonObj.getInt("content");

            if (jsonObj.has("redtitle"))
                redtitle= jsonObj.getString("redtitle");

            if (jsonObj.has("redPacketId"))
                redPacketId = jsonObj.getString("redPacketId");

            if (jsonObj.has("extra"))
                extra = jsonObj.getString("extra");

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    public static RedPacketMessage obtain(String redtitle, int content, String redPacketId) {
        return new RedPacketMessage(redtitle, content, redPacketId);
    }

    /**
     * Adds user and mentionedInfo only when present, then all four fields, under the same keys the
     * byte[] constructor reads. After a logged JSONException, whatever was already added is still
     * encoded; null is returned only when UTF-8 encoding fails.
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", getJSONUserInfo());

            if (getJsonMentionInfo() != null)
                jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());


            jsonObj.put("redtitle", redtitle);
            jsonObj.put("content", content);
            jsonObj.put("redPacketId", redPacketId);
            jsonObj.put("extra", extra);
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }

        return null;
    }

    public String getRedtitle() {
        return redtitle;
    }

    public void setRedtitle(String redtitle) {
        this.redtitle = redtitle;
    }

    public int  getContent() {
        return content;
    }

    public void setContent(int content) {
        this.content = content;
    }

    public String getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "RedPacketMessage{" +
                "redtitle='" + redtitle + '\'' +
                ", content=" + content +
                ", redPacketId='" + redPacketId + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }

    /**
     * Nothing special such as a file descriptor is written to the Parcel, so no content flags are
     * reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(redtitle);
        dest.writeInt(content);
        dest.writeString(redPacketId);
        dest.writeString(extra);
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<RedPacketMessage> CREATOR = new Parcelable.Creator<RedPacketMessage>() {
        @Override
        public RedPacketMessage createFromParcel(Parcel in) {
            return new RedPacketMessage(in);
        }

        @Override
        public RedPacketMessage[] newArray(int size) {
            return new RedPacketMessage[size];
        }
    };


}
