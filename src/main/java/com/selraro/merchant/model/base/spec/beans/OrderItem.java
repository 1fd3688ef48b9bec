/*
 * Order summary with pickup and delivery addresses. Distance and income are ints, so fractional
 * metres or yuan cannot be stored.
 */
package com.selraro.merchant.model.base.spec.beans;

public class OrderItem {

    /**
     * 订单id
     */
    public String id;

    /**
     * 取货地址
     */
    public String fromAddress;
    public String fromName;

    /**
     * 收货地址
     */
    public String toAddress;

    /**
     * 送货距离 单位m
     */
    public int distance;

    /**
     * 跑腿费 单位元
     */
    public int income;
}
