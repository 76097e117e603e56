/*
 * Wraps one ModuleViewBean in a public field, null until assigned.
 */
package com.lorriria.game.library_base;

public class TagModuleBean {
    public ModuleViewBean moduleView;
}
