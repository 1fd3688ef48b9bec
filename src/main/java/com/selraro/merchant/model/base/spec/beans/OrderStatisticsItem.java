/*
 * Per-day order counts, with every value kept as a string.
 */
package com.selraro.merchant.model.base.spec.beans;

public class OrderStatisticsItem {
    public String orderNum; // 下单数
    public String payCount; // 支付的数量
    public String dayIndex; // 星期数 1-7
}
