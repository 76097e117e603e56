/*
 * Carries a platform name, an event code and an untyped parameter object.
 */
package com.lorriria.game.library_base.bean;

public class FirebaseBean {
    /**
     * 打点
     */
    public String platform;
    public String evenCode;
    public Object param;
}
