/*
 * Holds start-up settings: user client name and id, channel, access token, app id, and three
 * boolean switches for debug mode, automatic tracking and attribution syncing, each with a getter
 * and setter.
 */
package com.lorriria.game.library_base.bean;

public class GravityInitBean {
    private String userClientName;
    private String channel;
    private String accessToken;
    /**
     * The three boolean fields are primitives, so debug, auto-track and attribution sync all read
     * false until their setters are called.
     */
    private boolean gravityDebug;
    private String userClientId;
    private String appId;
    private boolean gravityEnableAutoTrack;
    private boolean enableSyncAttribution;

    public String getAccessToken() {
        return accessToken;
    }
    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Boolean getters use the is prefix, so bean-style property names are gravityDebug,
     * gravityEnableAutoTrack and enableSyncAttribution.
     */
    public boolean isGravityDebug() {
        return gravityDebug;
    }

    public void setGravityDebug(boolean gravityDebug) {
        this.gravityDebug = gravityDebug;
    }

    public String getUserClientId() {
        return userClientId;
    }

    public void setUserClientId(String userClientId) {
        this.userClientId = userClientId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUserClientName() {
        return userClientName;
    }

    public void setUserClientName(String userClientName) {
        this.userClientName = userClientName;
    }

    public String getChannel() {
        return channel;
    }
    public void setChannel(String channel) {
        this.channel = channel;
    }

    public boolean isGravityEnableAutoTrack() {
        return gravityEnableAutoTrack;
    }

    public void setGravityEnableAutoTrack(boolean gravityEnableAutoTrack) {
        this.gravityEnableAutoTrack = gravityEnableAutoTrack;
    }

    public boolean isEnableSyncAttribution() {
        return enableSyncAttribution;
    }

    public void setEnableSyncAttribution(boolean enableSyncAttribution) {
        this.enableSyncAttribution = enableSyncAttribution;
    }
}
