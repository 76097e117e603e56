// Stand-in for the TapTap login SDK, a sign-in service that no registry here serves: init, the
// registered callback are kept; a login start opens nothing, and TapTap's answer is given by calling
// the registered callback (getLoginCallback), with the signed-in profile set by setCurrentProfile.
package com.taptap.sdk;

import android.app.Activity;
import android.content.Context;

public class TapLoginHelper {

    public static final String SCOPE_PUBLIC_PROFILE = "public_profile";

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken token);

        void onLoginCancel();

        void onLoginError(AccountGlobalError error);
    }

    public static class AccessToken {
        public String access_token;

        public AccessToken(String accessToken) {
            access_token = accessToken;
        }
    }

    public static class AccountGlobalError extends Exception {
        public AccountGlobalError(String message) {
            super(message);
        }
    }

    public static class Profile {
        private final String name;
        private final String avatar;
        private final String openid;
        private final String unionid;

        public Profile(String name, String avatar, String openid, String unionid) {
            this.name = name;
            this.avatar = avatar;
            this.openid = openid;
            this.unionid = unionid;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getOpenid() {
            return openid;
        }

        public String getUnionid() {
            return unionid;
        }
    }

    private static String sClientId;
    private static TapLoginResultCallback sCallback;
    private static Profile sProfile;

    public static void init(Context context, String clientId) {
        sClientId = clientId;
    }

    public static void registerLoginCallback(TapLoginResultCallback callback) {
        sCallback = callback;
    }

    /**
     * Ignores the requested permissions and never calls the registered callback, unlike the TapTap
     * SDK, which starts TapTap's authorization and reports the outcome through that callback.
     */
    public static void startTapLogin(Activity activity, String... permissions) {
    }

    public static Profile getCurrentProfile() {
        return sProfile;
    }

    public static TapLoginResultCallback getLoginCallback() {
        return sCallback;
    }

    public static void setCurrentProfile(Profile profile) {
        sProfile = profile;
    }
}
