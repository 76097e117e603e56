/*
 * Account, password and name fixed by the constructor; with no accessors they are readable only
 * through reflection.
 */
package com.lorriria.game.library_base.bean;

public class SaveLoginBean {

    private String userAccount;
    private String password;
    private String name;

    public SaveLoginBean(String userAccount, String password, String name) {
        this.userAccount = userAccount;
        this.password = password;
        this.name = name;
    }
}
