/*
 * Holds the event types passed between screens as plain nested classes. Most of the earlier
 * classes carry their data in instance fields set through constructors. From
 * ConversationListUnReadNumEvent on, any data is kept in static fields instead, so every reader
 * sees one shared set of values, and the last write wins. UserDataEvent and ConfigChangeEvent
 * treat a null or empty key list as matching every key.
 */
package com.zensavex.bhgy.common;

import com.zensavex.bhgy.im.RedPacketMessage;
import com.zensavex.bhgy.im.RedPacketMessageItemProvider;

import java.util.Arrays;

public class Events {

  /*=========================公共事件 =======================*/

  /**
   * 账户变动事件
   */
  public static class UserChangedEvent {
    /**
     * 登录
     */
    public static final int SIGN_IN = 0;
    /**
     * 登出
     */
    public static final int SIGN_OUT = 1;
    /**
     * Either SIGN_IN or SIGN_OUT; the constructor does not check the value.
     */
    public final int eventType;

    public UserChangedEvent(int eventType) {
      this.eventType = eventType;
    }
  }

  /**
   * 用户数据变更事件
   */
  public static class UserDataEvent {
    /**
     * Changed keys. A null or empty array stands for a change to all user data, as isUpdateAll and
     * contain report.
     */
    public final String[] keys;
    public String data;

    public UserDataEvent(String... keys) {
      this.keys = keys;
    }

    public String getData() {
      return data;
    }

    /**
     * Returns this, so data can be set in the same expression as construction, e.g. new
     * UserDataEvent(k).setData(v).
     */
    public UserDataEvent setData(String data) {
      this.data = data;
      return this;
    }

    /**
     * Throws when the index is outside keys, and when keys is null.
     */
    public String keyAt(int index) {
      return keys[index];
    }

    public boolean isUpdateAll() {
      return keys == null || keys.length == 0;
    }

    /**
     * True for any key when keys is null or empty; otherwise it needs an exact equals match. A
     * null key with a non-empty array throws.
     */
    public boolean contain(String key) {
      if (keys == null || keys.length == 0) {
        return true;
      }
      for (int i = 0; i < keys.length; i++) {
        if (key.equals(keys[i])) {
          return true;
        }
      }
      return false;
    }

    /**
     * Unlike contain, an empty array gives false here rather than meaning all keys, and keys must
     * not be null.
     */
    public boolean containOnly(String key) {
      if (keys.length == 1 && key.equals(keys[0])) {
        return true;
      }
      return false;
    }
  }

  /**
   * app配置变更事件
   */
  public static class ConfigChangeEvent {
    public final String[] changedKeys;

    public ConfigChangeEvent(String[] changedKeys) {
      this.changedKeys = changedKeys;
    }

    public String keyAt(int index) {
      return changedKeys[index];
    }

    /**
     * Same rule as UserDataEvent.contain: no changed keys means every key counts as changed.
     */
    public boolean contain(String key) {
      if (changedKeys == null || changedKeys.length == 0) {
        return true;
      }

      for (int i = 0; i < changedKeys.length; i++) {
        if (key.equals(changedKeys[i])) {
          return true;
        }
      }
      return false;
    }
  }

  /**
   * 权限被授予事件
   */
  public static class PermissionGrantedEvent {
    public final String[] permission;

    public PermissionGrantedEvent(String... permission) {
      this.permission = permission;
    }

    /**
     * Gives false when the argument or the stored array is null; otherwise it tests membership on
     * a list view of the array.
     */
    public boolean contain(String permission) {
      return permission != null && this.permission != null
          && Arrays.asList(this.permission).contains(permission);
    }
  }

  /**
   * 新手任务事件
   */
  public static class BeginnerTaskEvent {

    public final int eventType;
    /**
     * The single eventType constant defined here; amount travels alongside it.
     */
    public static final int OVER = 0;
    public int amount;

    public BeginnerTaskEvent(int eventType, int amount) {
      this.eventType = eventType;
      this.amount = amount;
    }
  }

  /**
   * 能量事件
   */
  public static class EnergyEvent {

    public final int eventType;
    public static final int ENERGY_NOT_ENOUGH = 0;

    public EnergyEvent(int eventType) {
      this.eventType = eventType;
    }
  }

