/*
 * Carries progress and tip text together with cur and total integer counts.
 */
package com.lorriria.game.library_base.bean;

public class LoadingBean {

    /**
     * 游戏加载
     */
    public String proText;
    public String tipText;
    public int cur;
    public int total;

}
