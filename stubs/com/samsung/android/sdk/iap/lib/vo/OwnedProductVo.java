/*
 * Stand-in for the Samsung In-App Purchase SDK, which no registry serves. See IapHelper: a store
 * where nothing is paid.
 */
package com.samsung.android.sdk.iap.lib.vo;

/** An owned, unconsumed purchase: its JSON as the store sends it. */
public class OwnedProductVo {
    private final String mJsonString;

    public OwnedProductVo(String jsonString) {
        mJsonString = jsonString;
    }

    public String getJsonString() {
        return mJsonString;
    }
}
