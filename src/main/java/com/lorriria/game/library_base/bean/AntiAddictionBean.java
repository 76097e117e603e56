/*
 * Holds the two anti-addiction popup settings as public fields and prints both through toString.
 */
package com.lorriria.game.library_base.bean;

public class AntiAddictionBean {

    /**
     * 防沉迷 未成年弹框间隔
     */
    public Long tipsTime;

    /**
     * 防沉迷 未成年弹框内容
     */
    public String tipsDesc;


    @Override
    public String toString() {
        // Both values are concatenated as they are, so a null tipsTime or tipsDesc prints as null.
        return "AntiAddictionBean{" +
                "tipsTime=" + tipsTime +
                ", tipsDesc='" + tipsDesc + '\'' +
                '}';
    }
}
