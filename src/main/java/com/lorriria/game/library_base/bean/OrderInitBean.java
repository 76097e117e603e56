/*
 * Order-creation request whose nineteen fields are all set by the constructor in declaration
 * order, with no accessors, so a caller must pass every argument in that exact positional order.
 */
package com.lorriria.game.library_base.bean;

public class OrderInitBean {

    private String appid;
    private String openid;
    private String cpOrderId;
    /**
     * The amount travels as a string, so it keeps whatever decimal text the caller formats, e.g.
     * "0.99".
     */
    private String orderAmount;
    private String currency;
    /**
     * Timestamp is a boxed Long, so a null argument is kept as null, unlike the primitive area.
     */
    private Long timestamp;
    private String notifyUrl;
    private String orderName;
    private String signature;
    private String pkVersion;
    private int area;
    private String platform;
    /**
     * Clid is a boxed Long here too, where DeviceBean uses int.
     */
    private Long clid;
    private String imei;
    private String androidId;
    private String gpsAdid;
    private String ip;
    private String osVersion;
    private String deviceType;

    public OrderInitBean(String appid, String openid, String cpOrderId, String orderAmount, String currency,
                         Long timestamp, String notifyUrl, String orderName, String signature, String pkVersion,
                         int area, String platform, Long clid, String imei, String androidId, String gpsAdid,
                         String ip, String osVersion, String deviceType) {
        this.appid = appid;
        this.openid = openid;
        this.cpOrderId = cpOrderId;
        this.orderAmount = orderAmount;
        this.currency = currency;
        this.timestamp = timestamp;
        this.notifyUrl = notifyUrl;
        this.orderName = orderName;
        this.signature = signature;
        this.pkVersion = pkVersion;
        this.area = area;
        this.platform = platform;
        this.clid = clid;
        this.imei = imei;
        this.androidId = androidId;
        this.gpsAdid = gpsAdid;
        this.ip = ip;
        this.osVersion = osVersion;
        this.deviceType = deviceType;
    }
}
