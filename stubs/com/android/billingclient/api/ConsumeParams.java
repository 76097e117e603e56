/*
 * Stand-in for the Google Play Billing client 3.x (com.android.billingclient), which no registry serves
 * in the version this code uses. See BillingClient: a store where nothing is paid.
 */
package com.android.billingclient.api;

public class ConsumeParams {
    private String mPurchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getPurchaseToken() {
        return mPurchaseToken;
    }

    public static class Builder {
        private final ConsumeParams mParams = new ConsumeParams();

        public Builder setPurchaseToken(String purchaseToken) {
            mParams.mPurchaseToken = purchaseToken;
            return this;
        }

        public ConsumeParams build() {
            return mParams;
        }
    }
}
