package com.lorriria.game.module_main.intf;

/**
 * Result of ModoHelper.getAccount: code 0 guest, 1 third-party account, 2 account login (value is
 * the account), -1 unknown; value is the nickname otherwise.
 */
public interface GetAccountCallback {
    void isQuickLogin(int code, String value);
}
