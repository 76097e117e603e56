/*
 * Callback pair reporting a payment's outcome with a message string.
 */
package com.lorriria.game.module_pay;

/**
 * 支付回调
 */
public interface ModoPayCallback {
    void success(String msg);
    void failed(String msg);
}
