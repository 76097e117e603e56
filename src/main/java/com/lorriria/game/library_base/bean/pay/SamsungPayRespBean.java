/*
 * Adds a public getter for the inherited status; msg has no getter.
 */
package com.lorriria.game.library_base.bean.pay;

/**
 * describe 三星支付的vo类
 */
public class SamsungPayRespBean extends BasePayRespBean{
    public int getStatus(){
        return status;
    }
}
