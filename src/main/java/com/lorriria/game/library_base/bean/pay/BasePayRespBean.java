/*
 * Base class for payment responses: a status code and a message of any type.
 */
package com.lorriria.game.library_base.bean.pay;

/**
 * describe   支付响应的基类
 */
public class BasePayRespBean {
    protected int status;
    protected Object msg;

}
