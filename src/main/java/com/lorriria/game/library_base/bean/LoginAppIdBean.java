/*
 * Login request values fixed by the constructor with no accessors; clid is a long here, and type
 * is a primitive int that cannot be null.
 */
package com.lorriria.game.library_base.bean;

public class LoginAppIdBean {

    private String appId;
    private String platform;
    private long clid;
    private String version;
    private String token;
    private int type;

    public LoginAppIdBean(String appId, String platform, long clid, String version, String token, int type) {
        this.appId = appId;
        this.platform = platform;
        this.clid = clid;
        this.version = version;
        this.token = token;
        this.type = type;
    }
}
