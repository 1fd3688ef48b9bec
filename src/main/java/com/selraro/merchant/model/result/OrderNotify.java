package com.selraro.merchant.model.result;

/**
 * entity that refers to order notify
 */
public class OrderNotify {
    /**
     * order id
     */
    public String orderId;

    /**
     * notify type ,such as bid and claim
     */
    public int type;
}
