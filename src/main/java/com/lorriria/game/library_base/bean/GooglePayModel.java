/*
 * Read-only reply with a status, message and nested Data; getData returns null when no data was
 * filled, so check it before reading currency or amount.
 */
package com.lorriria.game.library_base.bean;

public class GooglePayModel {

    private int status;
    private String msg;
    private Data data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String currency;
        private double orderAmount;

        public String getCurrency() {
            return currency;
        }

        public double getOrderAmount() {
            return orderAmount;
        }
    }
}
