/*
 * Read-only reply whose data is a plain string, not a nested object; an unset status reads 0.
 */
package com.lorriria.game.library_base.bean;

public class OrderInitModel {

    private int status;
    private String msg;
    private String data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
