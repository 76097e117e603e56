/*
 * Configuration values fixed by the constructor with no accessors; area is a boxed Integer that
 * may be null, while clid is a primitive int.
 */
package com.lorriria.game.library_base.bean;

public class ConfigBean {

    private String platform;
    private String appId;
    private String version;
    private Integer area;
    private int clid;

    public ConfigBean(String platform, String appId, String version, Integer area, int clid) {
        this.platform = platform;
        this.appId = appId;
        this.version = version;
        this.area = area;
        this.clid = clid;
    }
}
