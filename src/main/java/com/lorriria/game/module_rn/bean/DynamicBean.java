/*
 * An immutable pair of an event name and a parameters string, both set only by the constructor.
 */
package com.lorriria.game.module_rn.bean;

public class DynamicBean {

    private String event;
    private String params;

    public DynamicBean(String event, String params) {
        this.event = event;
        this.params = params;
    }

    public String getEvent() {
        return event;
    }

    public String getParams() {
        return params;
    }
}
