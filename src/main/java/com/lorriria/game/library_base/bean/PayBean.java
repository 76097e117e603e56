/*
 * Payment fields in public snake_case members, all strings including amount and timestamp, so
 * callers convert numbers themselves.
 */
package com.lorriria.game.library_base.bean;

public class PayBean {
    public String cp_order_id;
    public String openid;
    public String appid;
    public String order_name;
    public String order_amount;
    public String currency;
    public String notify_url;
    public String signature;
    public String timestamp;
    public String product_id;
}
