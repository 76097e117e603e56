package com.lorriria.game.module_rn.codepush.core;

/**
 * Carries a Msg out of code that throws, so that the catching side can pass it to a Callback.
 */
public class MsgException extends Exception {

    public final Msg msg;

    public MsgException(Msg msg) {
        super(msg.toString());
        this.msg = msg;
    }
}
