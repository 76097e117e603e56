package com.lorriria.game.module_login.intf;

/**
 * Result of a TapTap sign-in: the TapTap profile and token (loginBaseSuccess), or the same with the
 * package id of a full login (loginSuccess), or the error text.
 */
public interface ModoLoginTapTapCallback {

    void loginFailure(String errorMsg);

    void loginBaseSuccess(String nickname, String icon, String unionId, String openId, String accessToken);

    void loginSuccess(String nickname, String icon, String unionId, String openId, String accessToken, String packageId);
}
