/*
 * Shared callback for opening a conversation, extended by the login and user-center callbacks.
 */
package com.lorriria.game.module_rn.intf;

public interface ModoBaseCallback {

    /**
     * 建立会话
     */
    void openConversation(String title);
}
