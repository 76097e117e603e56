package com.lorriria.game.module_rn.codepush.core;

/**
 * A result message: the category it belongs to (e.g. "http"), a code inside that category and an
 * optional argument. Callbacks receive it on failure.
 */
public class Msg {

    public String category;
    public String code;
    public Object arg;

    public Msg(String category, String code, Object arg) {
        this.category = category;
        this.code = code;
        this.arg = arg;
    }

    @Override
    public String toString() {
        return category + "." + code + (arg == null ? "" : ":" + arg);
    }
}
