/*
 * Payment result passed back after a purchase finishes. All five values are public strings with no
 * checks, so any of them may be null.
 */
package com.lorriria.game.library_base.bean.pay;

/**
 * Description   支付回调信息
 */
public class PayFinishBean {

    public String orderAmount;
    public String orderStatus;
    public String payType;
    public String orderId;
    public String orderName;

    @Override
    public String toString() {
        // Prints every field in quotes, so an unset field shows as 'null' rather than being left
        // out.
        return "PayFinishBean{" +
                "orderAmount='" + orderAmount + '\'' +
                ", orderStatus='" + orderStatus + '\'' +
                ", payType='" + payType + '\'' +
                ", orderId='" + orderId + '\'' +
                ", orderName='" + orderName + '\'' +
                '}';
    }
}
