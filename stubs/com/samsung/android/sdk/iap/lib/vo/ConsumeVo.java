/*
 * Stand-in for the Samsung In-App Purchase SDK, which no registry serves. See IapHelper: a store
 * where nothing is paid.
 */
package com.samsung.android.sdk.iap.lib.vo;

public class ConsumeVo {
    private final int mStatusCode;

    public ConsumeVo(int statusCode) {
        mStatusCode = statusCode;
    }

    public int getStatusCode() {
        return mStatusCode;
    }
}
