/*
 * Wraps one PayBean under data; data is null until assigned.
 */
package com.lorriria.game.library_base.bean;

public class PayConnectionBean {
    public PayBean data;
}
