/*
 * Bundles order information, its signature, an order UUID and the package version, all four
 * required by the sole constructor and changeable through setters.
 */
package com.lorriria.game.library_base.bean;

public class GooglePlayBean {

    private String orderInfo;
    private String signature;
    private String orderUuid;
    private String packageVersion;

    /**
     * Arguments are stored in the order orderInfo, signature, orderUuid, packageVersion, so
     * swapping two string arguments compiles but silently mislabels them.
     */
    public GooglePlayBean(String orderInfo, String signature, String orderUuid, String packageVersion) {
        this.orderInfo = orderInfo;
        this.signature = signature;
        this.orderUuid = orderUuid;
        this.packageVersion = packageVersion;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * The signature is stored exactly as passed; this class neither computes nor checks it.
     */
    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getOrderUuid() {
        return orderUuid;
    }

    public void setOrderUuid(String orderUuid) {
        this.orderUuid = orderUuid;
    }

    public String getPackageVersion() {
        return packageVersion;
    }

    public void setPackageVersion(String packageVersion) {
        this.packageVersion = packageVersion;
    }
}
