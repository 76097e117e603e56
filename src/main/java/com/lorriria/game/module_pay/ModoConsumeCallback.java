/*
 * Callback pair reporting a consume attempt's outcome with a message.
 */
package com.lorriria.game.module_pay;

public interface ModoConsumeCallback {
    void consumeSuccess(String msg);
    void consumeFailed(String msg);
}
