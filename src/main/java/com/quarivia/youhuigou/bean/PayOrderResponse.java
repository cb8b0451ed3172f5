/*
 * Holds the reply to a pay-order request: a status code, a message and the parameters needed to
 * start the payment.
 */
package com.quarivia.youhuigou.bean;

public class PayOrderResponse {

    public int code;
    public String msg;
    public PayOrderData data;

    // 支付宝下单参数
    public static class PayOrderData {
        public String privatekey;
        public String sellerId;
        public String orderid;
        public String keyWord;
        public String callback;
        public String amount;
    }
}
