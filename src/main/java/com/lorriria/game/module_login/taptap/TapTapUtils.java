/*
 * Wraps the TapTap SDK login. The constructor initialises the SDK with the CN or overseas client
 * id. loginBase registers a result callback before starting the login, so the callback is in place
 * before any result can arrive. Results reach the caller only through loginFailure and
 * loginBaseSuccess.
 */
package com.lorriria.game.module_login.taptap;

import android.app.Activity;

import com.lorriria.game.module_login.intf.ModoLoginTapTapCallback;
import com.taptap.sdk.TapLoginHelper;

/**
 * TapTap 登录：取得 TapTap 用户信息与 accessToken。
 */
public class TapTapUtils {

    public static final String TAPTAP_CLIENT_ID_CN = "YOUR_TAPTAP_CLIENT_ID_CN";
    public static final String TAPTAP_CLIENT_ID_IO = "YOUR_TAPTAP_CLIENT_ID_IO";

    /**
     * @param isCN true 为国内 TapTap，false 为海外版
     */
    public TapTapUtils(Activity activity, boolean isCN) {
        // The application context is passed, so the SDK is not given the activity itself.
        TapLoginHelper.init(activity.getApplicationContext(), isCN ? TAPTAP_CLIENT_ID_CN : TAPTAP_CLIENT_ID_IO);
    }

    public void loginBase(Activity activity, ModoLoginTapTapCallback callback) {
        TapLoginHelper.registerLoginCallback(new TapLoginHelper.TapLoginResultCallback() {
            @Override
            public void onLoginSuccess(TapLoginHelper.AccessToken token) {
                // The profile is read from the SDK once the token arrives, and its fields are sent
                // with the token's access_token.
                TapLoginHelper.Profile profile = TapLoginHelper.getCurrentProfile();
                callback.loginBaseSuccess(profile.getName(), profile.getAvatar(), profile.getUnionid(), profile.getOpenid(), token.access_token);
            }

            @Override
            public void onLoginCancel() {
                // A cancel is reported as the fixed text "cancel".
                callback.loginFailure("cancel");
            }

            @Override
            public void onLoginError(TapLoginHelper.AccountGlobalError error) {
                callback.loginFailure(error.getMessage());
            }
        });
        TapLoginHelper.startTapLogin(activity, TapLoginHelper.SCOPE_PUBLIC_PROFILE);
    }
}
