/*
 * Holds one role record, built in a single constructor call and then adjustable through setters;
 * nothing is validated or derived.
 */
package com.lorriria.game.library_base.bean;

public class RoleBean {
    private String appId;
    private String roleId;
    private String pkVersion;
    /**
     * clid is a primitive int while the other fields are strings, so it cannot be null, and a
     * caller holding text must parse it first.
     */
    private int clid;
    private String roleTime;
    private String platform;

    /**
     * Takes all six values in field order and stores them unchanged; null strings are kept as
     * null.
     */
    public RoleBean(String appId, String roleId, String pkVersion, int clid, String roleTime, String platform) {
        this.appId = appId;
        this.roleId = roleId;
        this.pkVersion = pkVersion;
        this.clid = clid;
        this.roleTime = roleTime;
        this.platform = platform;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getPkVersion() {
        return pkVersion;
    }

    public void setPkVersion(String pkVersion) {
        this.pkVersion = pkVersion;
    }

    public int getClid() {
        return clid;
    }

    public void setClid(int clid) {
        this.clid = clid;
    }

    public String getRoleTime() {
        return roleTime;
    }

    public void setRoleTime(String roleTime) {
        this.roleTime = roleTime;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
