/*
 * Generic wrapper of a typed data payload with an Integer status and a message; getCode returns
 * the status field.
 */
package com.lorriria.game.library_base.bean;

import java.io.Serializable;

public class ModoBaseJson<T> implements Serializable {
    private T data;
    private Integer status;
    private String msg;

    public T getData() {
        return data;
    }

    public Integer getCode() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * status must be set before calling, since a null status throws NullPointerException here.
     */
    public boolean isSuccess() {
        return status.equals("0") || status.intValue() == 0;
    }
}
