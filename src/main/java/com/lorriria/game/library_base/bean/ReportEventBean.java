/*
 * Holds one event record with an attribute string, signature, event key, time and package name.
 * The constructor sets all of them at once, and each can be replaced individually through its
 * setter.
 */
package com.lorriria.game.library_base.bean;

public class ReportEventBean {
    /**
     * The fields are package-private, so other classes in this package can read and write them
     * without the accessors.
     */
    String attr_str;
    String signature;
    String event_key;
    long time;
    String package_name;

    /**
     * Stores the arguments as given with no null checks, so any of the strings may be null.
     */
    public ReportEventBean(String attr_str, String signature, String event_key, long time, String package_name) {
        this.attr_str = attr_str;
        this.signature = signature;
        this.event_key = event_key;
        this.time = time;
        this.package_name = package_name;
    }

    public String getAttr_str() {
        return attr_str;
    }

    public void setAttr_str(String attr_str) {
        this.attr_str = attr_str;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getEvent_key() {
        return event_key;
    }

    public void setEvent_key(String event_key) {
        this.event_key = event_key;
    }
}
