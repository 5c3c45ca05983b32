/*
 * Shared limits for group names, group notices and poke messages.
 */
package com.zensavex.bhgy.common;

/**
 * 程序中用到的常量
 */


public class Constant {

  /*======================== 公用部分 ==========================*/

  //群聊天名称最小长度
  public static final int GROUP_NAME_MIN_LENGTH = 2;
  //群聊天名称最大长度
  public static final int GROUP_NAME_MAX_LENGTH = 10;

  public static final int GROUP_NAME_EMOJI_MIN_LENGTH = 4;

  //群公告最大长度
  public static final int GROUP_NOTICE_MAX_LENGTH = 100;

  //戳一戳消息最大长度
  public static final int POKE_MESSAGE_MEX_LENGTH = 20;

  // 戳一戳消息最小间隔 60秒
  public static final long POKE_MESSAGE_INTERVAL = 60 * 1000L;

}
