/*
 * Wraps one nullable Integer agree value behind a getter and setter.
 */
package com.lorriria.game.library_base.bean;

public class AgreeBean {
    private Integer agree;

    public Integer getAgree() {
        return agree;
    }

    public void setAgree(Integer agree) {
        this.agree = agree;
    }
}
