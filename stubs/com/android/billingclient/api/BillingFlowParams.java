/*
 * Stand-in for the Google Play Billing client 3.x (com.android.billingclient), which no registry serves
 * in the version this code uses. See BillingClient: a store where nothing is paid.
 */
package com.android.billingclient.api;

public class BillingFlowParams {
    String mAccountId;
    String mProfileId;
    SkuDetails mSkuDetails;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams mParams = new BillingFlowParams();

        public Builder setObfuscatedAccountId(String obfuscatedAccountId) {
            mParams.mAccountId = obfuscatedAccountId;
            return this;
        }

        public Builder setObfuscatedProfileId(String obfuscatedProfileId) {
            mParams.mProfileId = obfuscatedProfileId;
            return this;
        }

        public Builder setSkuDetails(SkuDetails skuDetails) {
            mParams.mSkuDetails = skuDetails;
            return this;
        }

        public BillingFlowParams build() {
            return mParams;
        }
    }
}
