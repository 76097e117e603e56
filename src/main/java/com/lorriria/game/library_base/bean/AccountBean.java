/*
 * Holds a single account identifier as a public mutable field.
 */
package com.lorriria.game.library_base.bean;

public class AccountBean {
    public String accountId;
}
