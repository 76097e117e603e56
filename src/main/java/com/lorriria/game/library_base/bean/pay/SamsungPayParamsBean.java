/*
 * Groups four order identifiers for a Samsung payment: the server order id, the caller's own order
 * id, the package version and Samsung's purchase id.
 */
package com.lorriria.game.library_base.bean.pay;

public class SamsungPayParamsBean {
        //服务器生成的订单id
        //三星首次内购提交给后台的订单id
        private String orderId;
        //自己的订单id
        private String cpOrderId;
        //pkg版本
        private String packageVersion;
        //三星的订单id
        private String purchaseId;

        /**
         * Sets all four private fields; argument order is orderId, cpOrderId, packageVersion,
         * purchaseId.
         */
        public SamsungPayParamsBean(String orderId, String cpOrderId, String packageVersion, String purchaseId) {
            this.orderId = orderId;
            this.cpOrderId = cpOrderId;
            this.packageVersion = packageVersion;
            this.purchaseId = purchaseId;
        }
}
