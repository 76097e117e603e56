/*
 * Mutable holder for one Google Play purchase's fields, filled through its setters. Only
 * purchaseToken, purchaseState and acknowledged can be read back; the other fields have setters
 * only.
 */
package com.lorriria.game.module_pay.google;

import com.android.billingclient.api.AccountIdentifiers;

public class PurchaseBean {

    private String orderId;
    private String packageName;
    private String sku;
    /**
     * Stored as a long, so a millisecond epoch time fits without overflow.
     */
    private long purchaseTime;
    private String purchaseToken;
    private int purchaseState;
    private boolean acknowledged;
    private boolean autoRenewing;
    private String originalJson;
    private String signature;
    /**
     * A plain field set through setHashCode; it does not override Object.hashCode, so equality and
     * hashing of the bean are unchanged.
     */
    private int hashCode;
    private String currency;
    /**
     * The amount is kept as text, so the bean does no parsing or rounding of it.
     */
    private String order_amount;
    private String order_name;
    /**
     * The billing library's AccountIdentifiers object, which carries the account ids attached when
     * a purchase flow is launched.
     */
    private AccountIdentifiers accountIdentifiers;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setHashCode(int hashCode) {
        this.hashCode = hashCode;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public void setOrder_name(String order_name) {
        this.order_name = order_name;
    }

    public void setAccountIdentifiers(AccountIdentifiers accountIdentifiers) {
        this.accountIdentifiers = accountIdentifiers;
    }
}
