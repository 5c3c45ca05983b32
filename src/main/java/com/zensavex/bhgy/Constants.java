/*
 * Holds app-wide constants: advertising slot ids, broadcast and Intent keys, and the integer and
 * string codes for unlocks, payments, album type and status, system message kinds and city-choice
 * modes. It also holds two mutable channel flags that App.onCreate sets.
 */
package com.zensavex.bhgy;

public class Constants {
    public static final String APP_ID = "10009";
    /**
     * 用于是否后台监听整改打招呼
     */
    public static boolean IS_DEBUG  =false;
    /**
     * 用于区分是否是 华为和小米打包
     */
    public static boolean IS_BUILD_XIAOMI;
    public static boolean IS_BUILD_HUAWEI;
    public static final String AD_APPID = "YOUR_AD_APPID";
    //激励视频广告(穿山甲)
    public static final String REWARD_VIDEO_CODE_ID = "945061543";
    public static final String FEEDS_CODE_ID = "";
    //开屏广告(穿山甲)
    public static final String SPHASH_CODE_ID = "887301251";
    //Banner广告(穿山甲)
    public static final String BANNER_CODE_ID= "";

    /**
     * Broadcast action string, paired with INTENT_CODE as the extra key for the code that is
     * carried.
     */
    public static final String WX_LOGIN_BROADCAST = "wx_login_broadcast";
    public static final String INTENT_CODE = "code";
    /**
     * Four distinct codes, 0 to 3, one per unlock kind.
     */
    public interface UnlockType {
        /**
         * 查看相册付费解锁
         */
        int UN_LOCK_ALBUM_TYPE = 0;
        /**
         * 发送消息已付费解锁
         */
        int UN_LOCK_CHAT_TYPE = 1;
        /**
         * 收费语音解锁
         */
        int UN_LOCK_VOICE_TYPE = 2;
        /**
         * 收费账号解锁
         */
        int UN_LOCK_ACCOUNT_TYPE = 3;
    }

    /**
     * These codes are strings, so they must be compared with equals(). For example, "1002" marks a
     * private-message unlock and "8888" a recharge.
     */
    public interface PayType {
        /**
         * 解锁语音
         */
        String UNLOCK_VOICE = "1003";
        /**
         * 解锁私聊消息
         */
        String UNLOCK_CHART = "1002";
        /**
         * 解锁私密加密相册
         */
        String UNLOCK_PHOTO = "1001";
        /**
         * 充值
         */
        String RECHARGE = "8888";
        /**
         * 发布心情消息
         */
        String SEND_DYNAMIC = "2001";
        /**
         * 发布才艺节目
         */
        String SEND_PROGRAM = "2002";
    }

    /**
     * Type and status codes share small integers: 1 means pay-to-view as a type but unpaid as a
     * status. A value can therefore only be read with the interface its field belongs to.
     */
    public interface PhotoAlbumType {
        /**
         * 免费开放
         */
        int OPEN_TYPE = 0;
        /**
         * 需要付费解密查看
         */
        int PAY_TYPE = 1;
        /**
         * 私密加密，付费后不能下载/截屏
         */
        int LOCK_TYPE = 2;
        /**
         * 需要申请访问
         */
        int REQUEST_TYPE = 3;
    }

    public interface PhotoAlbumStatus {
        /**
         * 免费开放
         */
        int OPEN_STATUS = 0;
        /**
         * 需要付费解密查看
         */
        int UN_PAY_STATUS = 1;
        /**
         * 已付费
         */
        int PAID_STATUS = 2;
        /**
         * 未通过
         */
        int NOT_PASS_STATUS = 3;
        /**
         * 已解锁
         */
        int UNLOCKED_STATUS = 4;
        /**
         * 需要申请访问
         */
        int NEED_REQUEST_STATUS = 5;
        /**
         * 审核中
         */
        int UNDER_REVIEW_STATUS = 6;
        /**
         * 审核通过，未申请
         */
        int PASS_AUDIT_STATUS = 7;
    }

    /**
     * Message kinds run from 0 to 7, and each value stands for one kind.
     */
    public interface SystemMessageType {
        /**
         * 动态消息
         */
        int DYNAMIC_MSG_TYPE = 0;
        /**
         * 系统消息
         */
        int SYSTEM_MSG_TYPE = 1;
        /**
         * 点赞
         */
        int PRAISE_MSG_TYPE = 2;
        /**
         * 评论
         */
        int COMMENT_MSG_TYPE = 3;
        /**
         * 报名
         */
        int SIGN_UP_MSG_TYPE = 4;
        /**
         * 钱包
         */
        int WALLET_MSG_TYPE = 5;
        /**
         * 申请验证
         */
        int REQUEST_MSG_TYPE = 6;
        /**
         * 评价
         */
        int EVALUATE_MSG_TYPE = 7;
    }

    /**
     * String modes for how a city is picked: the default, nearby, or an explicit choice.
     */
    public interface CityChoiceType {
        String DEFAULT = "default";
        String NEARBY = "nearby";
        String CITYCHOICE = "cityChoice";
    }

    /**
     * Keys for Intent extras. The sender and the receiver must use the same constant. Some values
     * differ from their names in case, such as "maxSelectNUm", so typing a key by hand would not
     * match.
     */
    public interface Extra {
        String TITLE = "title";
        String PHONE = "phone";
        String CITY = "city";
        String ADDRESS = "address";
        String URL = "url";
        String LOCATIONPOI = "location_poi";
        String PRODUCT_INFO = "product_info";
        String GET_VALIDATION_CODE_TIME = "getValidationCodeTime";
        String MAXSELECTNUM = "maxSelectNUm";
        String OUTPUT_PATH = "outputPath";
        String PRODUCT_ID = "productId";
        String CHOOSE_ADDRESS = "choose_address";
        String TICKER_NUMBER = "ticker_number";
        String WON_PRODUCT_INFO = "wonProductInfo";
        String JOB = "job";
        String CONTENT = "content";
        String TYPE = "type";
        String AUCTION_ID = "auctionId";
        String STORE_ID = "store_id";
        String SEE_AD = "seeAd";
        String VIDEO_COVER = "videoCover";
        String PICTURE_URL = "pictureUrl";
        String PHONE_NUMBER = "phoneNumber";
        String ONLINE = "online";
        String REQUEST_TYPE = "requestType";
        String NICK_NAME = "nickname";
        String SHARE_IMAGE_URL = "shareImageUrl";
        /**
         * 现在状态
         */
        String ONLINESTATU = "onlineStatu";
    }

    /**
     * Both constants hold "password", so the Intent extra and the message attribute use the same
     * string.
     */
    public static final String EXTRA_CONFERENCE_PASS = "password";
    public static final String MSG_ATTR_CONF_PASS = "password";
}
