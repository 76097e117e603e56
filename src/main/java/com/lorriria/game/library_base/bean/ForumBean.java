/*
 * Holds one URL string as a public mutable field.
 */
package com.lorriria.game.library_base.bean;

public class ForumBean {

    public String url;
}
