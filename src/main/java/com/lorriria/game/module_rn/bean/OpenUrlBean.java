/*
 * Holds a url and an external flag, exposed through getters only; nothing here sets them.
 */
package com.lorriria.game.module_rn.bean;

public class OpenUrlBean {

    private String url;
    private boolean external;

    public String getUrl() {
        return url;
    }

    public boolean isExternal() {
        return external;
    }
}
