/*
 * Public fields for one level-up record. serverId, roleId and roleLevel are boxed Longs, so they
 * read null when unset.
 */
package com.lorriria.game.library_base.bean;

@SuppressWarnings("unused")
public class RoleLevelUpBean {
   public Long serverId;
   public String serverIndex;
   public Long roleId;
   public String roleName;
   public String roleServer;
   public String channelId;
   public String sdkOpenId;
   public String vipLevel;
   public Long roleLevel;
   public String createTime;
   public String gameId;
}
