// Stand-in for the carrier one-click number sign-in SDK, a sign-in service that no registry here
// serves: the answer codes the project reads.
package com.mobile.auth.gatewayauth;

public class ResultCode {

    public static final String CODE_SUCCESS = "600000";
    public static final String CODE_ERROR_USER_CANCEL = "700000";
    public static final String CODE_ERROR_USER_SWITCH = "700001";
}
