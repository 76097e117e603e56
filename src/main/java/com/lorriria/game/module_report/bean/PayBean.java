/*
 * Holds one recharge report as public fields that the constructor fills once. ModoReYunUtil.pay
 * reads content_id, payment_channel, currency and currency_amount from it for Tracking.setPayment,
 * and logs the whole bean through toString.
 */
package com.lorriria.game.module_report.bean;

public class PayBean {
    public String content_type;
    public String content_name;
    public String content_id;
    public int content_num;
    public String payment_channel;
    public String currency;
    /**
     * is_success is stored and printed, but ModoReYunUtil.pay does not read it.
     */
    public boolean is_success;
    /**
     * The amount is an int, handed unchanged to Tracking.setPayment as the paid amount.
     */
    public int currency_amount;

    public PayBean(String content_type, String content_name, String content_id, int content_num,
                   String payment_channel, String currency, boolean is_success, int currency_amount) {
        this.content_type = content_type;
        this.content_name = content_name;
        this.content_id = content_id;
        this.content_num = content_num;
        this.payment_channel = payment_channel;
        this.currency = currency;
        this.is_success = is_success;
        this.currency_amount = currency_amount;
    }

    @Override
    public String toString() {
        // Strings print in quotes and numbers bare, e.g. content_num=1, is_success=true; a null
        // string shows as null.
        return "PayBean{" +
                "content_type='" + content_type + '\'' +
                ", content_name='" + content_name + '\'' +
                ", content_id='" + content_id + '\'' +
                ", content_num=" + content_num +
                ", payment_channel='" + payment_channel + '\'' +
                ", currency='" + currency + '\'' +
                ", is_success=" + is_success +
                ", currency_amount=" + currency_amount +
                '}';
    }
}
