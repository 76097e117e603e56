/*
 * Carries an attribute string, its signature, a timestamp and a package name, all set together by
 * the one constructor and then readable or replaceable through accessors.
 */
package com.lorriria.game.library_base.bean;

public class CommonBean {

    /**
     * Declaring this constructor removes the implicit no-argument one, so every instance must be
     * given all four values up front.
     */
    public CommonBean(String attr_str, String signature, long time, String package_name) {
        this.attr_str = attr_str;
        this.signature = signature;
        this.time = time;
        this.package_name = package_name;
    }

    String attr_str;//包含参数的String
    String signature;//签名
    long time;//时间戳
    String package_name;//包名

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
}
