package com.lorriria.game.module_rn.codepush.core;

/**
 * Message in the "game" category (bundle update failures), with an optional argument.
 */
public class Msg_game extends Msg {

    public Msg_game(String code) {
        super("game", code, null);
    }

    public Msg_game(String code, Object arg) {
        super("game", code, arg);
    }
}
