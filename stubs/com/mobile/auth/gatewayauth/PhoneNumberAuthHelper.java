// Stand-in for the carrier one-click number sign-in SDK (Aliyun number authentication), a sign-in
// service that no registry here serves: one helper per process; a token request shows the sign-in
// page (isLoginPageShown); the carrier's answer is given by calling the kept TokenResultListener
// (getTokenResultListener) with the JSON text TokenRet reads.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public class PhoneNumberAuthHelper {

    private static PhoneNumberAuthHelper sInstance;
    private TokenResultListener mTokenResultListener;
    private boolean mLoginPageShown;

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (sInstance == null) {
            sInstance = new PhoneNumberAuthHelper();
        }
        sInstance.mTokenResultListener = listener;
        return sInstance;
    }

    public void getLoginToken(Context context, int timeout) {
        mLoginPageShown = true;
    }

    public void quitLoginPage() {
        mLoginPageShown = false;
    }

    public static TokenResultListener getTokenResultListener() {
        return sInstance == null ? null : sInstance.mTokenResultListener;
    }

    public static boolean isLoginPageShown() {
        return sInstance != null && sInstance.mLoginPageShown;
    }
}
