/*
 * Declares the Retrofit interface the app uses to call its backend: each method maps to one POST
 * on a relative path, and Retrofit builds the implementation at runtime. Arguments marked @Query
 * go into the URL query string, those marked @Field into a form-encoded body, and a null argument
 * of either kind is left out of the request. Each call returns an RxJava Observable that emits the
 * parsed ApiResponse envelope, whose data type is the generic argument; the bare ApiResponse
 * methods leave that data untyped. The methods share no state here, so any needed order between
 * calls, such as creating an order before asking for its pay info, must be kept by callers.
 */
package com.zensavex.bhgy.api;

import com.zensavex.bhgy.api.entity.BannerBean;
import com.zensavex.bhgy.api.entity.CityEntity;
import com.zensavex.bhgy.api.entity.EvaluateBean;
import com.zensavex.bhgy.api.entity.GardenEntity;
import com.zensavex.bhgy.api.entity.JobEntity;
import com.zensavex.bhgy.api.entity.MeetingEntity;
import com.zensavex.bhgy.api.entity.MemberBean;
import com.zensavex.bhgy.api.entity.MinePhotoEntity;
import com.zensavex.bhgy.api.entity.MyTrendBead;
import com.zensavex.bhgy.api.entity.PayBaihuaCoinResponseBean;
import com.zensavex.bhgy.api.entity.PushSetBean;
import com.zensavex.bhgy.api.entity.ReasonEntity;
import com.zensavex.bhgy.api.entity.RechargeBean;
import com.zensavex.bhgy.api.entity.RewardBean;
import com.zensavex.bhgy.api.entity.SystemMessageBean;
import com.zensavex.bhgy.api.entity.TrendBean;
import com.zensavex.bhgy.api.entity.UnlockPriceBean;
import com.zensavex.bhgy.api.entity.UserComplaintEntity;
import com.zensavex.bhgy.api.entity.UserPrivacyInfoBean;
import com.zensavex.bhgy.api.entity.UserWalletEntity;
import com.zensavex.bhgy.api.entity.VipConfigEntity;
import com.zensavex.bhgy.api.entity.WxPayBean;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.api.response.LoginResponse;
import com.zensavex.bhgy.api.response.PagedData;
import com.zensavex.bhgy.api.response.UserDetailResponse;
import com.zensavex.bhgy.common.entity.PhotoInfo;
import com.zensavex.bhgy.db.model.CommentInfoBean;
import com.zensavex.bhgy.db.model.GoddessAuthInfoBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every member is an abstract request declaration with no fields or default methods, so adding an
 * endpoint means adding one annotated method that returns an Observable like the others.
 */
public interface ApiService {

    /**
     * Fetches the options as a plain List rather than a page, so no pageNum or pageSize is sent.
     */
    @POST("topUpConfiguration/findAll")
    Observable<ApiResponse<List<RechargeBean>>> topupconfiguration();

    /**
     * Returns a raw ApiResponse, so whatever data the server puts in the envelope is not mapped to
     * a typed class by this declaration.
     */
    @POST("userInfo/viewInviteCode")
    Observable<ApiResponse> getInviteCode();

    @POST("meetingSubject/findAll")
    Observable<ApiResponse<List<MeetingEntity>>> meetingFindAll();

    @POST("complaintCustomerReason/findAll")
    Observable<ApiResponse<List<ReasonEntity>>> complaintCustomerReason();

    /**
     * A null argument is dropped from the URL rather than sent empty; for example, passing null
     * for osVersion sends only deviceBrand, deviceModel and osName.
     */
    @POST("userDevice/update")
    Observable<ApiResponse> setDeviceINfo(@Query("deviceBrand") String deviceBrand, @Query("deviceModel") String deviceModel,
                                          @Query("osName") String osName, @Query("osVersion") String osVersion);

    @POST("userInfo/updateLastLoginTime")
    Observable<ApiResponse> updateLastLoginTime();

