package com.zensavex.bhgy.api.response;

import com.zensavex.bhgy.common.entity.DynamicInfo;
import com.zensavex.bhgy.common.entity.PhotoInfo;

import java.util.List;

/**
 * A member's profile as the viewer sees it. albumType is the owner's album setting and
 * albumStatus what it means for this viewer: type 0 gives 0 (open); type 1 gives 1 (unpaid) or 2
 * (paid); type 2 gives 3 (locked) or 4 (unlocked); type 3 gives 5 (not asked), 6 (asked, waiting)
 * or 7 (allowed). favorites and blackList are 1 when the viewer likes or blocks the member.
 */
public class UserDetailResponse {

    private UserInfoBean userInfo;
    private List<PhotoInfo> userPhotos;
    private List<DynamicInfo> meetingInfos;
    private String aliasName;
    private int albumType;
    private int albumStatus;
    /** coins to pay for an album of type 1 */
    private int unlockAmount;
    /** how many of the photos are red-packet photos */
    private int hongbao;
    private int favorites;
    private int blackList;
    private int voiceStatus;

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public List<PhotoInfo> getUserPhotos() {
        return userPhotos;
    }

    public List<DynamicInfo> getMeetingInfos() {
        return meetingInfos;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public int getAlbumType() {
        return albumType;
    }

    public int getAlbumStatus() {
        return albumStatus;
    }

    public void setAlbumStatus(int albumStatus) {
        this.albumStatus = albumStatus;
    }

    public int getUnlockAmount() {
        return unlockAmount;
    }

    public int getHongbao() {
        return hongbao;
    }

    public int getFavorites() {
        return favorites;
    }

    public void setFavorites(int favorites) {
        this.favorites = favorites;
    }

    public int getBlackList() {
        return blackList;
    }

    public void setBlackList(int blackList) {
        this.blackList = blackList;
    }

    public int getVoiceStatus() {
        return voiceStatus;
    }

    /**
     * The member's own data. distance is in km: negative when unknown, 0 when the member hides it.
     */
    public static class UserInfoBean {

        private String id;
        private String nickName;
        private String avatar;
        private String sex;
        private String age;
        private String distance;
        private List<String> cityList;
        private String profession;
        private String constellation;
        private String height;
        private String weight;
        private String wechat;
        private List<String> hobbyList;
        private String memo;
        private int vip;
        private int goddess;
        private int realHuman;

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getDistance() {
            return distance;
        }

        public List<String> getCityList() {
            return cityList;
        }

        public String getProfession() {
            return profession;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getHeight() {
            return height;
        }

        public String getWeight() {
            return weight;
        }

        public String getWechat() {
            return wechat;
        }

        public List<String> getHobbyList() {
            return hobbyList;
        }

        public String getMemo() {
            return memo;
        }

        public int getVip() {
            return vip;
        }

        public int getGoddess() {
            return goddess;
        }

        public int getRealHuman() {
            return realHuman;
        }
    }
}
