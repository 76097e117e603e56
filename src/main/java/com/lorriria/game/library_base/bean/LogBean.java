/*
 * Carries one log level string in a public field, with no accessors.
 */
package com.lorriria.game.library_base.bean;

public class LogBean {
    public String logLvl;
}
