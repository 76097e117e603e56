/*
 * Holds one piece of text content as a public mutable field.
 */
package com.lorriria.game.library_base.bean;

public class CopyContent {

    public String content;
}
