/*
 * Pairs a type string with a path string, both public and mutable.
 */
package com.lorriria.game.library_base.bean;

public class AgreementBean {
    public String type;
    public String path;
}
