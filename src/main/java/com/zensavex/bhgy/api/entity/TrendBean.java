/*
 * Models one feed post with its author, images, comments, praises and per-viewer flags, and moves
 * it across Android Parcels. writeToParcel and the Parcel constructor must list the fields in the
 * same sequence, or every later read picks up the wrong bytes. The nested UserInfoBean describes a
 * user; this class parcels it and PraiseInfoBean reuses it. Lists are parceled in three ways:
 * imageList as strings, commentInfoList as generic values, and praiseInfoList as typed
 * Parcelables. Each way treats a null list differently when read back.
 */
package com.zensavex.bhgy.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.zensavex.bhgy.db.model.CommentInfoBean;

import java.util.ArrayList;
import java.util.List;

public class TrendBean implements Parcelable {

    private String activityTime;
    private String address;

    /**
     * 是否有资格评论，1为允许，0为不允许
     */
    private int commentEnable = -1;
    private int commentNum;
    private String expectation;
    private String id;

    /**
     * 0无，1已报名
     */
    private int isEntry;

    /**
     * 0无，1已评论
     */
    private int isComment;

    /**
     * 0无，1已点赞
     */
    private int isPraise;
    private String meetingTime;
    private int praiseNum;
    private String subject;
    private int type;
    private String createTime;
    private String city;
    private String content;
    /**
     * Parceled with writeList and readList. Each CommentInfoBean is written by runtime type, so
     * its class must be something Parcel can marshal.
     */
    private List<CommentInfoBean> commentInfoList;
    private UserInfoBean userInfo;
    /**
     * The wildcard element type carries no parcel format. This field is not written to the Parcel,
     * so a copy rebuilt by CREATOR holds null here.
     */
    private List<?> entryInfoList;
    /**
     * Written with writeStringList. A null list is read back as null, not as an empty list.
     */
    private List<String> imageList;
    private List<PraiseInfoBean> praiseInfoList;
    /**
     * A plain count, parceled after commentNum. It is never derived from entryInfoList.
     */
    private int entryNum;

