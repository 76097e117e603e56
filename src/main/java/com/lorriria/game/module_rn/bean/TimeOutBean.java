/*
 * Carries one int time value in a public field.
 */
package com.lorriria.game.module_rn.bean;

public class TimeOutBean {
    public int time;
}
