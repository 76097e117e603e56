/*
 * Generic envelope holding a uk string, a typed data payload, an event name, an error text and an
 * agreement flag, plus four status string constants.
 */
package com.lorriria.game.library_base.bean;

public class ConnectionBean<T> {
    public static final String ERROR = "error";
    public static final String SUCCESS = "success";
    public static final String FAIL = "fail";
    public static final String CANCEL = "cancel";
    public String uk;
    public T data;
    public String event;
    public String err;
    public boolean isAgree;

    /**
     * Calls toString on data, so the payload's own toString decides how it appears here.
     */
    @Override
    public String toString() {
        return "ConnectionBean{" +
                "uk='" + uk + '\'' +
                ", data=" + data +
                ", event='" + event + '\'' +
                ", err='" + err + '\'' +
                ", isAgree=" + isAgree +
                '}';
    }
}
