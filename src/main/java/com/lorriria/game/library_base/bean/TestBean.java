/*
 * Mutable holder for seven launch settings: package name, appId, platform, clid, version, area and
 * an init flag. The constructor fills every field at once, and each field then has its own getter
 * and setter. The fields have no access modifier, so code in the same package can also read or
 * write them directly without the accessors.
 */
package com.lorriria.game.library_base.bean;

// 自定义
public class TestBean {
    String packageName;
    String appId;

    String platform;
    int clid;
    String version;

    int area;
    boolean isInit;

    /**
     * Arguments go in field order. The strings and the two ints are stored without any check, so a
     * null string stays null.
     */
    public TestBean(String packageName, String appId, String platform, int clid, String version, int area, boolean isInit) {
        this.packageName = packageName;
        this.appId = appId;
        this.platform = platform;
        this.clid = clid;
        this.version = version;
        this.area = area;
        this.isInit = isInit;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getClid() {
        return clid;
    }

    public void setClid(int clid) {
        this.clid = clid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getArea() {
        return area;
    }

    public void setArea(int area) {
        this.area = area;
    }

    /**
     * The getter is named isInit(), while the setter below is setInit(); both work on the isInit
     * field.
     */
    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }
}
