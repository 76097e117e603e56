package com.lorriria.game.library_base;

/**
 * Entry points a game screen offers to the SDK modules.
 */
public interface ModoIntf {
    void login();

    void share();

    void ext();

    void ad();

    void report();
}
