/*
 * Wraps one message string, set only through the constructor.
 */
package com.lorriria.game.library_base.bean;

public class MessageBean {

    private String message;

    public MessageBean(String message) {
        this.message = message;
    }
}
