/*
 * Stand-in for the Google Play Billing client 3.x (com.android.billingclient), which no registry serves
 * in the version this code uses. See BillingClient: a store where nothing is paid.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
