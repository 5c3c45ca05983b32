/*
 * Moves a trend comment in a Parcel, together with two nested CommentUserInfo parcelables: the
 * author and, for a reply, the member it answers. The fields are written and read in one fixed
 * order: id, content, flag, userInfo, toUser. Changing one side without the other shifts every
 * value that follows. Only id has no setter.
 */
package com.zensavex.bhgy.db.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A comment under a trend. flag 0 is a comment on the trend, flag 1 a reply to a comment; a
 * reply names the replied-to author in toUser. Parcelable because TrendBean carries its comments
 * in a Parcel.
 */
public class CommentInfoBean implements Parcelable {

    private String id;
    private String content;
    private int flag;
    private CommentUserInfo userInfo;
    private CommentUserInfo toUser;

    /**
     * Creates an empty comment that is filled in through its setters.
     */
    public CommentInfoBean() {
    }

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public CommentUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(CommentUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public CommentUserInfo getToUser() {
        return toUser;
    }

    public void setToUser(CommentUserInfo toUser) {
        this.toUser = toUser;
    }

    protected CommentInfoBean(Parcel in) {
        this.id = in.readString();
        this.content = in.readString();
        this.flag = in.readInt();
        // Both users are read with CommentUserInfo's class loader. A null toUser, written as a
        // null by writeParcelable, is read back as null, so a plain comment with no reply target
        // survives the round trip.
        this.userInfo = in.readParcelable(CommentUserInfo.class.getClassLoader());
        this.toUser = in.readParcelable(CommentUserInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.content);
        dest.writeInt(this.flag);
        // The same flags are passed on to the nested users.
        dest.writeParcelable(this.userInfo, flags);
        dest.writeParcelable(this.toUser, flags);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    /**
     * Android looks for a static field named CREATOR to rebuild instances; here it hands the
     * Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<CommentInfoBean> CREATOR = new Parcelable.Creator<CommentInfoBean>() {
        @Override
        public CommentInfoBean createFromParcel(Parcel source) {
            return new CommentInfoBean(source);
        }

        @Override
        public CommentInfoBean[] newArray(int size) {
            // Gives a typed, empty array when a Parcel holds an array of comments.
            return new CommentInfoBean[size];
        }
    };

    /**
     * The author of a comment, or the author a reply answers.
     */
    public static class CommentUserInfo implements Parcelable {

        private String id;
        private String nickName;

        public CommentUserInfo() {
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        /**
         * Reads id and then nickName, the order in which writeToParcel writes them.
         */
        protected CommentUserInfo(Parcel in) {
            this.id = in.readString();
            this.nickName = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.nickName);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<CommentUserInfo> CREATOR = new Parcelable.Creator<CommentUserInfo>() {
            @Override
            public CommentUserInfo createFromParcel(Parcel source) {
                return new CommentUserInfo(source);
            }

            @Override
            public CommentUserInfo[] newArray(int size) {
                return new CommentUserInfo[size];
            }
        };
    }
}
