/*
 * Pairs an order id with a package version; the two-argument constructor is the only way to create
 * one, and setters can change either value later.
 */
package com.lorriria.game.library_base.bean;

public class GoogleOrderInitBean {

    private String ucOrderId;
    private String packageVersion;

    public GoogleOrderInitBean(String ucOrderId, String packageVersion) {
        this.ucOrderId = ucOrderId;
        this.packageVersion = packageVersion;
    }

    public String getUcOrderId() {
        return ucOrderId;
    }

    public void setUcOrderId(String ucOrderId) {
        this.ucOrderId = ucOrderId;
    }

    public String getPackageVersion() {
        return packageVersion;
    }

    public void setPackageVersion(String packageVersion) {
        this.packageVersion = packageVersion;
    }
}
