/*
 * Read-only area holder; toString quotes the value, so an unset area prints as
 * AreaBean{area='null'}.
 */
package com.lorriria.game.library_base.bean;

public class AreaBean {

    private String area;

    public String getArea() {
        return area;
    }

    @Override
    public String toString() {
        return "AreaBean{" +
                "area='" + area + '\'' +
                '}';
    }
}