  /**
   * 分享朋友圈事件
   **/
  public static class SharePyqEvent {

  }

  public static class WxLoginEventCode {
    public String wxLoginCode;
    public WxLoginEventCode (String wxLoginCode){
      this.wxLoginCode = wxLoginCode;
    }


  }

  /**
   * 关闭评论页面事件
   */
  public static class CommentDismissEvent {
  }


  /**
   * push 到来事件
   **/
  public static class PushEvent {
    public static final String MSG_CENTER = "push_msg_center";

    public final String eventType;

    public PushEvent(String eventType) {
      this.eventType = eventType;
    }
  }

  /**
   * 关闭页面事件
   */
  public static class CloseEvent {
    public static final String FINISH_ALL = "finishAll";
    public static final String FINISH_POST_AD = "finishPostAd";
    public String eventType;
    public final String[] ignoreClass;

    /**
     * The parameter is varargs, so a call with only eventType stores an empty array, not null.
     */
    public CloseEvent(String eventType, String... ignoreClass) {
      this.eventType = eventType;
      this.ignoreClass = ignoreClass;
    }
  }

  /**
   * 是否在线 事件
   */
  public static class OnlineEvent {
    public boolean isChecked;
  }

  /**
   * 修改城市名
   */
  public static class OnChangeCityEvent {
    public String cityName;
  }

  /**
   * 微信授权成功
   */
  public static class WeixinAuthLoginEvent {
    public String code;
  }

  /**
   * 删除图片
   */
  public static class DeletePhotoEvent {
    public int position;
  }

  public static class ConversationListUnReadNumEvent{
    /**
     * Static: one shared count for the whole process, read and written on the class itself rather
     * than on an instance.
     */
    public static int unReadNum;
  }

  public static class CheckChatTimes{
    public static String sourceUserNickname;
    public static String conversationSenderId;
  }

  public static class UpdateChatIsTopEvent{
    public static boolean isTop;
  }

  public static class UpdateChatNotificationStatusEvent{
    public static boolean status; // true当前消息免打扰状态 false当前消息已开启状态
  }

  public static class UpdateMemberAliasEvent{
    public static String alias;
    public static String userId;
  }

  public static class UpdateMemberIsLikeEvent{
    public static boolean isLike;
    public static String userId;
  }

  public static class PrivateChatStatus{
    public static boolean isChat;
  }

  public static class PhotoRequestIsPass{
    public static boolean isPass;
    public static String messageId;
  }

  public static class UpdateTotalMessageNumEvent{
    public static int totalMessageNum;
  }

  public static class UpdateMessageNumEvent{
    public static int imMessageNum;
    public static int systemMessageNum;
  }

  public static class UpdateSystemMessageNum {
    public static String type;
    public static int num;
  }

  public static class DeleteCommentEvent{
    public static String dynamicId;
    public static int commentPosition;
  }

  /**
   * All ten fields are static. A reader sees whatever the last writer left, including values from
   * an earlier update that this one did not set.
   */
  public static class UpdateTrendDataEvent{
    public static String dynamicId;
    public static int praiseNum;
    public static int commentNum;
    public static int signUpNum;
    public static int isSignUp;
    public static int isPraise;
    public static String commentContent;
    public static String replyContent;
    public static String toNickName;
    public static int flag;
  }

  public static class UpdateTargetUserInfoEvent{
    public static String id;
  }

  public static class UpdateMyInfoEvent{

  }

  public static class RequestAuthEvent{
    public static String templatePhoto;
    public static String image;
  }

  public static class UpdatePhotoStatusEvent{
    public static int index;
    public static int status;
    public static String messageId;
  }

  public static class RemoveMemberData {
    public static String userId;
  }

  public static class RemoveMemberDataForIdEvent {
    public static String dynamicId;
  }

  public static class ClearChatMessageSuccessEvent {

  }

  /**
   * Red packet details plus the message and listener, all static, so they form one shared slot
   * that each new write overwrites.
   */
  public static class ReceiveRedPacketEvent{
    public static int num;
    public static String senderUserId;
    public static String redPacketId;
    public static String redPacketComment;
    public static RedPacketMessage uiMessage;
    public static RedPacketMessageItemProvider.OnReceiveRedPacketListener onReceiveRedPacketListener;
  }

}
