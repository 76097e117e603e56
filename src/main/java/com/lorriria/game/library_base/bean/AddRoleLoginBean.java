/*
 * Value holder for a role-login record: all six fields are strings set once by the constructor,
 * and with no getters or setters they can only be read through reflection.
 */
package com.lorriria.game.library_base.bean;

public class AddRoleLoginBean {

    private String deviceId;
    private String userId;
    private String roleName;
    private String unionId;
    private String roleLevel;
    private String loginType;

    public AddRoleLoginBean(String deviceId, String userId, String roleName, String unionId, String roleLevel,
                            String loginType) {
        this.deviceId = deviceId;
        this.userId = userId;
        this.roleName = roleName;
        this.unionId = unionId;
        this.roleLevel = roleLevel;
        this.loginType = loginType;
    }
}
