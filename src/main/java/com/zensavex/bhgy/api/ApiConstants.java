/*
 * Holds the server addresses and the relative request paths the app's network layer calls.
 * BASE_URL picks the host once, at class load. BASE_RELEASE_URL and IMAGER_RELEASE_URL add a port
 * and a closing slash, and ApiFactory passes them to RetrofitClient as base URLs. Apart from those
 * three and IMAGE_URL, every constant is a two-segment path of the form resource/action with no
 * leading slash, so it is joined directly after the slash that ends a base URL. All values are
 * fixed once the class has loaded; nothing here is mutable.
 */
package com.zensavex.bhgy.api;

import com.zensavex.bhgy.Constants;

/**
 * 对应接口路径
 */
public class ApiConstants {
    /**
     * Chosen once, when the class loads: the system property "bhgy.api.host" when set (it points
     * the app at a server on this machine), else from Constants.IS_DEBUG. It has no port and no
     * trailing slash, so it is only used through the URLs below, which add both.
     */
    public static final String BASE_URL = System.getProperty("bhgy.api.host",
            Constants.IS_DEBUG ? "https://test.api.example" : "https://api.example");
    public static final String BASE_RELEASE_URL = BASE_URL + ":8102/";


    /**
     * Second base, on port 8100, which ApiFactory uses for UploadImagerService. It shares BASE_URL
     * with BASE_RELEASE_URL, so the system property or IS_DEBUG moves both servers together.
     */
    public static final String IMAGER_RELEASE_URL = BASE_URL + ":8100/";

    public static final String LOGIN = "userInfo/login";

    public static final String LOGINBYWX = "userInfo/loginByWX";

    public static final String LOGINBYQQ = "userInfo/loginByQQ";

    public static final String DYNAMIC_FIND = "dynamic/find";

    public static final String IMAGE_URL = BASE_URL +":8100/imageInfo/download?imageId=";

    public static final String GETINFO= "userInfo/getInfo";
    public static final String UPGRADE = "userInfo/find";

    public static final String QUERYUSERDETAIL = "userInfo/queryUserDetail";

    public static final String USERMARKVIEW = "userMark/view";

    public static final String UPDATEINFO = "userInfo/updateInfo";

    public static final String RESETPASSWORD = "userInfo/resetPassword";

    public static final String REGISTER = "userInfo/register";

    public static final String HOBBYFINDALL = "hobby/findAll";

    public static final String UPDATEAVATAR = "userInfo/updateAvatar";

    public static final String PUBLISH_DYNAMIC = "dynamic/publishDynamic";

    public static final String PUBLISH_PROGRAMME = "dynamic/publishProgramme";

    public static final String DYNAMIC_FIND_MINE = "dynamic/findMine";

    public static final String DYNAMIC_VIEW = "dynamic/view";

    public static final String DYNAMIC_COMMENT = "dynamic/comment";

    public static final String REPLY_COMMENT = "dynamic/reply";

    public static final String DYNAMIC_PRAISE = "dynamic/praise";

    public static final String DYNAMIC_FIND_BY_USER = "dynamic/findByUserId";

    public static final String DELETE_DYNAMIC = "dynamic/delete";

    public static final String DELETE_COMMENT = "dynamic/deleteComment";

    public static final String DYNAMIC_ENTRY = "dynamic/entry";

    public static final String ACCEPT_DYNAMIC_ENTRY = "dynamic/acceptEntryApply";

    public static final String HONB_BAO_LIST = "hongbao/pageList";

    public static final String SEND_BAIHUA_REDPACKET = "hongbao/sendHongBao";

    public static final String RECEIVE_BAIHUA_REDPACKET = "hongbao/receiveHongBao";

    public static final String BANNER_LIST = "slideshow/list";

    public static final String REJECT_REQUEST = "userAlbum/reject";

    public static final String REQUEST_UNLOCK_PHOTO = "userAlbum/apply";

    public static final String SETTINGPHOTOTYPE = "userAlbum/updateType";

    public static final String BIND_ZFB = "userAccount/bindZfb";

    public static final String SUBMIT_GODDESS_AUTH = "goddessApprove/create";

    public static final String GET_GODDESS_AUTH_STATUS = "goddessApprove/getGoddessApprove";

