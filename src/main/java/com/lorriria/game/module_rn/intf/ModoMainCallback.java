/*
 * Main-screen callback with one success method per login route, each receiving the user info. It
 * adds loginFail with a message, and showLoading and dismissLoading for the loading dialog. It
 * does not extend ModoBaseCallback.
 */
package com.lorriria.game.module_rn.intf;

import com.lorriria.game.module_rn.bean.ModoUserinfo;

public interface ModoMainCallback {

    /**
     * 游客登录成功
     * @param model 用户信息
     */
    void anonymousSuccess(ModoUserinfo model);

    /**
     * 微信登录成功
     */
    void wxLoginSuccess(ModoUserinfo model);

    /**
     * fb登录成功
     */
    void fbLoginSuccess(ModoUserinfo model);

    /**
     * ggl登录成功
     */
    void ggLoginSuccess(ModoUserinfo model);

    /**
     * 账号登录失败
     */
    void loginFail(String msg);

    /**
     * 隐藏dialog
     */
    void dismissLoading();

    /**
     * 显示dialog
     */
    void showLoading();
}
