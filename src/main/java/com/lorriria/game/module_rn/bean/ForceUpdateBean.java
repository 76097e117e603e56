/*
 * Plain holder pairing a force-update start time with the SDK versions before and after, all set
 * by the constructor and kept in public fields.
 */
package com.lorriria.game.module_rn.bean;

public class ForceUpdateBean {
    public long forceupdate_start_time;
    public String sdk_version_before;
    public String sdk_version_after;

    public ForceUpdateBean(long forceupdate_start_time, String sdk_version_before, String sdk_version_after) {
        this.forceupdate_start_time = forceupdate_start_time;
        this.sdk_version_before = sdk_version_before;
        this.sdk_version_after = sdk_version_after;
    }
}
