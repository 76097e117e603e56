/*
 * Holds a title and a message string as public mutable fields.
 */
package com.lorriria.game.library_base.bean;

public class LoadingMsgBean {

    public String title;
    public String msg;
}
