/*
 * Holds one praise entry, an id plus the praising user's TrendBean.UserInfoBean. It implements
 * Parcelable so that TrendBean can write lists of these entries with writeTypedList and rebuild
 * them through CREATOR.
 */
package com.zensavex.bhgy.api.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PraiseInfoBean implements Parcelable {

    private String id;

    private TrendBean.UserInfoBean userInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public TrendBean.UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(TrendBean.UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public String toString() {
        return "PraiseInfoBean{" +
                "id='" + id + '\'' +
                ", userInfo=" + userInfo +
                '}';
    }

    public PraiseInfoBean() {
    }

    /**
     * Reads the fields in the same order that writeToParcel writes them. Reordering either side
     * would misalign every later read. The class loader is needed because writeParcelable records
     * the concrete class name, and readParcelable must resolve that name.
     */
    protected PraiseInfoBean(Parcel in) {
        this.id = in.readString();
        this.userInfo = in.readParcelable(TrendBean.UserInfoBean.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // A null userInfo is written as a null marker and comes back as null.
        dest.writeParcelable(this.userInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * TrendBean's createTypedArrayList calls this to rebuild each praise element.
     */
    public static final Parcelable.Creator<PraiseInfoBean> CREATOR = new Parcelable.Creator<PraiseInfoBean>() {
        @Override
        public PraiseInfoBean createFromParcel(Parcel source) {
            return new PraiseInfoBean(source);
        }

        @Override
        public PraiseInfoBean[] newArray(int size) {
            return new PraiseInfoBean[size];
        }
    };
}