    public String getActivityTime() {
        return activityTime;
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public int getCommentEnable() {
        return commentEnable;
    }

    public void setCommentEnable(int commentEnable) {
        this.commentEnable = commentEnable;
    }

    public int getIsEntry() {
        return isEntry;
    }

    public void setIsEntry(int isEntry) {
        this.isEntry = isEntry;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMeetingTime() {
        return meetingTime;
    }

    public void setMeetingTime(String meetingTime) {
        this.meetingTime = meetingTime;
    }

    public String getExpectation() {
        return expectation;
    }

    public void setExpectation(String expectation) {
        this.expectation = expectation;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getEntryNum() {
        return entryNum;
    }

    public void setEntryNum(int entryNum) {
        this.entryNum = entryNum;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public List<CommentInfoBean> getCommentInfoList() {
        return commentInfoList;
    }

    public void setCommentInfoList(List<CommentInfoBean> commentInfoList) {
        this.commentInfoList = commentInfoList;
    }

    public List<?> getEntryInfoList() {
        return entryInfoList;
    }

    public void setEntryInfoList(List<?> entryInfoList) {
        this.entryInfoList = entryInfoList;
    }

    public List<PraiseInfoBean> getPraiseInfoList() {
        return praiseInfoList;
    }

    public void setPraiseInfoList(List<PraiseInfoBean> praiseInfoList) {
        this.praiseInfoList = praiseInfoList;
    }

    /**
     * Describes one user. It is embedded in each TrendBean and in each PraiseInfoBean. Its parcel
     * layout is separate, so it can be read back as a standalone object.
     */
    public static class UserInfoBean implements Parcelable {

        private String id;
        private int sex;
        private String nickName;
        private String avatar;
        private int realHuman;
        private int vip;
        private int goddess;
        /**
         * Parceled with writeStringList and createStringArrayList. A null list survives the round
         * trip as null.
         */
        private List<String> cityList;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getRealHuman() {
            return realHuman;
        }

        public void setRealHuman(int realHuman) {
            this.realHuman = realHuman;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public int getGoddess() {
            return goddess;
        }

        public void setGoddess(int goddess) {
            this.goddess = goddess;
        }

        public List<String> getCityList() {
            return cityList;
        }

        public void setCityList(List<String> cityList) {
            this.cityList = cityList;
        }

        /**
         * The write order is id, sex, nickName, avatar, realHuman, vip, goddess, cityList. The
         * Parcel constructor must read in this exact sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeInt(this.sex);
            dest.writeString(this.nickName);
            dest.writeString(this.avatar);
            dest.writeInt(this.realHuman);
            dest.writeInt(this.vip);
            dest.writeInt(this.goddess);
            dest.writeStringList(this.cityList);
        }

        public UserInfoBean() {
        }

        /**
         * Mirrors writeToParcel field for field. Adding a field means inserting it at the same
         * position on both sides.
         */
        protected UserInfoBean(Parcel in) {
            this.id = in.readString();
            this.sex = in.readInt();
            this.nickName = in.readString();
            this.avatar = in.readString();
            this.realHuman = in.readInt();
            this.vip = in.readInt();
            this.goddess = in.readInt();
            this.cityList = in.createStringArrayList();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Parcelable.Creator<UserInfoBean> CREATOR = new Parcelable.Creator<UserInfoBean>() {
            @Override
            public UserInfoBean createFromParcel(Parcel source) {
                return new UserInfoBean(source);
            }

            @Override
            public UserInfoBean[] newArray(int size) {
                return new UserInfoBean[size];
            }
        };
    }

    /**
     * Leaves commentEnable at -1, which is neither value the field comment lists. That lets
     * callers tell "never set" apart from an explicit 0 or 1.
     */
    public TrendBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. For example, type is the second value, so
     * moving dest.writeInt(type) after subject would put the subject string's data into type.
     */
    protected TrendBean(Parcel in) {
        this.id = in.readString();
        this.type = in.readInt();
        this.subject = in.readString();
        this.createTime = in.readString();
        this.city = in.readString();
        this.address = in.readString();
        this.meetingTime = in.readString();
        this.expectation = in.readString();
        this.content = in.readString();
        // A class loader is passed because writeParcelable stores the concrete class name, which
        // must be resolved here.
        this.userInfo = in.readParcelable(UserInfoBean.class.getClassLoader());
        this.praiseNum = in.readInt();
        this.commentNum = in.readInt();
        this.entryNum = in.readInt();
        // Returns null if a null list was written.
        this.imageList = in.createStringArrayList();
        // readList fills an existing list rather than returning one, so the list must be created
        // first. As a result, commentInfoList is never null after unparceling, even when a null
        // list was written.
        this.commentInfoList = new ArrayList<>();
        in.readList(this.commentInfoList, CommentInfoBean.class.getClassLoader());
        // Unlike commentInfoList, this comes back as null when a null list was written.
        // PraiseInfoBean.CREATOR builds each element.
        this.praiseInfoList = in.createTypedArrayList(PraiseInfoBean.CREATOR);
        this.isEntry = in.readInt();
        this.isPraise = in.readInt();
        this.isComment = in.readInt();
        // Carries commentEnable's -1 "never set" default through the round trip unchanged.
        this.commentEnable = in.readInt();
        this.activityTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.type);
        dest.writeString(this.subject);
        dest.writeString(this.createTime);
        dest.writeString(this.city);
        dest.writeString(this.address);
        dest.writeString(this.meetingTime);
        dest.writeString(this.expectation);
        dest.writeString(this.content);
        // A null userInfo is written as a null marker and read back as null.
        dest.writeParcelable(this.userInfo, flags);
        dest.writeInt(this.praiseNum);
        dest.writeInt(this.commentNum);
        dest.writeInt(this.entryNum);
        dest.writeStringList(this.imageList);
        // writeList writes each element by its runtime type and throws a RuntimeException for a
        // type Parcel cannot marshal.
        dest.writeList(this.commentInfoList);
        // writeTypedList writes each element's fields without class names. That is why the reader
        // must supply PraiseInfoBean.CREATOR.
        dest.writeTypedList(this.praiseInfoList);
        dest.writeInt(this.isEntry);
        dest.writeInt(this.isPraise);
        dest.writeInt(this.isComment);
        dest.writeInt(this.commentEnable);
        // This is the last value written. Any new field appended here must also be read after
        // activityTime.
        dest.writeString(this.activityTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds a TrendBean through the Parcel constructor. entryInfoList stays null because that
     * field is not parceled.
     */
    public static final Parcelable.Creator<TrendBean> CREATOR = new Parcelable.Creator<TrendBean>() {
        @Override
        public TrendBean createFromParcel(Parcel source) {
            return new TrendBean(source);
        }

        @Override
        public TrendBean[] newArray(int size) {
            return new TrendBean[size];
        }
    };
}
