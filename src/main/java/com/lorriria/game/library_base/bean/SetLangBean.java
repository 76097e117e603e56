/*
 * Read-only holder of a language string; null when unset.
 */
package com.lorriria.game.library_base.bean;

public class SetLangBean {

    private String language;

    public String getLanguage() {
        return language;
    }
}
