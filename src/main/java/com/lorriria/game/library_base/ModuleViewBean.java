/*
 * Public name and sub-name array, both null until something assigns them.
 */
package com.lorriria.game.library_base;

public class ModuleViewBean {
    public String name;
    public String[] subs;
}
