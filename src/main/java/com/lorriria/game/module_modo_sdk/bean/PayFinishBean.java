/*
 * Holds the details of a completed top-up as plain public string fields; toString prints every
 * field in single quotes, and a null field appears as the text null.
 */
package com.lorriria.game.module_modo_sdk.bean;

/**
 * 充值完成后的回调
 */
public class PayFinishBean {
    public String orderAmount; //订单金额
    public String orderStatus; //订单状态
    public String payType; //支付方式
    public String orderId; //订单号
    public String orderName; //订单名称

    @Override
    public String toString() {
        return "PayFinishBean{" +
                "orderAmount='" + orderAmount + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", payType='" + payType + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderName='" + orderName + '\'' +
                '}';
    }
}
