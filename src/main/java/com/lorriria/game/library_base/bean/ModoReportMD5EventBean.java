/*
 * Holds a time, package name, attribute string and event key, which is ReportEventBean's field set
 * without the signature. The class is Serializable and has no custom logic.
 */
package com.lorriria.game.library_base.bean;

import java.io.Serializable;

public class ModoReportMD5EventBean implements Serializable {

    /**
     * A primitive long, so an unset time reads 0 rather than null.
     */
    private long time;
    private String package_name;
    private String attr_str;
    private String event_key;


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

    public String getAttr_str() {
        return attr_str;
    }

    public void setAttr_str(String attr_str) {
        this.attr_str = attr_str;
    }

    public String getEvent_key() {
        return event_key;
    }

    public void setEvent_key(String event_key) {
        this.event_key = event_key;
    }
}
