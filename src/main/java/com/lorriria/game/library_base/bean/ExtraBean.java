/*
 * Collects device and package details as strings: device id and name, memory state, system
 * language and version, package id and version, and network type. Every field is a nullable String
 * with its own getter and setter, and nothing here formats or validates them.
 */
package com.lorriria.game.library_base.bean;

public class ExtraBean {
    private String deviceId;
    private String packageId;
    private String deviceName;
    /**
     * memoryState is kept as a String, not a number, so any units or formatting come from whoever
     * sets it.
     */
    private String memoryState;
    private String phoneSystemLang;
    private String phoneSystemVersion;
    private String packageVersion;
    /**
     * networkType is free text as well; no set of allowed values is enforced here.
     */
    private String networkType;

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getPackageVersion() {
        return packageVersion;
    }

    public void setPackageVersion(String packageVersion) {
        this.packageVersion = packageVersion;
    }

    public String getPhoneSystemVersion() {
        return phoneSystemVersion;
    }

    public void setPhoneSystemVersion(String phoneSystemVersion) {
        this.phoneSystemVersion = phoneSystemVersion;
    }

    public String getPhoneSystemLang() {
        return phoneSystemLang;
    }

    public void setPhoneSystemLang(String phoneSystemLang) {
        this.phoneSystemLang = phoneSystemLang;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getMemoryState() {
        return memoryState;
    }

    public void setMemoryState(String memoryState) {
        this.memoryState = memoryState;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }
}