    public static final String SUBMIT_AUTHENTICATION_INFO = "userInfo/realHumanApprove";

    public static final String BURN_ALBUM = "userAlbum/burn";

    public static final String REQUEST_CASH = "userCash/create";

    public static final String GET_INVITE_CODE = "userInfo/viewInviteCode";

    public static final String GET_INVITE_INFO = "userInfo/getInviteInfo";

    public static final String PAY_ALBUM = "userAlbum/payAlbum";
    /**
     * 大头像相册接口
     */
    //查看是否支付
    public static final String PAY_RED_PACKET_PHOTO = "userPhoto/payPhoto";
    //用红包获取大头像解锁的图片
    public static final String UNLOCK_ALBUM_PHOTO = "userAlbum/unlockAlbum";

    public static final String ACCEPT_REQUEST = "userAlbum/accept";

    /**
     * The security-password actions are spread through the file: check here, and set, exist and
     * clear further down, all under the userSetting resource, so searching for that prefix finds
     * every one of them.
     */
    public static final String CHECK_APP_SECURITY = "userSetting/checkSecurityPassword";

    public static final String BUY_VIP = "userInfo/buyMembership";

    public static final String RESET_BURN_NUM = "userAlbum/resetBurnNum";

    public static final String ACCEPT_DYNAMIC_ENTRY_FROM_MESSAGE = "dynamic/acceptUserEntry";

    public static final String CREATE_ORDER = "orderInfo/createOrder";

    public static final String CREATE_ALI_PAY_ORDER = "orderInfo/createZfbPayInfo";

    public static final String CREATE_WECHAT_PAY_ORDER = "orderInfo/createWxPayInfo";


    /**
     * 获取相册阅后即焚次数
     */
    public static final String USER_PHOTO_BURN_NUM = "userAlbum/getBurnNum";



    /**
     * 提示补充信息
     */
    //获取隐私信息
    public static final String GET_USER_PRIVACY_INFO = "userInfo/getPrivacyInfo";
    //设置隐私信息
    public static final String SET_USER_PRIVACY_INFO = "userInfo/settingPrivacy";

    /**
     *设备信息相关
     *
     */
    public static final String SET_DEVICE_INFO = "userDevice/update";

    //获取购买VIP多少分钟内免费查看次数
    public static final String GET_VIP_FREE_TIMES = "unlockOperation/limitNum";

    public static final String GET_FREE_INFO_TIME = "userInfo/getViewDetailNum";

    public static final String GET_FROZEN_NUM = "userCurrency/getTotalNum";

    /**
     * 声音播放
     */
    public static final String SET_ENABLE_VOICE = "userInfo/enableVoice";
    public static final String GET_ENABLE_VOICE = "userInfo/getVoiceStatus";

    /**
     * 期望
     */
    public static final String SET_EXPECTATION = "expectationsObject/settingExpectation";

    /**
     * 星耀会议
     */
    public static final String MEETING_FIND_ALL = "meetingSubject/findAll";

    /**
     * 用于休眠用户
     */
    public static final String GET_UNLOCK_PRICE = "priceInfo/viewInfo";
    /**
     * Both actions use the unlockOperation resource, as does GET_VIP_FREE_TIMES above, while
     * GET_UNLOCK_PRICE reads from a separate resource, priceInfo.
     */
    public static final String PAY_FOR_UNLOCK = "unlockOperation/pay";
    public static final String UN_LOCK_OR_RETURN_PRICE = "unlockOperation/free";

    /**
     * 系统消息
     */
    public static final String SYSTEM_MESSAGE_LIST = "msgInfo/listMsg";

    /**
     * All message paths share msgInfo: listMsg, countNewMsg and listNewMsg read, while readAll and
     * read are the two marking actions, the first without and the second with a single-message
     * scope in its name.
     */
    public static final String SYSTEM_MESSAGE_UN_READ_COUNT = "msgInfo/countNewMsg";

    public static final String SYSTEM_NEW_MESSAGE_LIST = "msgInfo/listNewMsg";

    public static final String SET_MESSAGE_READ_ALL = "msgInfo/readAll";

    public static final String SET_MESSAGE_READED = "msgInfo/read";

