/*
 * Stand-in for the Google Play Billing client 3.x (com.android.billingclient), which no registry serves
 * in the version this code uses. See BillingClient: a store where nothing is paid.
 */
package com.android.billingclient.api;

public class AccountIdentifiers {
    private final String mObfuscatedAccountId;

    AccountIdentifiers(String obfuscatedAccountId) {
        mObfuscatedAccountId = obfuscatedAccountId;
    }

    public String getObfuscatedAccountId() {
        return mObfuscatedAccountId;
    }
}
