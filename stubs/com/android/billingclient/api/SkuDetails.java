/*
 * Stand-in for the Google Play Billing client 3.x (com.android.billingclient), which no registry serves
 * in the version this code uses. See BillingClient: a store where nothing is paid.
 */
package com.android.billingclient.api;

/**
 * Details of one product. The stand-in store has no catalogue, so the title is the product id and
 * there is no price.
 */
public class SkuDetails {
    private final String mSku;

    SkuDetails(String sku) {
        mSku = sku;
    }

    public String getSku() {
        return mSku;
    }

    public String getTitle() {
        return mSku;
    }

    public String getPrice() {
        return "";
    }

    public String getPriceCurrencyCode() {
        return "";
    }
}