    public static final String GET_UPDATE_INFO_NUM = "userInfo/getUpdateInfoNum";
    //<!-- 邀请好友码-新 -->
    public static final String APPLYINVITECODE = "userInfo/applyInviteCode";
    public static final String CLEAR_APP_LOCK = "userSetting/clearSecurityPassword";
    public static final String CHECKMOBILE= "userInfo/checkMobile";

    public static final String BINDMOBILE= "userInfo/bindMobile";

    public static final String SET_APP_SECURITY = "userSetting/setSecurityPassword";

    public static final String GET_APP_LOCK = "userSetting/existSecurityPassword";
    /**
     * 设置用户备注信息
     */
    public static final String SETTING_ALIAS_NAME = "userSpecifiedConfig/settingAliasName";

    //文件上传
    public static final String IMAGEINFOUPLOAD = "imageInfo/upload";
    //用户相关照片==========================
    //获取
    public static final String USERPHOTOLISTMINE = "userPhoto/listMine";
    //删除
    public static final String USERPHOTOREMOVE = "userPhoto/remove";
    //增加
    public static final String USERPHOTO_ADD = "userPhoto/add";
    //阅后即焚接口
    public static final String FIRE_PHOTO = "userPhoto/burnPhoto";
    //更新类型
    public static final String USERPHOTOUPDATETYPE = "userPhoto/updateType";

    /**
     * These two share userSetting with the security-password paths but are separate view and
     * update actions.
     */
    public static final String USER_PUSH_SET = "userSetting/viewUserSetting";
    public static final String UPDATE_USER_PUSH_SET = "userSetting/updateUserSetting";
    //邀请好友码
    public static final String APPLY_INVITE_CODE_FOR_FRIEND = "activationCode/create";

    /**
     * 登录
     */
    /*登录页面的验证码接口*/
    public static final String GETVERIFYCODE = "userInfo/getVerifyCode";
    /*退出登录接口*/
    public static final String LOGOUT = "userInfo/logout";

    public static final String UPDATELOCATION = "userInfo/updateLocation";

    public static final String UPDATESEX = "userInfo/updateSex";

    public static final String UPDATELASTLOGINTIME = "userInfo/updateLastLoginTime";

    /**
     * From here through VIPCONFIGURATION, each path uses the findAll action on its own resource,
     * as HOBBYFINDALL and MEETING_FIND_ALL do.
     */
    public static final String TOPUPCONFIGURATION = "topUpConfiguration/findAll";

    public static final String PROVINCEFINDALL = "province/findAll";

    public static final String PROFESSIONFINDALL = "profession/findAll";

    public static final String COMPLAINTREASON = "complaintReason/findAll";

    public static final String COMPLAINTCUSTOMERREASON = "complaintCustomerReason/findAll";

    public static final String VIPCONFIGURATION = "vipConfiguration/findAll";

    /**
     * Blacklist and favorite paths each offer list, add and remove on their own resource.
     */
    public static final String BLACKLIST = "blacklist/list";

    public static final String BLACKADD = "blacklist/add";

    public static final String BLACKREMOVE = "blacklist/remove";

    public static final String USERFAVORITE = "userFavorite/add";

    public static final String USERFAVORITE_REMOVE = "userFavorite/remove";

    public static final String USERFAVORITE_LIST = "userFavorite/list";

    /**
     * complaint and listMine sit on userComplaint, while create sits on userComplaintCustomer;
     * each resource has its own reason list among the findAll paths above.
     */
    public static final String USERCOMPLAINT = "userComplaint/complaint";

    public static final String USERCOMPLAINTCUSTOMERCREATE = "userComplaintCustomer/create";

    public static final String USERCOMPLAINT_LISTMINE = "userComplaint/listMine";

    /**
     * Paged with the pageList action, the same action name HONB_BAO_LIST uses.
     */
    public static final String CURRENCYHISTORY = "currencyHistory/pageList";

    public static final String EXPENDITUREACCOUNT = "currencyHistory/expenditureAccount";

    public static final String EXPECTATIONSOBJECT_CREATE = "expectationsObject/create";

    public static final String EXPECTATIONSOBJECT_FINDALL = "expectationsObject/findAll";

    public static final String GETUSERACCOUNT = "userAccount/getUserAccount";

    public static final String USERMARKMARK = "userMark/mark";

}
