// Stand-in for the carrier one-click number sign-in SDK, a sign-in service that no registry here
// serves: receives the carrier's answers as JSON text.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
