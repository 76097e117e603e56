/*
 * Holds an event name and an untyped parameter, exposed through getters only; nothing here sets
 * them.
 */
package com.lorriria.game.module_rn.bean;

public class EventBean {

    private String event;
    private Object param;

    public String getEvent() {
        return event;
    }

    public Object getParam() {
        return param;
    }
}
