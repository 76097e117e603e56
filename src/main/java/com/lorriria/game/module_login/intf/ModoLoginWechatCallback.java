package com.lorriria.game.module_login.intf;

/**
 * Result of a WeChat request (sign-in or share).
 */
public interface ModoLoginWechatCallback {

    void success(Object response);

    void failed();
}
