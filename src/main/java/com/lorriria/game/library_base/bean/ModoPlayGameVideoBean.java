/*
 * Carries a single path string in a public, unvalidated field.
 */
package com.lorriria.game.library_base.bean;

public class ModoPlayGameVideoBean {

    public String path;
}
