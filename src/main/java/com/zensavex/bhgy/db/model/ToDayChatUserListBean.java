package com.zensavex.bhgy.db.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The members the user has chatted with on one day ("yyyy-MM-dd"), kept in MMKV per user so the
 * chat gate is asked only once a day per member. Parcelable because MMKV stores it that way.
 */
public class ToDayChatUserListBean implements Parcelable {

    private String date;
    private List<String> userIds = new ArrayList<>();

    public ToDayChatUserListBean() {
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    protected ToDayChatUserListBean(Parcel in) {
        this.date = in.readString();
        this.userIds = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        dest.writeStringList(this.userIds);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ToDayChatUserListBean> CREATOR = new Parcelable.Creator<ToDayChatUserListBean>() {
        @Override
        public ToDayChatUserListBean createFromParcel(Parcel source) {
            return new ToDayChatUserListBean(source);
        }

        @Override
        public ToDayChatUserListBean[] newArray(int size) {
            return new ToDayChatUserListBean[size];
        }
    };
}