    /**
     * Both values are optional in the URL: a null invite omits that parameter and still sends sex.
     */
    @POST("userInfo/updateSex")
    Observable<ApiResponse> upDatesex(@Query("invite") String invite, @Query("sex") String sex);

    @POST("userInfo/buyMembership")
    Observable<ApiResponse> buyVip(@Query("vipId") String vipId);

    @POST("hobby/findAll")
    Observable<ApiResponse<List<RewardBean>>> hobbyfindall();

    /**
     * Pages are asked for with string pageNum and pageSize; the data is a PagedData of
     * GardenEntity, the same type hongBaoList returns for another path.
     */
    @POST("currencyHistory/pageList")
    Observable<ApiResponse<PagedData<GardenEntity>>> currencyhistory(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    @POST("userInfo/logout")
    Observable<ApiResponse> logout();

    @POST("userInfo/checkMobile")
    Observable<ApiResponse> checkMobile(@Query("mobile") String mobile);

    @FormUrlEncoded
    @POST("userInfo/bindMobile")
    Observable<ApiResponse> bindMobile(@Query("mobile") String mobile, @Field("password") String password, @Query("verifyCode") String verifyCode);

    /**
     * Uses the same query and body split as bindMobile; LoginResponse is also the data type of
     * register, loginByqq, loginbywx, updateinfo and getUserInfo.
     */
    @FormUrlEncoded
    @POST("userInfo/login")
    Observable<ApiResponse<LoginResponse>> login(@Query("mobile") String mobile, @Field("password") String password);

    @POST("dynamic/view")
    Observable<ApiResponse<TrendBean>> dynamicView(@Query("id") String id);

    /**
     * Returns the created comment as CommentInfoBean; replyComment posts to a different path but
     * yields the same type.
     */
    @POST("dynamic/comment")
    Observable<ApiResponse<CommentInfoBean>> dynamicComment(@Query("content") String content, @Query("id") String id);

    @POST("dynamic/deleteComment")
    Observable<ApiResponse> deleteComment(@Query("id") String id);

    @POST("dynamic/delete")
    Observable<ApiResponse> deleteDynamic(@Query("id") String id);

    /**
     * All five filters are strings, and passing null for any of them, such as city or subject,
     * removes it from the query instead of sending an empty filter.
     */
    @POST("dynamic/find")
    Observable<ApiResponse<PagedData<TrendBean>>> dynamicFind(@Query("city") String city, @Query("pageNum") String pageNum,
                                                              @Query("pageSize") String pageSize, @Query("sex") String sex,
                                                              @Query("subject") String subject);

    @POST("dynamic/praise")
    Observable<ApiResponse> dynamicPraise(@Query("id") String id);

    @POST("dynamic/entry")
    Observable<ApiResponse> dynamicEntry(@Query("id") String id, @Query("imageId") String imageId);

    /**
     * images is one string parameter, so any set of images has to be encoded into a single value
     * before the call; a null currencyOrderId is left out.
     */
    @POST("dynamic/publishDynamic")
    Observable<ApiResponse> publishDynamic(@Query("commentEnable") String commentEnable, @Query("content") String content,
                                           @Query("hidden") String hidden, @Query("images") String images, @Query("currencyOrderId") String currencyOrderId);

    /**
     * Takes ten String parameters by position, so swapping two of them, such as meetingTime and
     * activityTime, still compiles; callers must match the declared order.
     */
    @POST("dynamic/publishProgramme")
    Observable<ApiResponse> publishProgramme(@Query("address") String address, @Query("city") String city,
                                             @Query("commentEnable") String commentEnable, @Query("expectation") String expectation,
                                             @Query("hidden") String hidden, @Query("images") String images, @Query("meetingTime") String meetingTime,
                                             @Query("subject") String subject, @Query("currencyOrderId") String currencyOrderId, @Query("activityTime") String activityTime);

    /**
     * Sends openId, accessToken and channelId as query parameters, with no form body.
     */
    @POST("userInfo/loginByQQ")
    Observable<ApiResponse<LoginResponse>> loginByqq(@Query("openId") String openId, @Query("accessToken") String accessToken,
                                                     @Query("channelId") String channelId);

    /**
     * Takes only code and channelId; a null channelId is omitted from the query.
     */
    @POST("userInfo/loginByWX")
    Observable<ApiResponse<LoginResponse>> loginbywx(@Query("code") String code, @Query("channelId") String channelId);

    @POST("profession/findAll")
    Observable<ApiResponse<List<JobEntity>>> professionFind();

    /**
     * lat and lng are boxed Doubles, so a null coordinate is omitted, while a set value is written
     * with its toString form, e.g. 31.25 goes out as lat=31.25.
     */
    @POST("userInfo/updateLocation")
    Observable<ApiResponse> updateLocation(@Query("lat") Double lat, @Query("lng") Double lng);

    @POST("province/findAll")
    Observable<ApiResponse<List<CityEntity>>> provinceFindall();

    /**
     * Every profile field is optional: null arguments are dropped, so passing only nickName and
     * weight with the rest null sends just those two parameters.
     */
    @POST("userInfo/updateInfo")
    Observable<ApiResponse<LoginResponse>> updateinfo(@Query("birthday") String birthday, @Query("cities") String
            cities, @Query("height") String height, @Query("hobbies") String hobbies, @Query("memo") String memo,
                                                      @Query("nickName") String nickName, @Query("weight") String weight, @Query("profession") String profession,
                                                      @Query("wechat") String wechat, @Query("expectation") String expectation);

    /**
     * Takes an orderNo and returns its data as a String.
     */
    @POST("orderInfo/createZfbPayInfo")
    Observable<ApiResponse<String>> createPayAliOrder(@Query("orderNo") String orderNo);

    /**
     * The count comes back in an untyped ApiResponse, unlike getVipFreeTimes, which declares
     * Integer data.
     */
    @POST("userInfo/getViewDetailNum")
    Observable<ApiResponse> getFreeInfoTime();

    /**
     * type is a primitive int, so it is always sent, e.g. 2 becomes type=2; the data returned is a
     * String.
     */
    @POST("orderInfo/createOrder")
    Observable<ApiResponse<String>> createPayOrder(@Query("id") String id, @Query("type") int type);

    /**
     * Takes an orderNo like createPayAliOrder, but the data is parsed as WxPayBean instead of a
     * String.
     */
    @POST("orderInfo/createWxPayInfo")
    Observable<ApiResponse<WxPayBean>> createPayWechatOrder(@Query("orderNo") String orderNo);

    /**
     * type is a String here, as in payForUnlock and unLockOrReturnPrice; the data is an Integer.
     */
    @POST("unlockOperation/limitNum")
    Observable<ApiResponse<Integer>> getVipFreeTimes(@Query("type") String type);

    /**
     * Seven string filters, each omitted when null; the data is pages of MemberBean.
     */
    @POST("userInfo/find")
    Observable<ApiResponse<PagedData<MemberBean>>> memberList(@Query("online") String online, @Query("pageNum") String
            pageNum, @Query("pageSize") String pageSize, @Query("sex") String sex, @Query("type") String type,
                                                              @Query("keyword") String keyword, @Query("cities") String cities);

    /**
     * Posts to the same userInfo/find path as memberList but sends no parameters, and the data is
     * parsed as pages of TrendBean.
     */
    @POST("userInfo/find")
    Observable<ApiResponse<PagedData<TrendBean>>> trendList();

    /**
     * Same path again with no parameters; here the data is parsed as pages of MyTrendBead.
     */
    @POST("userInfo/find")
    Observable<ApiResponse<PagedData<MyTrendBead>>> myTrendList();

    /**
     * imageIds is a single string, so several ids must be encoded into it before the call.
     */
    @POST("userPhoto/add")
    Observable<ApiResponse> userphotoAdd(@Query("imageIds") String imageIds);

    @POST("complaintReason/findAll")
    Observable<ApiResponse<List<ReasonEntity>>> complaintreason();

    /**
     * Four string parameters, each dropped when null, including the target userId.
     */
    @POST("userComplaint/complaint")
    Observable<ApiResponse> usercomplaint(@Query("content") String content, @Query("images") String images,
                                          @Query("reason") String reason, @Query("userId") String userId);

    /**
     * Uses the same split as bindMobile: only password travels in the form body.
     */
    @FormUrlEncoded
    @POST("userInfo/resetPassword")
    Observable<ApiResponse> resetPassword(@Query("mobile") String mobile, @Field("password") String password,
                                          @Query("verifyCode") String verifyCode);

    @POST("vipConfiguration/findAll")
    Observable<ApiResponse<List<VipConfigEntity>>> vipconfiguration();

    @POST("userPhoto/listMine")
    Observable<ApiResponse<List<PhotoInfo>>> userPhotoListMine();

    @POST("userFavorite/add")
    Observable<ApiResponse> userFavoriteAdd(@Query("userId") String userId);

    @POST("userFavorite/remove")
    Observable<ApiResponse> userFavoriteRemove(@Query("userId") String userId);

    /**
     * Returns a plain list of EvaluateBean, not a page.
     */
    @POST("userMark/view")
    Observable<ApiResponse<List<EvaluateBean>>> userMarkView(@Query("userId") String userId);

    /**
     * Returns Boolean data.
     */
    @POST("userMark/mark")
    Observable<ApiResponse<Boolean>> usermarkmark(@Query("markId") String markId, @Query("userId") String userId);

    /**
     * zfbAccount and zfbName both go in the query string.
     */
    @POST("userAccount/bindZfb")
    Observable<ApiResponse> bindZfb(@Query("zfbAccount") String zfbAccount, @Query("zfbName") String zfbName);

    @POST("userAccount/getUserAccount")
    Observable<ApiResponse<UserWalletEntity>> getuseraccount();

    /**
     * num is a primitive int and always sent, while id and type are dropped when null.
     */
    @POST("userPhoto/updateType")
    Observable<ApiResponse> userphotoupdatetype(@Query("id") String id, @Query("type") String type, @Query("num") int num);

    /**
     * Returns an untyped response; unLockOrReturnPrice takes the same targetId and type but
     * returns Integer data.
     */
    @POST("unlockOperation/pay")
    Observable<ApiResponse> payForUnlock(@Query("targetId") String targetId, @Query("type") String type);

    /**
     * type is an int here, while userphotoupdatetype takes type as a String; the data is a list of
     * MinePhotoEntity.
     */
    @POST("userPhoto/remove")
    Observable<ApiResponse<List<MinePhotoEntity>>> userPhotoRemove(@Query("id") String id, @Query("type") int type);

    @POST("userSetting/viewUserSetting")
    Observable<ApiResponse<PushSetBean>> getUserPushSet();

    /**
     * Pages of MemberBean, the same type as memberList and blacklist.
     */
    @POST("userFavorite/list")
    Observable<ApiResponse<PagedData<MemberBean>>> userfavoriteList(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /**
     * id and userId are dropped when null, but the eleven int settings are always sent because a
     * primitive cannot be null. To change one setting the caller must pass the current values of
     * all the others. The data is a PushSetBean, the type getUserPushSet returns.
     */
    @POST("userSetting/updateUserSetting")
    Observable<ApiResponse<PushSetBean>> updateUserPushSet(@Query("id") String id, @Query("userId") String userId,
                                                           @Query("applyActivityMessageNotification") int applyActivityMessageNotification,
                                                           @Query("applyCheckMessageNotification") int applyCheckMessageNotification,
                                                           @Query("commentMessageNotification") int commentMessageNotification,
                                                           @Query("dynamicMessageNotification") int dynamicMessageNotification,
                                                           @Query("photoType") int photoType,
                                                           @Query("praiseMessageNotification") int praiseMessageNotification,
                                                           @Query("privateChatMessageNotification") int privateChatMessageNotification,
                                                           @Query("privateChatMessageVibration") int privateChatMessageVibration,
                                                           @Query("privateChatMessageVoice") int privateChatMessageVoice,
                                                           @Query("unlockAmount") int unlockAmount,
                                                           @Query("viewPhotoMessageNotification") int viewPhotoMessageNotification);

    /**
     * Pages of MemberBean for the same paging parameters as userfavoriteList.
     */
    @POST("blacklist/list")
    Observable<ApiResponse<PagedData<MemberBean>>> blacklist(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    @POST("blacklist/add")
    Observable<ApiResponse> blackAdd(@Query("userId") String userId);

    @POST("blacklist/remove")
    Observable<ApiResponse> blackRemove(@Query("userId") String userId);

    /**
     * Three string parameters, each omitted when null.
     */
    @POST("userInfo/realHumanApprove")
    Observable<ApiResponse> submitAUthInfo(@Query("type") String type, @Query("templatePhoto") String
            templatePhoto, @Query("image") String image);

    /**
     * Returns the same RewardBean list type as hobbyfindall.
     */
    @POST("expectationsObject/findAll")
    Observable<ApiResponse<List<RewardBean>>> expectationsObject();

    @POST("expectationsObject/create")
    Observable<ApiResponse> expectationsObjectCreate(@Query("expectationName") String expectationName);

    /**
     * expectations is one string, so several choices must be encoded into it before the call.
     */
    @POST("expectationsObject/settingExpectation")
    Observable<ApiResponse> setExpectation(@Query("expectations") String expectations);

    /**
     * Paging parameters only; the data is pages of UserComplaintEntity.
     */
    @POST("userComplaint/listMine")
    Observable<ApiResponse<PagedData<UserComplaintEntity>>> usercomplaintListmine
            (@Query("pageNum") String pageNum, @Query("pageSize") String pageSize);

    /**
     * Unlike usercomplaint, this sends chatTime and no target userId.
     */
    @POST("userComplaintCustomer/create")
    Observable<ApiResponse> userComplaintCreate
            (@Query("content") String content, @Query("images") String images, @Query("reason") String reason, @Query("chatTime") String chatTime);

    /**
     * num is a primitive int, so it is always sent, e.g. num=100.
     */
    @POST("userCash/create")
    Observable<ApiResponse> requestCash
            (@Query("num") int num);

    @POST("userAlbum/resetBurnNum")
    Observable<ApiResponse> resetBurnNum();

    /**
     * Returns Integer data.
     */
    @POST("userAlbum/getBurnNum")
    Observable<ApiResponse<Integer>> getBurnNum();

    @POST("userAlbum/burn")
    Observable<ApiResponse> burnRequestMessagePhoto(@Query("id") String id);

    /**
     * All three parameters are strings and each is omitted when null.
     */
    @POST("userAlbum/apply")
    Observable<ApiResponse> requestUnlockPhoto(
            @Query("photo") String photo, @Query("targetId") String targetId, @Query("type") String type
    );

    /**
     * Adds a type filter to the paging parameters; the data is pages of TrendBean.
     */
    @POST("dynamic/findMine")
    Observable<ApiResponse<PagedData<TrendBean>>> dynamicFindMine(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize, @Query("type") String type);

    /**
     * Only type is sent, yet the data is parsed as a page of BannerBean; unLockAlbumPhoto returns
     * the same type.
     */
    @POST("slideshow/list")
    Observable<ApiResponse<PagedData<BannerBean>>> getBannerList(@Query("type") String type);

    @POST("userCurrency/getTotalNum")
    Observable<ApiResponse<Integer>> getFrozenNum();

    /**
     * Takes the same paging parameters plus a type filter, all as strings.
     */
    @POST("msgInfo/listMsg")
    Observable<ApiResponse<PagedData<SystemMessageBean>>> getSystemMessageListByType(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize, @Query("type") String type);

    /**
     * The Java parameter is id, but it goes out under the query name msgId.
     */
    @POST("msgInfo/read")
    Observable<ApiResponse> setMessageRead(@Query("msgId") String id);

    @POST("msgInfo/readAll")
    Observable<ApiResponse> setMessageReadAll(@Query("type") String type);

    /**
     * Returns the count as Integer data.
     */
    @POST("msgInfo/countNewMsg")
    Observable<ApiResponse<Integer>> getSystemMessageUnReadCount();

    @POST("msgInfo/listNewMsg")
    Observable<ApiResponse<List<SystemMessageBean>>> getSystemNewMessageListByType();

    @POST("userInfo/getInfo")
    Observable<ApiResponse<LoginResponse>> getUserInfo();

    /**
     * Three ids, each dropped when null.
     */
    @POST("dynamic/acceptUserEntry")
    Observable<ApiResponse> acceptDynamicEntryFromMessage(@Query("dynamicId") String dynamicId, @Query("userId") String userId, @Query("msgId") String msgId);

    /**
     * The Java names num and size go out as pageNum and pageSize.
     */
    @POST("hongbao/pageList")
    Observable<ApiResponse<PagedData<GardenEntity>>> hongBaoList(@Query("pageNum") String num, @Query("pageSize") String size);

    @POST("dynamic/acceptEntryApply")
    Observable<ApiResponse> acceptDynamicEntry(@Query("id") String id);

    @POST("userAlbum/unlockAlbum")
    Observable<ApiResponse<PagedData<BannerBean>>> unLockAlbumPhoto(@Query("targetId") String targetId);

    /**
     * num is a primitive int and always sent; the data comes back as a String.
     */
    @POST("hongbao/sendHongBao")
    Observable<ApiResponse<String>> sendRedPacket(@Query("targetId") String targetId, @Query("num") int num);

    @POST("hongbao/receiveHongBao")
    Observable<ApiResponse> receiveRedPacket(@Query("hongbaoId") String id);

    @POST("userAlbum/payAlbum")
    Observable<ApiResponse> payAlbum(@Query("targetId") String targetId);

    /**
     * All four arguments, num included, are strings here, unlike sendRedPacket and requestCash,
     * which take num as an int.
     */
    @POST("currencyHistory/expenditureAccount")
    Observable<ApiResponse<PayBaihuaCoinResponseBean>> expendiTureAccount(@Query("num") String num, @Query("targetUserId") String targetUserId, @Query("userId") String userId, @Query("type") String type);

    @POST("userPhoto/payPhoto")
    Observable<ApiResponse> payRedPacketPhoto(@Query("id") String id);

    @POST("userPhoto/burnPhoto")
    Observable<ApiResponse> firePhoto(@Query("id") String id);

    @POST("userInfo/getUpdateInfoNum")
    Observable<ApiResponse<Integer>> getUpdateInfoNum();

    @POST("userInfo/getVoiceStatus")
    Observable<ApiResponse<Integer>> getEnableVoice();

    @POST("userAlbum/reject")
    Observable<ApiResponse> rejectRequest(@Query("id") String id);

    /**
     * status is a primitive int and always sent.
     */
    @POST("userInfo/enableVoice")
    Observable<ApiResponse> setEnableVoice(@Query("status") int status);

    @POST("priceInfo/viewInfo")
    Observable<ApiResponse<UnlockPriceBean>> getUnlockPrice();

    @POST("userAlbum/accept")
    Observable<ApiResponse> acceptRequest(@Query("id") String id);

    /**
     * Paging parameters plus the target userId.
     */
    @POST("dynamic/findByUserId")
    Observable<ApiResponse<PagedData<TrendBean>>> dynamicFindUser(@Query("pageNum") String pageNum, @Query("pageSize") String pageSize, @Query("userId")
            String userId);

    /**
     * Returns a list of Integers.
     */
    @POST("userInfo/getInviteInfo")
    Observable<ApiResponse<List<Integer>>> getInviteInfo();

    @POST("userInfo/updateAvatar")
    Observable<ApiResponse> updateAvatar(@Query("avatar") String avatar);

    /**
     * Both type and num are primitive ints, so both are always sent.
     */
    @POST("userAlbum/updateType")
    Observable<ApiResponse> settingphototype(@Query("type") int type, @Query("num") int num);

    @POST("userInfo/applyInviteCode")
    Observable<ApiResponse> applyInviteCode(@Query("channel") String channel, @Query("invite") String invite, @Query("location") String
            location, @Query("wechat") String wechat);

    /**
     * All four flags are primitive ints, so each call sends every one of them.
     */
    @POST("userInfo/settingPrivacy")
    Observable<ApiResponse> setUserPrivacyInfo(@Query("hiddenDistance") int hiddenDistance, @Query("hiddenDuration") int hiddenDuration, @Query("hiddenSocial") int hiddenSocial, @Query("hiddenUser") int hiddenUser);

    @POST("userInfo/getPrivacyInfo")
    Observable<ApiResponse<UserPrivacyInfoBean>> getUserPrivacyInfo();

    /**
     * Returns Integer data.
     */
    @POST("unlockOperation/free")
    Observable<ApiResponse<Integer>> unLockOrReturnPrice(@Query("targetId") String targetId, @Query("type") String type);

    @POST("activationCode/create")
    Observable<ApiResponse> applyInviteCodeForFriend();

    /**
     * The aliasName argument goes out under the query name alisName.
     */
    @POST("userSpecifiedConfig/settingAliasName")
    Observable<ApiResponse> setAlias(@Query("targetId") String targetId, @Query("aliasRemark") String aliasRemark, @Query("alisName") String aliasName);

    @POST("goddessApprove/create")
    Observable<ApiResponse> submitGoddessAUth(@Query("fileType") String fileType, @Query("file") String file);

    /**
     * The data is parsed as GoddessAuthInfoBean.
     */
    @POST("goddessApprove/getGoddessApprove")
    Observable<ApiResponse<GoddessAuthInfoBean>> getGoddessAuthStatus();

    @POST("userSetting/existSecurityPassword")
    Observable<ApiResponse> getAppLock();

    /**
     * The password travels as a form field in the body, like the passwords in login, bindMobile,
     * resetPassword, register and checkSecurityPassword.
     */
    @FormUrlEncoded
    @POST("userSetting/setSecurityPassword")
    Observable<ApiResponse> setSecurityPassword(@Field("password") String password);

    /**
     * Sends only the password as a form field, with no query parameters.
     */
    @FormUrlEncoded
    @POST("userSetting/checkSecurityPassword")
    Observable<ApiResponse> checkSecurityPassword(@Field("password") String password);

    @POST("userSetting/clearSecurityPassword")
    Observable<ApiResponse> clearAppLock();

    /**
     * Same parameters and CommentInfoBean result as dynamicComment, on a different path.
     */
    @POST("dynamic/reply")
    Observable<ApiResponse<CommentInfoBean>> replyComment(@Query("content") String content, @Query("id") String id);

    @POST("userInfo/getVerifyCode")
    Observable<ApiResponse> getVerifycode(@Query("mobile") String mobile);

    /**
     * Same split as bindMobile, with channelId added to the query string.
     */
    @FormUrlEncoded
    @POST("userInfo/register")
    Observable<ApiResponse<LoginResponse>> register(@Query("mobile") String mobile, @Field("password") String password,
                                                    @Query("verifyCode") String verifyCode, @Query("channelId") String channelId);

    /**
     * Sends only userId and parses the data as UserDetailResponse.
     */
    @POST("userInfo/queryUserDetail")
    Observable<ApiResponse<UserDetailResponse>> queryUserDetail(@Query("userId") String userId);
}
