package com.lorriria.game.module_rn.codepush.core;

/**
 * Receives repeated updates of one kind (e.g. progress) while an operation runs.
 */
public abstract class Listener<T> {

    protected abstract void onHandler(T data);

    public void emit(T data) {
        onHandler(data);
    }
}
