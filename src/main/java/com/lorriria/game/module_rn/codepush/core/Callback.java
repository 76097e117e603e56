package com.lorriria.game.module_rn.codepush.core;

/**
 * The single result handler of an operation: onHandler gets a null msg and the result on success,
 * or the msg and a null result on failure.
 */
public abstract class Callback<T> {

    protected abstract void onHandler(Msg msg, T result);

    public void success(T result) {
        onHandler(null, result);
    }

    public void fail(Msg msg) {
        onHandler(msg, null);
    }

    public void fail(MsgException e) {
        fail(e.msg);
    }
}
