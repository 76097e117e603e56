/*
 * Carries one page string in a public field.
 */
package com.lorriria.game.module_rn.bean;

public class PageBean {
    public String page;
}
