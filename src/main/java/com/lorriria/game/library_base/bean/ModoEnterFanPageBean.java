/*
 * Read-only holder of one URL; getUrl returns null if unset.
 */
package com.lorriria.game.library_base.bean;

public class ModoEnterFanPageBean {

    private String url;

    public String getUrl() {
        return url;
    }
}
