/*
 * Holds a time, a package name and an attribute string. ReportEventBean has the same three fields
 * plus an event key and a signature. The time is a primitive long, so it reads 0 until set.
 */
package com.lorriria.game.library_base.bean;

import java.io.Serializable;

public class ModoReportMD5Bean implements Serializable {

    private long time;
    private String package_name;
    private String attr_str;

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
}
