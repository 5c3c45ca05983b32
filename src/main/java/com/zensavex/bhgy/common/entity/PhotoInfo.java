package com.zensavex.bhgy.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An album photo as one viewer sees it. type: 0 normal, 1 burn after reading, 2 red-packet
 * photo, 3 burn-after-reading red-packet photo. status, for another member's photo: 1 not yet
 * viewed (type 1), 2 burned, 3 not paid, 4 paid; 0 for normal and own photos. approveType 1
 * marks the photo of a real-person verification, 2 of a goddess verification. num is the price of
 * a red-packet photo.
 */
public class PhotoInfo implements Parcelable {

    private String id;
    private String imageId;
    private String userId;
    private int type;
    private int status;
    private int approveType;
    private int num;

    public PhotoInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getApproveType() {
        return approveType;
    }

    public int getNum() {
        return num;
    }

    /**
     * Reads the seven values in the order writeToParcel writes them.
     */
    protected PhotoInfo(Parcel in) {
        this.id = in.readString();
        this.imageId = in.readString();
        this.userId = in.readString();
        this.type = in.readInt();
        this.status = in.readInt();
        this.approveType = in.readInt();
        this.num = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.imageId);
        dest.writeString(this.userId);
        dest.writeInt(this.type);
        dest.writeInt(this.status);
        dest.writeInt(this.approveType);
        dest.writeInt(this.num);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<PhotoInfo> CREATOR = new Parcelable.Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel source) {
            return new PhotoInfo(source);
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };
}
