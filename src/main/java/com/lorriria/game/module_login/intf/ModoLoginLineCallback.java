package com.lorriria.game.module_login.intf;

/**
 * Result of a LINE sign-in.
 */
public interface ModoLoginLineCallback {

    void success(Object response);

    void failed();
}
