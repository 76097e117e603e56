/*
 * Stand-in for the Samsung In-App Purchase SDK, which no registry serves. See IapHelper: a store
 * where nothing is paid.
 */
package com.samsung.android.sdk.iap.lib.vo;

public class ErrorVo {
    private final int mErrorCode;
    private final String mErrorString;

    public ErrorVo(int errorCode, String errorString) {
        mErrorCode = errorCode;
        mErrorString = errorString;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorString() {
        return mErrorString;
    }

    public String dump() {
        return "ErrorCode : " + mErrorCode + "\nErrorString : " + mErrorString;
    }
}
