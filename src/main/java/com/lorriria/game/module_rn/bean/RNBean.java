/*
 * Generic wrapper holding an event name and a payload of type T.
 */
package com.lorriria.game.module_rn.bean;

public class RNBean<T> {
    public String event;
    public T data;
}
