/*
 * Carries one url string in a public field.
 */
package com.lorriria.game.module_rn.bean;

public class OfficialUrlBean {
    public String url;
}
