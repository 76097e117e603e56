/*
 * Device registration values set once by the constructor and never exposed through accessors; clid
 * is the only non-string field, an int here while LoginAppIdBean keeps it as a long.
 */
package com.lorriria.game.library_base.bean;

public class DeviceBean {

    private String appId;
    private String platform;
    private String pkVersion;
    private int clid;
    private String deviceId;
    private String deviceToken;

    public DeviceBean(String appId, String platform, String pkVersion, int clid, String deviceId, String deviceToken) {
        this.appId = appId;
        this.platform = platform;
        this.pkVersion = pkVersion;
        this.clid = clid;
        this.deviceId = deviceId;
        this.deviceToken = deviceToken;
    }
}
