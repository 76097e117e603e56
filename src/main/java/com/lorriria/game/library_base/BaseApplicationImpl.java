/*
 * Single init hook that each module class started at application launch implements.
 */
package com.lorriria.game.library_base;

public interface BaseApplicationImpl {
    void init();
}
