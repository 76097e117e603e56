/*
 * Holds an event key and an attribute string in package-private fields, exposed through getters
 * and setters.
 */
package com.lorriria.game.module_rn.bean;

public class RNReportBean {
    String event_key;
    String attr_str;

    public String getEvent_key() {
        return event_key;
    }

    public void setEvent_key(String event_key) {
        this.event_key = event_key;
    }

    public String getAttr_str() {
        return attr_str;
    }

    public void setAttr_str(String attr_str) {
        this.attr_str = attr_str;
    }
}
