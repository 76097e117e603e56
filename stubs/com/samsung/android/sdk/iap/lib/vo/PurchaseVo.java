/*
 * Stand-in for the Samsung In-App Purchase SDK, which no registry serves. See IapHelper: a store
 * where nothing is paid.
 */
package com.samsung.android.sdk.iap.lib.vo;

/** A payment result: the purchase JSON as the store sends it. */
public class PurchaseVo {
    private final String mJsonString;

    public PurchaseVo(String jsonString) {
        mJsonString = jsonString;
    }

    public String getJsonString() {
        return mJsonString;
    }

    public String dump() {
        return "JsonString : " + mJsonString;
    }
}
