package com.lorriria.game.module_login.intf;

/**
 * Result of a login screen: the user info on success, a failure, or the customer-service
 * conversation the user opened from the screen.
 */
public interface ModoLoginCallback {

    void success(Object response);

    void failed();

    void openConversation(String res);
}
