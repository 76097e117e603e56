/*
 * Drives the phone-number one-click login. initSDK creates the gateway auth helper with a token
 * listener, login asks it for a token within 5000 ms, and the listener turns the outcome into
 * calls on the OneClickLoginListener set through setOneClickLoginListener. initSDK must run before
 * login, since login uses the helper it stores. The listener field is read only when a result
 * arrives, so a listener set after login still receives it.
 */
package com.lorriria.game.module_login.oneclick;

import android.app.Activity;
import android.content.Context;

import com.lorriria.game.module_login.bean.OneClickBean;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ResultCode;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.TokenRet;

/**
 * 本机号码一键登录：拉起运营商授权页，取得 token 后回调 oneClick；用户选择其他号码回调
 * otherPhoneBind，返回/跳过回调 skip。
 */
public class OneclickLoginUtils {

    private static OneclickLoginUtils mInstance;
    private PhoneNumberAuthHelper mAuthHelper;
    private OneClickLoginListener mListener;

    public interface OneClickLoginListener {
        void oneClick(String accessToken);

        void otherPhoneBind();

        void otherClick();

        void bottomBtnClick(String type);

        void skip();
    }

    public static OneclickLoginUtils getInstance() {
        if (mInstance == null) {
            mInstance = new OneclickLoginUtils();
        }
        return mInstance;
    }

    public OneclickLoginUtils initSDK(Context context) {
        mAuthHelper = PhoneNumberAuthHelper.getInstance(context.getApplicationContext(), new TokenResultListener() {
            @Override
            public void onTokenSuccess(String ret) {
                TokenRet tokenRet = TokenRet.fromJson(ret);
                // Only a success code carries a token; any other code delivered here is ignored
                // and the page stays open.
                if (tokenRet != null && ResultCode.CODE_SUCCESS.equals(tokenRet.getCode())) {
                    // The auth page is closed before the listener runs.
                    mAuthHelper.quitLoginPage();
                    if (mListener != null) {
                        mListener.oneClick(tokenRet.getToken());
                    }
                }
            }

            @Override
            public void onTokenFailed(String ret) {
                // Closed first on every failure, even when the JSON cannot be parsed or no
                // listener is set.
                mAuthHelper.quitLoginPage();
                TokenRet tokenRet = TokenRet.fromJson(ret);
                if (tokenRet == null || mListener == null) {
                    return;
                }
                // Of the failure codes, only switching number and user cancel reach the listener;
                // other failures just close the page. otherClick and bottomBtnClick are not called
                // from this class.
                if (ResultCode.CODE_ERROR_USER_SWITCH.equals(tokenRet.getCode())) {
                    mListener.otherPhoneBind();
                } else if (ResultCode.CODE_ERROR_USER_CANCEL.equals(tokenRet.getCode())) {
                    mListener.skip();
                }
            }
        });
        return this;
    }

    public OneclickLoginUtils login(Activity activity, OneClickBean oneClickBean) {
        // 5000 is the timeout in milliseconds for obtaining the token.
        mAuthHelper.getLoginToken(activity, 5000);
        return this;
    }

    public void setOneClickLoginListener(OneClickLoginListener listener) {
        mListener = listener;
    }
}
