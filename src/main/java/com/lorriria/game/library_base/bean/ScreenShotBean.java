/*
 * Read-only holder of one string of screenshot data.
 */
package com.lorriria.game.library_base.bean;

public class ScreenShotBean {

    private String data;

    public String getData() {
        return data;
    }
}
