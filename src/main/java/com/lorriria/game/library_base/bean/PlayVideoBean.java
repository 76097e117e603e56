/*
 * Read-only video request; an unset type reads as 0.
 */
package com.lorriria.game.library_base.bean;

public class PlayVideoBean {

    private int type;

    public int getType() {
        return type;
    }
}
